/*
 * Opens the splash screen with a launcher intent and waits until it starts its next screen. It
 * then brings that screen up from the class name in the intent, so the same code follows whichever
 * route the splash takes. Finally it prints the shown class and every visible text, and draws the
 * window into target/start.png. Native graphics mode is set so that drawing yields real pixels.
 */
package com.pribebex;

import android.app.Activity;
import android.content.Intent;

import com.pribebex.officialapp.view.activity.SplashActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/** The start command (README): the app from its launcher against the server replacement; not a test. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws IOException {
        Activity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // Fails after the 10 s limit of waitUntil if the splash never starts another screen.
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
        View window = shown.getWindow().getDecorView();
        // Sizes the bitmap from the laid-out window; Bitmap.createBitmap throws if either side is
        // 0.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: target/start.png");
    }
}
