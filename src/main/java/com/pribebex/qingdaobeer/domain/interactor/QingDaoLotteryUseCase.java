/*
 * Loads lottery data for a user and, in the same subscription, refreshes the user info that the
 * user use case saves to preferences. The user use case must be set through setUserUseCase before
 * building the stream.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoLotteryDto;
import com.pribebex.qingdaobeer.data.model.QingDaoUserDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

public class QingDaoLotteryUseCase extends UseCase<QingDaoLotteryDto,UserIdRequest> {

    QingDaoUserUseCase userUseCase;
    public void setUserUseCase(QingDaoUserUseCase userUseCase) {
        this.userUseCase=userUseCase;
    }

    public QingDaoLotteryUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public QingDaoLotteryDto getData() {
        return null;
    }

    @Override
    public Flowable<QingDaoLotteryDto> buildUseCaseObservable(UserIdRequest userIdRequest) {

        // The zip waits for one item from each source, then drops the user DTO and emits only the
        // lottery DTO. The user stream is subscribed only for its preference-saving side effect,
        // and an error from it still fails the lottery result.
        return Flowable.zip(getmRepository().getLottery(userIdRequest), userUseCase.buildUseCaseObservable(userIdRequest), new BiFunction<QingDaoLotteryDto, QingDaoUserDto, QingDaoLotteryDto>() {
            @Override
            public QingDaoLotteryDto apply(QingDaoLotteryDto lotteryDto, QingDaoUserDto userDto) throws Exception {
                return lotteryDto;
            }
        });
    }

}
