/*
 * Enrolls in a contest through the repository's enrollContest. The work sits in the two-argument
 * build, so callers go through execute(subscriber, params, id), and that id arrives here as
 * projectId.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.EnrollDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.EnrollRequest;

import io.reactivex.Flowable;

public class ApplyUseCase extends UseCase<EnrollDto,EnrollRequest> {

    public ApplyUseCase(IUserRepository repository) {
        super(repository);
    }

    @Override
    public EnrollDto getData() {
        return null;
    }

    @Override
    public Flowable<EnrollDto> buildUseCaseObservable(EnrollRequest params) {
        return null;
    }

    @Override
    protected Flowable<EnrollDto> buildUseCaseObservable(EnrollRequest params, String projectId) {
        // Both the request and projectId are passed unchanged.
        return getmRepository().enrollContest(params, projectId);
    }
}
