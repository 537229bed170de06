/*
 * Shows toasts through the application context from Utils.getApp() in three forms. The first is a
 * long toast that a Timer re-shows every three seconds until hideToast. The second is a centered
 * text toast inflated from toast_layout that cancels the previous one. The third is a centered
 * toast with an image beside its text. The static sToast, alwaysExistToast and timer fields are
 * shared by every caller. The resource-id overloads resolve strings through ResUtil and delegate
 * to the String versions.
 */
package com.pribebex.officialapp.utils;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pribebex.baseofficial.R;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {
    private static final String TAG = "ToastUtils";
    private static Toast sToast, alwaysExistToast;
    private static Timer timer;


    public static void showToast(String msg){
        // Only one repeating toast runs: the one shown before is stopped first.
        hideToast();
        alwaysExistToast = Toast.makeText(Utils.getApp(),msg,Toast.LENGTH_LONG);
        timer = new Timer();
        // The task first runs with no delay and then repeats every 3000 ms on the Timer's own
        // background thread, not the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                alwaysExistToast.show();
            }
        }, 0, 3000);
    }

    public static void hideToast(){
        // Cancels only when both fields are set, and the fields keep their old references
        // afterwards.
        if (alwaysExistToast != null && timer != null){
            alwaysExistToast.cancel();
            timer.cancel();
        }
    }

    public static void showMessage(String msg) {
        // The previous text toast is cancelled and dropped even if the new message turns out to be
        // empty.
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            View layout;
            TextView tv;
            if (sToast == null) {
                layout = LayoutInflater.from(Utils.getApp()).inflate(R.layout.toast_layout, null);
                tv = layout.findViewById(R.id.toast_tv);
                tv.setText(msg);
                sToast = new Toast(Utils.getApp());
                sToast.setDuration(Toast.LENGTH_LONG);
                sToast.setView(layout);
            } else {
                layout = sToast.getView();
                tv = layout.findViewById(R.id.toast_tv);
                tv.setText(msg);
                sToast.setDuration(Toast.LENGTH_LONG);
            }
            sToast.setGravity(Gravity.CENTER, 0, 0);
            sToast.show();
        }
    }

    public static void showMessage(@StringRes int resId) {
        showMessage(ResUtil.getResString(resId));
    }

    public static void showMessage(@DrawableRes int imgId,@StringRes int stringId) {
        showMessage(imgId, ResUtil.getResString(stringId));
    }

    /**
     * Builds a fresh toast on each call and keeps no reference to it, so neither the other
     * showMessage overloads nor hideToast can cancel it. Its duration is left at the Toast
     * default.
     */
    public static void showMessage(@DrawableRes int imgId, String message){
        Context context = Utils.getApp();
        Toast toast=new Toast(context);
        View view =  LayoutInflater.from(context).inflate(R.layout.toast_img_layout, null, false);
        TextView textView = view.findViewById(R.id.toast_tv);
        ImageView imageView = view.findViewById(R.id.toast_img);
        imageView.setImageResource(imgId);
        textView.setText(message);
        toast.setView(view);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
