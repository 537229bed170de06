package com.pribebex.officialapp.view.widget.citysview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of ContactItemInterface rows with an index bar of initial letters along the right edge.
 * Touching or sliding over a letter jumps to the first row with that letter and shows the letter
 * large in the middle. The bar is hidden in search mode.
 */
public class ContactListViewImpl extends ListView {
    private final List<String> letters = new ArrayList<>();
    private final List<Integer> letterPositions = new ArrayList<>();
    private boolean inSearchMode = false;
    private boolean indexing = false;
    private String touchedLetter;
    private Paint textPaint;
    private Paint overlayPaint;
    private float density;

    public ContactListViewImpl(Context context) {
        super(context);
        init();
    }

    public ContactListViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContactListViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        density = getResources().getDisplayMetrics().density;
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setColor(0x99000000);
    }

    /**
     * The index letter of a row: the upper-cased first character of getItemForIndex if it is A-Z,
     * otherwise "#".
     */
    public static String getIndexLetter(ContactItemInterface item) {
        String index = item == null ? null : item.getItemForIndex();
        if (index != null && index.length() > 0) {
            char c = Character.toUpperCase(index.charAt(0));
            if (c >= 'A' && c <= 'Z') {
                return String.valueOf(c);
            }
        }
        return "#";
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        letters.clear();
        letterPositions.clear();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (item instanceof ContactItemInterface) {
                    String letter = getIndexLetter((ContactItemInterface) item);
                    if (!letters.contains(letter)) {
                        letters.add(letter);
                        letterPositions.add(i);
                    }
                }
            }
        }
        invalidate();
    }

    public void setInSearchMode(boolean inSearchMode) {
        this.inSearchMode = inSearchMode;
        invalidate();
    }

    private boolean barShown() {
        return !inSearchMode && !letters.isEmpty();
    }

    private float barWidth() {
        return 24 * density;
    }

    private float cellHeight() {
        return Math.min(getHeight() / (float) letters.size(), 20 * density);
    }

    private float barTop() {
        return (getHeight() - cellHeight() * letters.size()) / 2;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!barShown()) {
            return;
        }
        float cell = cellHeight();
        float top = barTop();
        float x = getWidth() - barWidth() / 2;
        textPaint.setTextSize(cell * 0.7f);
        textPaint.setColor(0xFF666666);
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), x, top + cell * i + cell * 0.75f, textPaint);
        }
        if (touchedLetter != null) {
            float size = 72 * density;
            float left = (getWidth() - size) / 2;
            float boxTop = (getHeight() - size) / 2;
            canvas.drawRoundRect(new RectF(left, boxTop, left + size, boxTop + size), 8 * density, 8 * density, overlayPaint);
            textPaint.setColor(0xFFFFFFFF);
            textPaint.setTextSize(size / 2);
            canvas.drawText(touchedLetter, getWidth() / 2f, boxTop + size * 0.68f, textPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            indexing = barShown() && ev.getX() >= getWidth() - barWidth();
        }
        if (!indexing || !barShown()) {
            indexing = false;
            touchedLetter = null;
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            indexing = false;
            touchedLetter = null;
        } else {
            int i = (int) ((ev.getY() - barTop()) / cellHeight());
            i = Math.max(0, Math.min(i, letters.size() - 1));
            touchedLetter = letters.get(i);
            setSelection(letterPositions.get(i));
        }
        invalidate();
        return true;
    }
}
