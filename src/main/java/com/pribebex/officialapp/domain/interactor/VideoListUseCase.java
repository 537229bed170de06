/*
 * Fetches the full video list as a VideoListDto from the repository's videoList, ignoring the Void
 * argument.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.VideoListDto;
import com.pribebex.officialapp.domain.IUserRepository;

import io.reactivex.Flowable;

public class VideoListUseCase extends UseCase<VideoListDto,Void> {
    public VideoListUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public VideoListDto getData() {
        return null;
    }

    @Override
    public Flowable<VideoListDto> buildUseCaseObservable(Void aVoid) {
        // VideoMoreListUseCase reads the deeper items of the same model, one match at a time.
        return getmRepository().videoList();
    }
}
