/*
 * Hands out the domain use cases, all reading through one repository built from the Context given
 * on first access. One shared factory instance holds that repository, so each getter returns a
 * fresh use case over the same repository object. The home and lottery use cases also combine
 * other use cases, so the factory attaches those before returning them. Their stream-building
 * methods read these attached fields and cannot work without them.
 */
package com.pribebex.qingdaobeer.domain.factory;

import android.content.Context;

import com.pribebex.qingdaobeer.data.UserRepositoryImpl;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoExchangeAddressUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoHomeUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoLotteryUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoMapAddressDetialUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoMapAddressUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoPrizeListUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoQrcodePrizeUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoRankListUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoRulePrizeUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoRuleQrcodePrizeUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoSysSetsUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoUserUseCase;
import com.pribebex.qingdaobeer.domain.interactor.QingDaoWelfareUseCase;

public class UseCaseFactory {
    /**
     * Created once in the constructor and shared by every use case this factory builds, including
     * the sub use cases attached to the home and lottery use cases.
     */
    private UserRepositoryImpl mUserDataRepository;
    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static UseCaseFactory ourInstance;


    /**
     * Private, so getInstance is the only way to obtain a factory and the repository is built
     * exactly once per instance.
     */
    private UseCaseFactory(Context context) {
        mUserDataRepository = new UserRepositoryImpl(context);
    }

    /**
     * Only the Context passed on the first call is used to build the repository; later calls
     * return the existing instance and ignore their argument.
     */
    public static UseCaseFactory getInstance(Context context) {
        if (ourInstance == null)
            ourInstance = new UseCaseFactory(context);
        return ourInstance;
    }


    /**
     * Both setters must run before returning, because QingDaoHomeUseCase.buildUseCaseObservable
     * calls methods on the settings and user use cases and would throw a NullPointerException if
     * either field were unset.
     */
    public QingDaoHomeUseCase getQingDaoHomeUseCase() {
        QingDaoHomeUseCase qingDaoHomeUseCase = new QingDaoHomeUseCase(mUserDataRepository);
        qingDaoHomeUseCase.setSysSetsUseCase(new QingDaoSysSetsUseCase(mUserDataRepository));
        qingDaoHomeUseCase.setUserUseCase(new QingDaoUserUseCase(mUserDataRepository));
        return qingDaoHomeUseCase;
    }

    /**
     * Each single-source getter from here on returns a new instance wrapping the shared
     * repository, and the factory keeps no reference to it.
     */
    public QingDaoMapAddressUseCase getQingDaoMapAddressUseCase() {
        return new QingDaoMapAddressUseCase(mUserDataRepository);
    }

    public QingDaoMapAddressDetialUseCase getQingDaoMapAddressDetialUseCase() {
        return new QingDaoMapAddressDetialUseCase(mUserDataRepository);
    }

    public QingDaoExchangeAddressUseCase getQingDaoExchangeAddressUseCase() {
        return new QingDaoExchangeAddressUseCase(mUserDataRepository);
    }

    public QingDaoWelfareUseCase getQingDaoWelfareUseCase() {
        return  new QingDaoWelfareUseCase(mUserDataRepository);
    }

    public QingDaoPrizeListUseCase getQingDaoPrizeListUseCase() {
        return new QingDaoPrizeListUseCase(mUserDataRepository);
    }

    public QingDaoRankListUseCase getQingDaoRankListUseCase() {
        return new QingDaoRankListUseCase(mUserDataRepository);
    }

    public QingDaoQrcodePrizeUseCase getQingDaoQrcodePrizeUseCase() {
        return new QingDaoQrcodePrizeUseCase(mUserDataRepository);
    }

    public QingDaoRulePrizeUseCase getQingDaoRulePrizeUseCase() {
        return new QingDaoRulePrizeUseCase(mUserDataRepository);
    }

    public QingDaoRuleQrcodePrizeUseCase getQingDaoRuleQrcodePrizeUseCase() {
        return new QingDaoRuleQrcodePrizeUseCase(mUserDataRepository);
    }

    /**
     * The user use case is attached before returning because the lottery stream zips with it when
     * it is built.
     */
    public QingDaoLotteryUseCase getQingDaoLotteryUseCase() {
        QingDaoLotteryUseCase lotteryUseCase = new QingDaoLotteryUseCase(mUserDataRepository);
        lotteryUseCase.setUserUseCase(new QingDaoUserUseCase(mUserDataRepository));
        return lotteryUseCase;
    }
}
