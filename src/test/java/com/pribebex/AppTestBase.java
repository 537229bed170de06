package com.pribebex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribebex.officialapp.data.BaseUserRepositoryImpl;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.interactor.BaseLoginUseCase;
import com.pribebex.officialapp.domain.model.request.AccountEnum;
import com.pribebex.officialapp.domain.model.request.LoginPassRequest;
import com.pribebex.officialapp.domain.model.request.SendSmsCodeRequest;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the server replacement once, and drives the app's screens under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) server = StubServer.start();
        DataMemoryCache.getInstance().remove(UserAccountDto.class);
        // Each test has a new application: the app's singletons must not keep the last one's context.
        for (Class<?> type : new Class<?>[]{com.pribebex.officialapp.domain.factory.UseCaseFactory.class,
                com.pribebex.officialapp.domain.factory.BaseUseCaseFactory.class,
                com.pribebex.qingdaobeer.domain.factory.UseCaseFactory.class}) {
            Field instance = type.getDeclaredField("ourInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Runs the main looper, its clock going with real time, until the condition holds (10 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <A extends Activity> A launch(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A follow(Activity from, Class<A> expected) {
        waitUntil(expected.getSimpleName() + " started", () -> peek(from, expected));
        Intent next = shadowOf(from).getNextStartedActivity();
        return launch(expected, next);
    }

    private static boolean peek(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).peekNextStartedActivity();
        return next != null && next.getComponent() != null && next.getComponent().getClassName().equals(expected.getName());
    }

    /** The texts of the visible TextViews of the activity's window. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    public static String screen(Activity activity) {
        return String.join(" | ", texts(activity));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Logs a user in on the server with an SMS code and stores the login as the app does. */
    public static UserAccountDto loginAs(String mobile) {
        BaseUserRepositoryImpl repository = new BaseUserRepositoryImpl(RuntimeEnvironment.getApplication());
        repository.sendSmsCode(new SendSmsCodeRequest(mobile, AccountEnum.SDK_LOGIN_CODE.getType())).blockingFirst();
        LoginPassRequest request = new LoginPassRequest();
        request.setMobile(mobile);
        request.setCaptcha(server.lastSmsCode(mobile));
        UserAccountDto dto = repository.login(request).blockingFirst();
        BaseLoginUseCase.saveUserAccount(dto, RuntimeEnvironment.getApplication());
        return dto;
    }
}
