/*
 * Fetches more videos for one match: the MatchIdRequest goes to the repository's getVideoMoreList,
 * which emits a list of the nested MatchVideoContentListBean items from VideoListDto.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.VideoListDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.MatchIdRequest;

import io.reactivex.Flowable;

import java.util.List;

public class VideoMoreListUseCase extends UseCase<List<VideoListDto.MatchVideoListBean.MatchVideoContentListBean>, MatchIdRequest> {
    public VideoMoreListUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public List<VideoListDto.MatchVideoListBean.MatchVideoContentListBean> getData() {
        return null;
    }

    @Override
    public Flowable<List<VideoListDto.MatchVideoListBean.MatchVideoContentListBean>> buildUseCaseObservable(MatchIdRequest matchIdRequest) {
        // The result uses the innermost nested type, so it matches the entries inside VideoListDto
        // rather than the whole model.
        return getmRepository().getVideoMoreList(matchIdRequest);
    }
}
