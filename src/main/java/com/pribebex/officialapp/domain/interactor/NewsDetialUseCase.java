/*
 * Loads one news detail through the two-argument builder, which sends both the UserIdRequest and
 * an id string to the repository's newsDetial.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.NewsDetialDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

public class NewsDetialUseCase extends UseCase<NewsDetialDto,UserIdRequest> {

    public NewsDetialUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public NewsDetialDto getData() {
        return null;
    }

    @Override
    public Flowable<NewsDetialDto> buildUseCaseObservable(UserIdRequest requestDto) {
        return null;
    }

    /**
     * The id travels beside the request rather than inside it, and both reach the repository
     * unchanged.
     */
    @Override
    protected Flowable<NewsDetialDto> buildUseCaseObservable(UserIdRequest request, String id) {
        return getmRepository().newsDetial(request,id);
    }
}
