/*
 * Collects a fixed-length numeric code through one hidden EditText laid over a row of TextView
 * boxes. Each text change runs afterTextChanged, which redraws the boxes through showCode and then
 * tells the listener whether the code is full. setText and clear only change the EditText, so they
 * reach the boxes and the listener by the same path as typing.
 */
package com.pribebex.officialapp.view.widget.verifycode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of boxes for a numeric SMS code. One invisible EditText over the row takes the input;
 * each box shows one digit. The listener hears inputComplete once every box is filled and
 * invalidContent whenever a change leaves boxes empty.
 */
public class VerifyCodeView extends FrameLayout {
    /**
     * Sets how many boxes are built, the input length limit and the length that counts as
     * complete, so all three stay in step.
     */
    private static final int BOX_COUNT = 6;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;
    private static final int COLOR_ACTIVE = 0xFF2FDFBD;

    private EditText editText;
    private TextView[] boxes;
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        boxes = new TextView[BOX_COUNT];
        int margin = (int) (4 * density);
        for (int i = 0; i < BOX_COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.setTextColor(0xFF333333);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
            params.setMargins(margin, 0, margin, 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        // With no background, transparent text and no cursor, the EditText draws nothing of its
        // own, so only the boxes below it are seen.
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input longer than the box count is cut here, which is also what trims extra characters
        // passed to setText.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are redrawn before the listener is called, so a listener reading
                // getEditContent sees the same text the boxes show.
                showCode(s.toString());
                if (inputCompleteListener != null) {
                    if (s.length() == BOX_COUNT) {
                        inputCompleteListener.inputComplete();
                    } else {
                        // Fires on every change that leaves the code short: typing 1, 2, 3 fires
                        // it three times, and clear fires it once.
                        inputCompleteListener.invalidContent();
                    }
                }
            }
        });
        // Added after the row, so it lies on top of the boxes and receives the touches.
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // No text change has happened yet, so this draws the first borders, with box 0
        // highlighted.
        showCode("");
    }

    private void showCode(String code) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < BOX_COUNT; i++) {
            // For code "12", boxes 0 and 1 show 1 and 2 and box 2 gets the active colour; with all
            // six digits no index equals the length, so no box is highlighted.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setCornerRadius(4 * density);
            // The box the next digit goes into is highlighted.
            border.setStroke(Math.max(1, (int) density), i == code.length() ? COLOR_ACTIVE : COLOR_EMPTY);
            boxes[i].setBackground(border);
        }
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * The digits typed so far.
     */
    public String getEditContent() {
        return editText.getText().toString();
    }

    /**
     * Fills the boxes from a code (extra characters are cut off); a full code fires inputComplete.
     */
    public void setText(String code) {
        editText.setText(code);
        // Puts the cursor after the last digit so later typing appends.
        editText.setSelection(editText.length());
    }

    public void clear() {
        editText.setText("");
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
