/*
 * Looks up strings, colors, drawables and asset text through the Application that Utils holds.
 * Utils.init must therefore run before any of these calls except dip2px, which uses the context
 * passed to it.
 */
package com.pribebex.officialapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resources of the application held by Utils.
 */
public class ResUtil {

    private ResUtil() {
    }

    public static String getResString(@StringRes int resId) {
        return Utils.getApp().getString(resId);
    }

    public static int getResColor(@ColorRes int resId) {
        return ContextCompat.getColor(Utils.getApp(), resId);
    }

    public static Drawable getResDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(Utils.getApp(), resId);
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * density + 0.5f);
    }

    /**
     * The whole asset file read as UTF-8 text.
     */
    public static String readAssets2String(String assetsFilePath) throws IOException {
        InputStream is = Utils.getApp().getAssets().open(assetsFilePath);
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // The loop reads in 8 KB chunks until read returns -1, so an asset of any length is
            // collected whole.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // Decoding happens once on the complete buffer, so a multibyte character split across
            // two chunks stays intact.
            return os.toString("UTF-8");
        } finally {
            // The stream is closed even when read throws, and that IOException still reaches the
            // caller.
            is.close();
        }
    }
}
