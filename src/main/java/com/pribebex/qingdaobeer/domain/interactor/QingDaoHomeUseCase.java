/*
 * Builds the home screen data by running the settings use case and the user use case on the same
 * request and merging one result of each into a QingDaoHomeDto. Both sub use cases must be set
 * through the setters before buildUseCaseObservable is called. Both sub streams also save their
 * results to preferences as items pass through.
 */
package com.pribebex.qingdaobeer.domain.interactor;

import com.pribebex.qingdaobeer.data.model.QingDaoHomeDto;
import com.pribebex.qingdaobeer.data.model.QingDaoSysSetsDto;
import com.pribebex.qingdaobeer.data.model.QingDaoUserDto;
import com.pribebex.qingdaobeer.domain.IUserRepository;
import com.pribebex.qingdaobeer.domain.model.request.UserIdRequest;

import io.reactivex.Flowable;
import io.reactivex.functions.BiFunction;

public class QingDaoHomeUseCase extends UseCase<QingDaoHomeDto, UserIdRequest> {

    /**
     * Set through setSysSetsUseCase; its stream saves each settings result to preferences before
     * it reaches the zip below.
     */
    QingDaoSysSetsUseCase sysSetsUseCase;

    QingDaoUserUseCase userUseCase;

    public void setSysSetsUseCase(QingDaoSysSetsUseCase sysSetsUseCase) {
        this.sysSetsUseCase = sysSetsUseCase;
    }

    public void setUserUseCase(QingDaoUserUseCase userUseCase) {
        this.userUseCase = userUseCase;
    }

    public QingDaoHomeUseCase(IUserRepository mRepository) {
        super(mRepository);
    }

    @Override
    public QingDaoHomeDto getData() {
        return null;
    }

    @Override
    public Flowable<QingDaoHomeDto> buildUseCaseObservable(UserIdRequest params) {
        // Flowable.zip pairs the n-th item of each source, so one settings item and one user item
        // make one home DTO. If either source fails, the combined stream fails. If one completes
        // without emitting, no home DTO is produced.
        return Flowable.zip(sysSetsUseCase.buildUseCaseObservable(params), userUseCase.buildUseCaseObservable(params), new BiFunction<QingDaoSysSetsDto, QingDaoUserDto, QingDaoHomeDto>() {
            @Override
            public QingDaoHomeDto apply(QingDaoSysSetsDto qingDaoSysSetsDto, QingDaoUserDto qingDaoUserDto) {
                QingDaoHomeDto qingDaoHomeDto = new QingDaoHomeDto();
                qingDaoHomeDto.setQingDaoUserDto(qingDaoUserDto);
                qingDaoHomeDto.setSysSetsDto(qingDaoSysSetsDto);
                return qingDaoHomeDto;
            }
        });
    }
}
