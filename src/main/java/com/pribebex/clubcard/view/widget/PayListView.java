/*
 * Builds its rows in code: one centred TextView per plan, stacked in a vertical LinearLayout that
 * becomes the popup's content. The popup spans the screen width, takes focus and closes on an
 * outside touch. A row tap first dismisses the popup and then passes that row's VipDto to the
 * listener, so setPayListLstener has to be called before the popup is shown. backgroundAlpha is
 * not tied to show or dismiss, so whoever shows the popup makes the dim and restore calls.
 */
package com.pribebex.clubcard.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribebex.clubcard.dto.VipDto;

import java.util.List;

/**
 * Bottom popup listing the VIP plans, one row each; tapping a row reports its plan and closes.
 */
public class PayListView extends PopupWindow {

    /**
     * Receives the plan the user tapped.
     */
    public interface PayListLstener {
        void getOrderType(VipDto vipDto);
    }

    private PayListLstener payListLstener;

    public PayListView(Context context, List<VipDto> vipDtos) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels for this screen, used on all four sides of each row.
        int padding = dp(context, 16);
        // An empty list gives a popup with no rows.
        for (final VipDto vipDto : vipDtos) {
            TextView row = new TextView(context);
            // orderPrice is in fen. For example, a plan at 1990 for 30 days shows as "name  19.9元
            // / 30天".
            row.setText(vipDto.getName() + "  " + (vipDto.getOrderPrice() / 100.0) + "元 / " + vipDto.getDays() + "天");
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(Color.BLACK);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    payListLstener.getOrderType(vipDto);
                }
            });
            root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable lets outside touches dismiss the popup on older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setPayListLstener(PayListLstener payListLstener) {
        this.payListLstener = payListLstener;
    }

    /**
     * Dims (alpha < 1) or restores (alpha 1) the activity window behind the popup.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 1 restores full opacity, and lower values dim the window behind the popup.
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * applyDimension returns a float and the cast truncates. For example, 16dp at density 2.0
     * gives 32 pixels.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
