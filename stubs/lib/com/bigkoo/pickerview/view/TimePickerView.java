// Stand-in for com.bigkoo.pickerview.view.TimePickerView (Android-PickerView): a date picker with
// Cancel and OK shown in a Dialog (the year / month / day picker the app asks for); OK reports the
// picked day through OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final LinearLayout contentContainer;
    private final DatePicker datePicker;
    private final Dialog dialog;
    private View clickView;
    /** True while setDate moves the picker, which is no user change. */
    private boolean settingDate;

    public TimePickerView(Context context, final OnTimeSelectListener timeSelectListener,
                          final OnTimeSelectChangeListener timeSelectChangeListener, Calendar startDate, Calendar endDate) {
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        // These are the platform's Cancel and OK strings, while the library shows its own cancel
        // and submit texts.
        cancel.setText(android.R.string.cancel);
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        contentContainer.addView(bar);

        datePicker = new DatePicker(context);
        // A null start or end date from the builder fails here, whereas the library falls back to
        // its default year range when no range is set.
        datePicker.setMinDate(startDate.getTimeInMillis());
        datePicker.setMaxDate(endDate.getTimeInMillis());
        contentContainer.addView(datePicker);
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        if (timeSelectChangeListener != null && !settingDate) {
                            timeSelectChangeListener.onTimeSelectChanged(getTime());
                        }
                    }
                });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeSelectListener.onTimeSelect(getTime(), clickView);
                dialog.dismiss();
            }
        });
    }

    /** The picked day at 00:00. */
    private Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return c.getTime();
    }

    /**
     * Moves the picker to the given day (kept inside the range).
     */
    public void setDate(Calendar date) {
        settingDate = true;
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        settingDate = false;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    /**
     * @param v handed back as the view of onTimeSelect
     */
    public void show(View v) {
        clickView = v;
        dialog.show();
    }
}
