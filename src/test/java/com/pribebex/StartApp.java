package com.pribebex;

import android.app.Activity;
import android.content.Intent;

import com.pribebex.officialapp.view.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/** The start command (README): the app from its launcher against the server replacement; not a test. */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        waitUntil("the splash to route", () -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        Activity shown;
        try {
            shown = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        waitUntil("the screen to settle", () -> true);
        System.out.println("Activity: " + shown.getClass().getName());
        for (String text : texts(shown)) System.out.println("  " + text);
    }
}
