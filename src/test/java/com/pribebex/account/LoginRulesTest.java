/*
 * Checks the answer rules shared by both API layers and the saved login. checkRules runs three
 * answers through a check function: code 1 returns the data, another failing code throws a
 * BaseException with its code and message, and code 20001 throws LoginOutException, posts one
 * LoginEvent and wipes the saved account. The second test saves an account and confirms the token
 * is not stored as plain text. It then drops the memory copy, reads the account back from
 * preferences and clears it again.
 */
package com.pribebex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.pribebex.AppTestBase;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.exception.BaseException;
import com.pribebex.officialapp.data.exception.LoginOutException;
import com.pribebex.officialapp.data.fun.BaseCheckFunc;
import com.pribebex.officialapp.data.model.DTResult;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.interactor.BaseLoginUseCase;
import com.pribebex.officialapp.domain.model.request.LoginPassRequest;
import com.pribebex.officialapp.utils.PreferencesUtils;
import com.pribebex.officialapp.view.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The rules every job rests on: the answer check of both APIs and the stored login. */
public class LoginRulesTest extends AppTestBase {

    /**
     * Records the type of each LoginEvent posted while it is registered, so a test can see how
     * many events arrived and of which kind.
     */
    public static class Events {
        final List<Integer> types = new ArrayList<>();

        @Subscribe
        public void on(LoginEvent event) {
            types.add(event.type);
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void answerChecksOfBothApis() throws Exception {
        // The same three rules are checked against the check function of each API package.
        checkRules(new com.pribebex.officialapp.data.fun.DataCheckFunc<String>(context));
        checkRules(new com.pribebex.qingdaobeer.data.func.DataCheckFunc<String>(context));
    }

    private void checkRules(BaseCheckFunc<DTResult<String>, String> func) throws Exception {
        // Code 1 counts as success, so apply hands back the data field as it is.
        assertEquals("payload", func.apply(result(1, "ok", "payload")));

        try {
            // A failing code other than the lost-login one must surface as a plain BaseException
            // that keeps the server's code and message.
            func.apply(result(40001, "验证码不正确，请重新输入", null));
            fail("a failed answer passed");
        } catch (BaseException e) {
            assertFalse(e instanceof LoginOutException);
            assertEquals(40001, e.getCode());
            assertEquals("验证码不正确，请重新输入", e.getMsg());
        }

        // A login is saved first so the lost-login answer has something to remove.
        BaseLoginUseCase.saveUserAccount(account("20001", "t1"), context);
        Events events = new Events();
        // Registered before apply so the event posted during it is caught; unregistered in finally
        // so this subscriber does not outlive the check even when the assert fails.
        EventBus.getDefault().register(events);
        try {
            func.apply(result(20001, "登录已失效，请重新登录", null));
            fail("a lost login passed");
        } catch (LoginOutException e) {
            assertEquals("登录已失效，请重新登录", e.getMsg());
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // A list holding only 20001 proves that the lost login was announced exactly once.
        assertEquals(List.of(20001), events.types);
        assertFalse(BaseLoginUseCase.isLogin(context));
        assertNull(BaseLoginUseCase.getData(context));
    }

    @Test
    public void storedLoginIsEncryptedReadBackAndCleared() {
        BaseLoginUseCase.saveUserAccount(account("10077", "secret-token-77"), context);
        String stored = PreferencesUtils.getString(context, LoginPassRequest.class.getName());
        // The preferences value is stored under the request class name and must not hold the token
        // as plain text; the stored value doubles as the failure message.
        assertFalse(stored, stored.contains("secret-token-77"));

        // Dropping the in-memory copy forces getData to rebuild the account from preferences.
        DataMemoryCache.getInstance().remove(UserAccountDto.class);
        UserAccountDto read = BaseLoginUseCase.getData(context);
        assertEquals("10077", read.getUserId());
        assertEquals("secret-token-77", read.getToken());
        // The mobile comes from account(): 137000010 plus the last two digits of 10077 gives
        // 13700001077.
        assertEquals("13700001077", read.getMobile());
        assertTrue(BaseLoginUseCase.isLogin(context));

        // Clearing must reset both the login flag and the stored data.
        BaseLoginUseCase.clearUserDto(context);
        assertFalse(BaseLoginUseCase.isLogin(context));
        assertNull(BaseLoginUseCase.getData(context));
    }

    /**
     * Builds a server answer from a code, a message and data; data is null for the failure cases.
     */
    private static DTResult<String> result(int code, String msg, String data) {
        DTResult<String> r = new DTResult<>();
        r.setCode(code);
        r.setMsg(msg);
        r.setData(data);
        return r;
    }

    private static UserAccountDto account(String userId, String token) {
        UserAccountDto dto = new UserAccountDto();
        dto.setUserId(userId);
        dto.setToken(token);
        // Appends the last two characters of userId, so userId needs at least two; for example,
        // 20001 yields 13700001001.
        dto.setMobile("137000010" + userId.substring(userId.length() - 2));
        return dto;
    }
}
