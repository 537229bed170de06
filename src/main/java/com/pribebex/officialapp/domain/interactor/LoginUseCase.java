/*
 * Logs a user in with a LoginPassRequest. Each account the repository emits goes to
 * saveUserAccount with the repository's context, then a login event is announced and the account
 * is cached in memory before it is passed on. A second reference to the repository is kept with
 * the IBaseSelfUserRepository type so that login and getContext are reachable.
 */
package com.pribebex.officialapp.domain.interactor;

import android.util.Log;

import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.IBaseSelfUserRepository;
import com.pribebex.officialapp.domain.model.request.LoginPassRequest;
import com.pribebex.officialapp.view.event.LoginEvent;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

public class LoginUseCase extends BaseLoginUseCase<UserAccountDto, LoginPassRequest> {
    private static final String SECREKEYS = "SecretKeys";
    private static final String TAG = "LoginUseCase";
    /**
     * The same object handed to the superclass, kept with its specific type so login and
     * getContext can be called without a cast.
     */
    private IBaseSelfUserRepository mRepository;

    public LoginUseCase(IBaseSelfUserRepository userRepository) {
        super(userRepository);
        this.mRepository = userRepository;
    }

    @Override
    public IBaseSelfUserRepository getmRepository() {
        return mRepository;
    }

    @Override
    public UserAccountDto getData() {
        return null;
    }

    @Override
    public Flowable<UserAccountDto> buildUseCaseObservable(LoginPassRequest request) {
        Log.i(TAG, "start to login app");
        return getmRepository().login(request).map(new Function<UserAccountDto, UserAccountDto>() {
            @Override
            public UserAccountDto apply(UserAccountDto dtUserDto) throws Exception {
                // Runs only after subscription and only when the repository emits an account; an
                // error from login skips every step in this block.
                saveUserAccount(dtUserDto, getmRepository().getContext());
                // Subscribers on the default EventBus receive the LOGINED_STATUS event before the
                // account is put into DataMemoryCache.
                LoginEvent loginEvent = new LoginEvent(LoginEvent.LOGINED_STATUS);
                EventBus.getDefault().post(loginEvent);
                DataMemoryCache.getInstance().put(dtUserDto);
                Log.i(TAG, "login app success.");
                return dtUserDto;
            }
        });
    }
}
