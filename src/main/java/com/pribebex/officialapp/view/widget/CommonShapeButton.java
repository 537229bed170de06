package com.pribebex.officialapp.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button drawn as a capsule: a plain colour background (default green) becomes a shape with
 * fully rounded ends. Other backgrounds (images, selectors) are kept as they are.
 */
public class CommonShapeButton extends AppCompatButton {
    private static final int DEFAULT_FILL_COLOR = 0xFF2FDFBD;

    private GradientDrawable shape;

    public CommonShapeButton(Context context) {
        super(context);
        init(true);
    }

    public CommonShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null);
    }

    public CommonShapeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null);
    }

    private void init(boolean noBackgroundGiven) {
        Drawable background = getBackground();
        if (background instanceof ColorDrawable || noBackgroundGiven) {
            shape = new GradientDrawable();
            shape.setColor(background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : DEFAULT_FILL_COLOR);
            setBackground(shape);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shape != null) {
            shape.setCornerRadius(Math.min(w, h) / 2f);
        }
    }
}
