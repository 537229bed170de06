/*
 * Sends an EnrollRequest to the repository's updateEnrollContest and returns its Flowable of
 * EnrollDto unchanged.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.EnrollDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.EnrollRequest;

import io.reactivex.Flowable;

public class UpdateEnrollUseCase extends UseCase<EnrollDto,EnrollRequest> {
    public UpdateEnrollUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public EnrollDto getData() {
        return null;
    }

    @Override
    public Flowable<EnrollDto> buildUseCaseObservable(EnrollRequest enrollRequest) {
        // The updated EnrollDto comes from the repository, not from merging the request locally.
        return getmRepository().updateEnrollContest(enrollRequest);
    }
}
