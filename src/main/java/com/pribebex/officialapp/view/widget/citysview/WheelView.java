package com.pribebex.officialapp.view.widget.citysview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing an odd number of items from a WheelViewAdapter, the current one in the
 * middle between two lines. Dragging moves the items and comes to rest on the nearest one; a tap
 * on an item brings it to the middle. Listeners hear every change of the current item.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /** Pixels the items are dragged down from the rest position of currentItem. */
    private int scrollingOffset;
    private boolean dragging;
    private float downY;
    private float lastTouchY;

    private final int itemHeight;
    private final int touchSlop;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final LinearLayout itemsLayout;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WheelView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1, density));
    }

    /**
     * Shows a new adapter starting at its first item (listeners are not told).
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        currentItem = 0;
        scrollingOffset = 0;
        itemsLayout.removeAllViews();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to an item at once; out-of-range values are clamped.
     */
    public void setCurrentItem(int index) {
        scrollingOffset = 0;
        changeItem(clamp(index));
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, itemsCount() - 1));
    }

    private void changeItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerTop = (getHeight() - itemHeight) / 2;
        if (viewAdapter != null) {
            int half = VISIBLE_ITEMS / 2 + 1;
            buildItems(currentItem - half, half * 2 + 1, half);
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
            canvas.save();
            canvas.translate(0, centerTop - half * itemHeight + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    /**
     * Fills itemsLayout with the views of items first .. first+n-1, reusing the previous views;
     * positions outside the data get empty items. The middle one is drawn fully opaque.
     */
    private void buildItems(int first, int n, int middle) {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            old.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int count = itemsCount();
        for (int i = 0; i < n; i++) {
            int index = first + i;
            View cached = i < old.size() ? old.get(i) : null;
            View view = index >= 0 && index < count
                    ? viewAdapter.getItem(index, cached, itemsLayout)
                    : viewAdapter.getEmptyItem(cached, itemsLayout);
            view.setAlpha(i == middle ? 1f : 0.45f);
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastTouchY = event.getY();
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastTouchY = event.getY();
                }
                if (dragging) {
                    int delta = (int) (event.getY() - lastTouchY);
                    if (delta != 0) {
                        drag(delta);
                        lastTouchY += delta;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    setCurrentItem(currentItem);
                } else {
                    // A tap: the tapped item comes to the middle.
                    int steps = (int) Math.floor((event.getY() - (getHeight() - itemHeight) / 2f) / itemHeight);
                    setCurrentItem(currentItem + steps);
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                setCurrentItem(currentItem);
                break;
        }
        return true;
    }

    /**
     * Moves the items by delta pixels; the current item becomes the one nearest the middle, and the
     * items stay within half an item of it.
     */
    private void drag(int delta) {
        scrollingOffset += delta;
        int target = clamp(currentItem - Math.round((float) scrollingOffset / itemHeight));
        scrollingOffset -= (currentItem - target) * itemHeight;
        scrollingOffset = Math.max(-itemHeight / 2, Math.min(scrollingOffset, itemHeight / 2));
        changeItem(target);
        invalidate();
    }
}
