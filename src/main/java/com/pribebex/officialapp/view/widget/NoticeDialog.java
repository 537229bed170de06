package com.pribebex.officialapp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Notice dialog: a message with a cancel and an ok button. Each button calls its listener, which
 * decides whether to dismiss; a button without a listener just dismisses. The setters work both
 * before and after the dialog is first shown, so one instance can be reused.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

    private OnOkListener okListener;
    private OnCancelListener cancelListener;

    private String content;
    private String positiveName = "确定";
    private String negativeName = "取消";
    private int cancelVisibility = View.VISIBLE;

    private TextView contentTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private View buttonDivider;

    public NoticeDialog(Context context) {
        super(context);
    }

    public NoticeDialog(Context context, String content, OnOkListener onOkListener) {
        super(context);
        this.content = content;
        this.okListener = onOkListener;
    }

    public NoticeDialog(Context context, String content, OnOkListener onOkListener, OnCancelListener onCancelListener) {
        super(context);
        this.content = content;
        this.okListener = onOkListener;
        this.cancelListener = onCancelListener;
    }

    public void setOkListener(OnOkListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setContent(String content) {
        this.content = content;
        if (contentTxt != null) {
            contentTxt.setText(content);
        }
    }

    public void setPositiveButton(String name) {
        this.positiveName = name;
        if (submitTxt != null) {
            submitTxt.setText(name);
        }
    }

    public void setNegativeButton(String name) {
        this.negativeName = name;
        if (cancelTxt != null) {
            cancelTxt.setText(name);
        }
    }

    /**
     * Takes a View visibility constant for the cancel button.
     */
    public void setVisiableCancel(int visibility) {
        this.cancelVisibility = visibility;
        if (cancelTxt != null) {
            cancelTxt.setVisibility(visibility);
            buttonDivider.setVisibility(visibility);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        contentTxt = new TextView(context);
        int padding = (int) (24 * density);
        contentTxt.setPadding(padding, padding, padding, padding);
        contentTxt.setGravity(Gravity.CENTER);
        contentTxt.setTextColor(0xFF333333);
        contentTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        contentTxt.setText(content);
        root.addView(contentTxt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFE5E5E5);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        int buttonHeight = (int) (48 * density);
        cancelTxt = button(context, negativeName, 0xFF999999);
        buttons.addView(cancelTxt, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFE5E5E5);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(Math.max(1, (int) density), buttonHeight));
        submitTxt = button(context, positiveName, 0xFF2FDFBD);
        buttons.addView(submitTxt, new LinearLayout.LayoutParams(0, buttonHeight, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelTxt.setVisibility(cancelVisibility);
        buttonDivider.setVisibility(cancelVisibility);
        cancelTxt.setOnClickListener(this);
        submitTxt.setOnClickListener(this);

        setContentView(root);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView button(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setText(text);
        return button;
    }

    @Override
    public void onClick(View view) {
        if (view == submitTxt) {
            if (okListener != null) {
                okListener.onClick(this);
            } else {
                dismiss();
            }
        } else if (view == cancelTxt) {
            if (cancelListener != null) {
                cancelListener.onClick(this);
            } else {
                dismiss();
            }
        }
    }

    public interface OnOkListener {
        void onClick(Dialog dialog);
    }

    public interface OnCancelListener {
        void onClick(Dialog dialog);
    }
}
