/*
 * Loads a ProjectDetialDto through the two-argument builder, which forwards the UserIdRequest and
 * an id string to the repository's enrollProjectDetial.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.ProjectDetialDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

public class ProjectDetalUseCase extends UseCase<ProjectDetialDto,UserIdRequest> {

    public ProjectDetalUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public ProjectDetialDto getData() {
        return null;
    }

    @Override
    public Flowable<ProjectDetialDto> buildUseCaseObservable(UserIdRequest requestDto) {
        return null;
    }

    /**
     * Follows the same shape as NewsDetialUseCase: the id is kept apart from the request, and
     * callers reach the data through this overload rather than the one-argument builder.
     */
    @Override
    protected Flowable<ProjectDetialDto> buildUseCaseObservable(UserIdRequest request, String id) {
        return getmRepository().enrollProjectDetial(request,id);
    }
}
