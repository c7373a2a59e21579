/*
 * Holds the wheel's position as currentItem plus scrollingOffset, and every movement passes
 * through doScroll, which turns whole rows of offset into item steps and tells the listeners.
 * Drags call doScroll directly; flings, animated setCurrentItem and justify start the Scroller
 * instead, and computeScroll feeds its progress to doScroll each frame until it stops, then snaps
 * to the nearest row.
 */
package com.selnerix.android.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the current item sits in the middle band, the label follows it,
 * and a drag or fling turns the wheel, which then settles on the nearest item.
 */
public class WheelView extends View {
    /**
     * Five rows set the measured height; onDraw paints one extra row at each end so rows sliding
     * in mid-scroll are drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int LABEL_GAP_DP = 6;

    private WheelAdapter adapter;
    private int currentItem;
    private boolean isCyclic;
    private String label;

    private final TextPaint itemsPaint;
    private final TextPaint valuePaint;
    private final Paint centerPaint;
    private final int itemHeight;
    private final float labelGap;

    /** How far the items are moved from their resting place, in pixels. */
    private int scrollingOffset;
    private boolean isScrolling;
    private int lastScrollY;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemsPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        itemsPaint.setTextSize(textSize);
        itemsPaint.setColor(Color.GRAY);
        itemsPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(textSize);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        centerPaint = new Paint();
        centerPaint.setColor(0xFFDDDDDD);
        centerPaint.setStrokeWidth(2);
        // Rows are twice the text size: 18 sp at a scaled density of 3 is 54 px, giving 108 px
        // rows.
        itemHeight = (int) (textSize * 2);
        labelGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LABEL_GAP_DP,
                context.getResources().getDisplayMetrics());
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops a running fling or snap so the finger catches the wheel where it
                // is.
                if (isScrolling) {
                    scroller.forceFinished(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                isScrolling = true;
                // distanceY is positive when the finger moves up, so negating it makes a downward
                // drag a positive delta that carries the items down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Scroller positions are absolute: item index times row height plus offset, so 0
                // is item 0 and a non-cyclic fling is bounded by the list length.
                lastScrollY = currentItem * itemHeight + scrollingOffset;
                int maxY = isCyclic ? Integer.MAX_VALUE : itemsCount() * itemHeight;
                int minY = isCyclic ? -maxY : 0;
                // Minus half the finger velocity: a downward fling gives falling positions, which
                // computeScroll turns into positive deltas.
                scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
                isScrolling = true;
                invalidate();
                return true;
            }
        });
        // With long press off, pausing mid-drag does not stop later moves from reaching onScroll.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Width depends on the items, so a new adapter needs a new layout, not only a redraw.
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes index the current item (wrapped round on a cyclic wheel, ignored when out of range on
     * another). With animated the wheel turns there; the listeners are told either way.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // With 12 items, -1 wraps to 11 and 13 to 1.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated && getWindowToken() != null) {
            scroller.forceFinished(true);
            lastScrollY = 0;
            isScrolling = true;
            // Item 2 to item 5 with 108 px rows is 324 px; computeScroll hands that to doScroll,
            // which changes the current item as each row is passed and reports each change.
            scroller.startScroll(0, 0, 0, (index - currentItem) * itemHeight, 400);
            invalidate();
        } else {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterating a copy lets onChanged add listeners without breaking the loop.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Moves the items by delta pixels (down is positive), stepping the current item as they pass. */
    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Division truncates toward zero, so a step needs a whole row in either direction: with
        // 108 px rows, item 5 and offset 30, a delta of 90 makes 120, one step, item 4 current and
        // 12 px left over.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Clamped at the first item: steps becomes exactly the rows back to item 0; the branch
            // below does the same at the last item.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - steps * itemHeight;
        if (!isCyclic) {
            // no turning past either end
            if ((currentItem == 0 && scrollingOffset > 0) || (currentItem == count - 1 && scrollingOffset < 0)) {
                scrollingOffset = 0;
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return true;
        }
        // A drag released without a fling leaves the detector returning false, so the wheel snaps
        // at once; after a fling it returns true and the snap waits for computeScroll, unless the
        // scroller has already stopped.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        } else if (event.getAction() == MotionEvent.ACTION_UP && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /** Turns the wheel so that the nearest item rests in the middle band. */
    private void justify() {
        lastScrollY = 0;
        int offset = scrollingOffset;
        // Rounds to the nearest row: with 108 px rows an offset of 30 scrolls back 30, while 70
        // becomes -38, so the items move on 38 px and the item above becomes current.
        if (Math.abs(offset) > itemHeight / 2) {
            offset += offset < 0 ? itemHeight : -itemHeight;
        }
        if (offset != 0) {
            scroller.forceFinished(true);
            scroller.startScroll(0, 0, 0, offset, 200);
            isScrolling = true;
        } else {
            isScrolling = false;
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!isScrolling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // lastScrollY holds the previous position, so each frame's delta is the distance moved
            // since; every scroll start sets it to the scroller's start value.
            int delta = lastScrollY - y;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            invalidate();
        } else if (scrollingOffset != 0) {
            justify();
        } else {
            isScrolling = false;
        }
    }

    private float maxItemWidth() {
        int count = itemsCount();
        int maxLength = adapter == null ? -1 : adapter.getMaximumLength();
        // A known maximum length counts that many '0' widths, for example 4 at 30 px is 120 px;
        // otherwise every item is measured.
        if (maxLength > 0) {
            return maxLength * valuePaint.measureText("0");
        }
        float width = 0;
        for (int i = 0; i < count; i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                width = Math.max(width, valuePaint.measureText(text));
            }
        }
        return width;
    }

    private float labelWidth() {
        return label == null || label.length() == 0 ? 0 : labelGap + valuePaint.measureText(label);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width adds half a row height to the text and label widths; height is five rows, 540 px
        // with 108 px rows, plus padding, and resolveSize then applies the parent's limits.
        int width = (int) Math.ceil(maxItemWidth() + labelWidth()) + getPaddingLeft() + getPaddingRight()
                + itemHeight / 2;
        int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, centerPaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, centerPaint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Items are centred in the width left of the label, so value and label together sit in the
        // middle.
        float textX = (getWidth() - labelWidth()) / 2f;
        float baseline = -(valuePaint.ascent() + valuePaint.descent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (isCyclic) {
                index = ((i % count) + count) % count;
            } else if (i < 0 || i >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + (i - currentItem) * itemHeight + scrollingOffset;
            canvas.drawText(text, textX, y + baseline, i == currentItem ? valuePaint : itemsPaint);
        }
        if (label != null && label.length() > 0) {
            // valuePaint also draws the current item, so its alignment is set to LEFT for the
            // label and restored to CENTER after.
            valuePaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(label, textX + maxItemWidth() / 2f + labelGap, centerY + baseline, valuePaint);
            valuePaint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
