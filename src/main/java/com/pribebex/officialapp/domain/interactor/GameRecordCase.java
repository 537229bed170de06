/*
 * Loads a user's game records by passing the UserIdRequest unchanged to the repository's
 * queryUserGameRecord. The list it emits is returned as-is, and threading comes from
 * BaseUseCase.execute.
 */
package com.pribebex.officialapp.domain.interactor;

import com.pribebex.officialapp.data.model.GameRecordDto;
import com.pribebex.officialapp.domain.IUserRepository;
import com.pribebex.officialapp.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Description : 战绩记录
 */
public class GameRecordCase extends UseCase<List<GameRecordDto>,UserIdRequest> {

    public GameRecordCase(IUserRepository iUserRepository){
        super(iUserRepository);
    }

    @Override
    public List<GameRecordDto> getData() {
        return null;
    }

    @Override
    public Flowable<List<GameRecordDto>> buildUseCaseObservable(UserIdRequest userIdRequest) {
        return getmRepository().queryUserGameRecord(userIdRequest);
    }
}
