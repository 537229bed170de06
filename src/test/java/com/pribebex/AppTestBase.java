package com.pribebex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.pribebex.officialapp.R;
import com.pribebex.officialapp.data.BaseUserRepositoryImpl;
import com.pribebex.officialapp.data.cache.DataMemoryCache;
import com.pribebex.officialapp.data.http.RestBaseApiImpl;
import com.pribebex.officialapp.data.model.UserAccountDto;
import com.pribebex.officialapp.domain.interactor.BaseLoginUseCase;
import com.pribebex.officialapp.domain.model.request.AccountEnum;
import com.pribebex.officialapp.domain.model.request.LoginPassRequest;
import com.pribebex.officialapp.domain.model.request.SendSmsCodeRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import stubserver.StubServer;

/** Starts the server replacement once, and drives the app's screens under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) server = StubServer.start();
        DataMemoryCache.getInstance().remove(UserAccountDto.class);
        // Each test has a new application: the app's singletons must not keep the last one's context,
        // nor the event bus the last tests' screens, which would answer this test's events.
        for (Class<?> type : new Class<?>[]{com.pribebex.officialapp.domain.factory.UseCaseFactory.class,
                com.pribebex.officialapp.domain.factory.BaseUseCaseFactory.class,
                com.pribebex.qingdaobeer.domain.factory.UseCaseFactory.class, EventBus.class}) {
            Field instance = type.getDeclaredField(type == EventBus.class ? "defaultInstance" : "ourInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // nor the file provider the last test's folders
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(android.support.v4.content.FileProvider.class, "sCache").clear();
    }

    /** Lets the app's requests still in flight answer this test's screens, not the next test's. */
    @After
    public void settleRequests() throws Exception {
        settle();
    }

    /** Waits until the app's requests in flight have ended and their answers reached the main looper. */
    public static void settle() {
        OkHttpClient client = ReflectionHelpers.getStaticField(RestBaseApiImpl.class, "okRestHttpClient");
        if (client != null) waitUntil("the app's requests to end", () -> client.dispatcher().runningCallsCount() == 0);
        long until = System.currentTimeMillis() + 200;
        waitUntil("their answers", () -> System.currentTimeMillis() > until);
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

    /** The visible views of this type under root (root included), in layout order. */
    public static <V> List<V> views(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        collect(root, type, out);
        return out;
    }

    private static <V> void collect(View view, Class<V> type, List<V> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /** The texts of the visible TextViews under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView view : views(root, TextView.class)) if (view.getText().length() > 0) out.add(view.getText().toString());
        return out;
    }

    /** The texts of the visible TextViews of the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static String screen(Activity activity) {
        return String.join(" | ", texts(activity));
    }

    /** The first visible TextView under root showing this text, or null. */
    public static TextView find(View root, String text) {
        for (TextView view : views(root, TextView.class)) if (text.equals(view.getText().toString())) return view;
        return null;
    }

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the visible view showing this text, or its nearest clickable ancestor. */
    public static void click(View root, String text) {
        View target = find(root, text);
        if (target == null) throw new AssertionError("no view shows " + text);
        while (!target.isClickable()) target = (View) target.getParent();
        target.performClick();
        waitUntil("click " + text, () -> true);
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Taps the bottom tab of IndexActivity with this title. */
    public static void clickTab(Activity index, String title) {
        XTabLayout tabs = index.findViewById(R.id.bottom_bar);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            if (title.equals(((TextView) tab.findViewById(R.id.textview)).getText().toString())) {
                ((View) tab.getParent()).performClick();
                waitUntil("tab " + title, () -> true);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The list row holding the view. */
    public static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** The text of the app's last toast (ToastUtils shows it in its own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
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
