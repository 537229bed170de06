/*
 * Fetches a list of news items for a UserIdRequest by forwarding it to the repository's getNewList
 * and returning that Flowable unchanged.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.NewItemDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

import java.util.List;

public class NewListUseCase extends UseCase<List<NewItemDto>, UserIdRequest> {
    public NewListUseCase(IUserRepository userRepository) {
        super(userRepository);
    }

    @Override
    public List<NewItemDto> getData() {
        return null;
    }

    @Override
    public Flowable<List<NewItemDto>> buildUseCaseObservable(UserIdRequest userIdRequest) {
        // Each emission is a whole List of NewItemDto, not one item at a time.
        return getmRepository().getNewList(userIdRequest);
    }
}
