package com.pribebex.officialapp.view.widget.citysview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel showing an odd number of items from a WheelViewAdapter, the current one in the
 * middle between two lines. It is dragged or flung and always comes to rest on an item; a tap on
 * an item scrolls it to the middle. Listeners hear every change of the current item.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int MIN_ITEM_HEIGHT_DP = 40;
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int itemHeight;
    /** Pixels the items are moved down from the rest position of currentItem. */
    private int scrollingOffset;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final LinearLayout itemsLayout;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Scroller scroller;
    private int lastScrollerY;
    private boolean justifying;
    private boolean dragging;
    private float downY;
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemHeight = 0;
            invalidate();
        }

        @Override
        public void onInvalidated() {
            itemHeight = 0;
            invalidate();
        }
    };

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            onScrollStep();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    /**
     * Shows a new adapter starting at its first item (listeners are not told).
     */
    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        stopScrolling();
        currentItem = 0;
        itemHeight = 0;
        itemsLayout.removeAllViews();
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to an item at once; out-of-range values are clamped.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        stopScrolling();
        scrollingOffset = 0;
        changeItem(Math.max(0, Math.min(index, count - 1)));
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeItem(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemHeight() {
        if (itemHeight == 0) {
            int min = (int) (MIN_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
            int measured = 0;
            if (viewAdapter != null) {
                View sample = itemsCount() > 0 ? viewAdapter.getItem(0, null, itemsLayout) : viewAdapter.getEmptyItem(null, itemsLayout);
                if (sample != null) {
                    sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    measured = sample.getMeasuredHeight();
                }
            }
            itemHeight = Math.max(min, measured);
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        int centerTop = (getHeight() - h) / 2;
        if (viewAdapter != null) {
            int half = VISIBLE_ITEMS / 2 + 1;
            buildItems(currentItem - half, half * 2 + 1, h, half);
            itemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
            canvas.save();
            canvas.translate(0, centerTop - half * h + scrollingOffset);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    /**
     * Fills itemsLayout with the views of items first .. first+n-1, reusing the previous views;
     * positions outside the data get empty items. The middle one is drawn fully opaque.
     */
    private void buildItems(int first, int n, int h, int middle) {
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
            if (view == null) {
                view = new View(getContext());
            }
            view.setAlpha(i == middle ? 1f : 0.45f);
            itemsLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopScrolling();
                downY = lastTouchY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastTouchY = event.getY();
                }
                if (dragging) {
                    int delta = (int) (event.getY() - lastTouchY);
                    if (delta != 0) {
                        doScroll(delta);
                        lastTouchY += delta;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        lastScrollerY = 0;
                        justifying = false;
                        scroller.fling(0, 0, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
                        postOnAnimation(scrollStep);
                    } else {
                        justify();
                    }
                } else {
                    // A tap: bring the tapped item to the middle.
                    int h = getItemHeight();
                    int steps = (int) Math.floor((event.getY() - (getHeight() - h) / 2f - scrollingOffset) / h);
                    int target = Math.max(0, Math.min(currentItem + steps, itemsCount() - 1));
                    animateBy(-(target - currentItem) * h - scrollingOffset);
                    performClick();
                }
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                justify();
                releaseTracker();
                break;
        }
        return true;
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Moves the items by delta pixels, changing the current item for every whole item passed. At
     * either end the items move at most half an item past the last one.
     */
    private boolean doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return false;
        }
        int h = getItemHeight();
        scrollingOffset += delta;
        int steps = scrollingOffset / h;
        int pos = currentItem - steps;
        if (pos < 0) {
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset - steps * h;
        boolean atEnd = false;
        if (pos == 0 && offset > h / 2) {
            offset = h / 2;
            atEnd = true;
        } else if (pos == count - 1 && offset < -h / 2) {
            offset = -h / 2;
            atEnd = true;
        }
        scrollingOffset = offset;
        changeItem(pos);
        invalidate();
        return atEnd;
    }

    /**
     * Scrolls to rest on the item nearest the middle.
     */
    private void justify() {
        int h = getItemHeight();
        int delta = -scrollingOffset;
        if (scrollingOffset > h / 2 && currentItem > 0) {
            delta = h - scrollingOffset;
        } else if (scrollingOffset < -h / 2 && currentItem < itemsCount() - 1) {
            delta = -h - scrollingOffset;
        }
        animateBy(delta);
    }

    private void animateBy(int delta) {
        if (delta == 0) {
            justifying = false;
            return;
        }
        lastScrollerY = 0;
        justifying = true;
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        postOnAnimation(scrollStep);
    }

    private void onScrollStep() {
        boolean more = scroller.computeScrollOffset();
        int y = scroller.getCurrY();
        int delta = y - lastScrollerY;
        lastScrollerY = y;
        boolean atEnd = delta != 0 && doScroll(delta);
        if (atEnd && !justifying) {
            scroller.forceFinished(true);
            more = false;
        }
        if (more && !scroller.isFinished()) {
            postOnAnimation(scrollStep);
        } else if (!justifying) {
            justify();
        } else {
            justifying = false;
        }
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        removeCallbacks(scrollStep);
        justifying = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScrolling();
        super.onDetachedFromWindow();
    }
}
