/*
 * Runs a three-page tip dialog in which a radio group picks the page and each page sets its own
 * text, picture and button background. Texts set through the setters before the dialog is shown
 * replace the string-resource defaults, which onViewCreated fills in only for null or empty ones.
 * current_step is the shared state: onViewCreated and onClick pass it to checkStep, which checks a
 * radio button, and onCheckedChanged then redraws the views for that step. The button moves one
 * page forward on steps 1 and 2 and dismisses the dialog on step 3.
 */
package com.pribebex.qingdaobeer.view.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pribebex.qingdaobeer.R;

public class QingDaoDialogFragment extends DialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    TextView textview;
    ImageView imageView;
    RadioGroup radioGroup;
    Button btn_close;
    /**
     * Starts at 1, so the first page is shown on creation; it stays within 1..3 because checkStep
     * ignores other values and onClick increments it only below 3.
     */
    Integer current_step = 1;

    /**
     * Null until a setter is called; a text set after onViewCreated appears only the next time its
     * radio button is checked.
     */
    String step_1;
    String step_2;
    String step_3;

    public String getStep_1() {
        return step_1;
    }

    public void setStep_1(String step_1) {
        this.step_1 = step_1;
    }

    public String getStep_2() {
        return step_2;
    }

    public void setStep_2(String step_2) {
        this.step_2 = step_2;
    }

    public String getStep_3() {
        return step_3;
    }

    public void setStep_3(String step_3) {
        this.step_3 = step_3;
    }

    private int step = 0;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the look of the dialog comes from the custom style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyMiddleDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment adds the returned view to its dialog
        // itself.
        return inflater.inflate(R.layout.qrcode_custome_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textview = (TextView) view.findViewById(R.id.textview);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        // The listener is registered before checkStep at the end of this method, so that first
        // check already fills the text, picture and button.
        radioGroup.setOnCheckedChangeListener(this);
        btn_close = (Button) view.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(this);

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the default tip.
        if (TextUtils.isEmpty(step_1)) {
            step_1 = getResources().getString(R.string.qrcode_tips_1);
        }

        if (TextUtils.isEmpty(step_2)) {
            step_2 = getResources().getString(R.string.qrcode_tips_2);
        }

        if (TextUtils.isEmpty(step_3)) {
            step_3 = getResources().getString(R.string.qrcode_tips_3);
        }

        checkStep(current_step);
    }

    /**
     * Needs radioGroup, so it works only after onViewCreated. Values outside 1..3 are ignored; for
     * example, checkStep(4) leaves current_step and the checked button unchanged. It only checks
     * the button, and the views change through onCheckedChanged.
     */
    public void checkStep(int step) {
        if (step >= 1 && step <= 3) {
            current_step = step;
            if (current_step == 1) {
                radioGroup.check(R.id.radio1);
            } else if (current_step == 2) {
                radioGroup.check(R.id.radio2);
            } else if (current_step == 3) {
                radioGroup.check(R.id.radio3);
            }
        }
    }

    /**
     * Step 3 switches the button background to the close image, because the next click on the
     * button dismisses the dialog. The checked step becomes current_step, however it was checked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch differs only in its text, picture and button background; an id outside the
        // three radio buttons changes nothing.
        if (checkedId == R.id.radio1) {
            current_step = 1;
            if (textview != null) {
                textview.setText(step_1);
            }

            if (imageView != null) {
                imageView.setImageResource(R.mipmap.beer_flower);
            }
            if (btn_close != null) {
                btn_close.setBackgroundResource(R.mipmap.next_step);
            }
        } else if (checkedId == R.id.radio2) {
            current_step = 2;
            if (textview != null) {
                textview.setText(step_2);
            }

            if (imageView != null) {
                imageView.setImageResource(R.mipmap.beer_flower_2);
            }
            if (btn_close != null) {
                btn_close.setBackgroundResource(R.mipmap.next_step);
            }
        } else if (checkedId == R.id.radio3) {
            current_step = 3;
            if (textview != null) {
                textview.setText(step_3);
            }

            if (imageView != null) {
                imageView.setImageResource(R.mipmap.beer_flower_3);
            }
            if (btn_close != null) {
                btn_close.setBackgroundResource(R.mipmap.guanbi);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // For example, on step 1 a press raises current_step to 2 and checkStep(2) checks radio2.
        // On step 3 the same press dismisses the dialog.
        if (v.getId() == R.id.btn_close) {
            if (current_step < 3) {
                current_step++;
                checkStep(current_step);
            } else {
                dismiss();
            }

        }
    }
}
