/*
 * Drives the launcher start through SplashActivity. With no saved login, the splash must finish
 * and open UserAccountActivity on its phone login fragment, having already saved the active tab it
 * fetched. With the network shown as disconnected, it must instead toast the no-network text,
 * start nothing and stay open.
 */
package com.pribebex.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pribebex.AppTestBase;
import com.pribebex.baseofficial.R;
import com.pribebex.officialapp.domain.interactor.ActiveTabUseCase;
import com.pribebex.officialapp.view.activity.SplashActivity;
import com.pribebex.officialapp.view.activity.UserAccountActivity;
import com.pribebex.officialapp.view.fragment.PhoneLoginFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

/** J1: the start from the launcher. */
public class StartTest extends AppTestBase {

    @Test
    public void newUserIsRoutedToPhoneLogin() {
        Context app = RuntimeEnvironment.getApplication();
        // An ACTION_MAIN intent starts the splash as the launcher would; follow returns the login
        // activity the splash started.
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        UserAccountActivity login = follow(splash, UserAccountActivity.class);

        assertTrue(splash.isFinishing());
        // The login screen keeps its fragment under the tag login_tag, and that fragment must be
        // the phone login one.
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("login_tag") instanceof PhoneLoginFragment);
        List<String> texts = texts(login);
        // screen(login) is the failure message, so a failure shows what was on screen.
        assertTrue(screen(login), texts.containsAll(List.of("手机号登录", "获取验证码", "登录即代表同意《用户协议》")));
        // the splash load also saved the server's active tab (the centre tab of the home screen)
        assertEquals("http://cms.example/img/tab_qingdao.png", ActiveTabUseCase.getActiveTabDto(app).getIcon());
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndStays() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is replaced by a disconnected Wi-Fi one, so the splash finds no
        // connection.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // Waiting until 3000 ms after launch leaves time for any delayed routing, so the checks
        // below cannot pass merely because the splash has not acted yet.
        long until = System.currentTimeMillis() + 3000;
        waitUntil("the splash delay to pass", () -> System.currentTimeMillis() > until);

        assertEquals(app.getString(R.string.no_network), toast());
        // No next started activity and no finishing together mean the splash stayed put.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
