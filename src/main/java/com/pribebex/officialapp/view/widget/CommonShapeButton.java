package com.pribebex.officialapp.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Green button drawn as a capsule: a shape with fully rounded ends.
 */
public class CommonShapeButton extends AppCompatButton {
    private final GradientDrawable shape = new GradientDrawable();

    public CommonShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setColor(0xFF2FDFBD);
        setBackground(shape);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shape.setCornerRadius(Math.min(w, h) / 2f);
    }
}
