/*
 * Uses the same 27 equal slices of its height for drawing and for hit testing, so a touch reports
 * the letter drawn under it. touchIndex ties them together: touches set it, onDraw paints that
 * letter red, and any other action resets it to -1.
 */
package com.selnerix.android.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Side letter index for the contact list: "#" and A to Z (the keys PinYinUtils.getIndexLetter gives),
 * drawn top to bottom. Touching or sliding over it reports the letter under the finger.
 */
public class QuickIndexView extends View {

    public interface OnTouchChangeListener {
        void onTouchChage(String word);
    }

    private static final String[] WORDS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchChangeListener listener;
    private int touchIndex = -1;

    public QuickIndexView(Context context) {
        this(context, null);
    }

    public QuickIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchChangeListener(OnTouchChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a 540 px height each cell is 20 px, so letter i is centred at 20*i + 10.
        float cell = (float) getHeight() / WORDS.length;
        for (int i = 0; i < WORDS.length; i++) {
            paint.setColor(i == touchIndex ? Color.RED : Color.DKGRAY);
            // Half the text size down, less half the descent, puts each glyph near the cell's
            // middle.
            float y = cell * i + cell / 2 + (paint.getTextSize() / 2) - paint.descent() / 2;
            canvas.drawText(WORDS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps the finger to a cell: y = 95 on a 540 px view gives 95*27/540 = 4, the
                // letter D; Math.max avoids dividing by a zero height, and the clamp below keeps
                // drags past either edge on # or Z.
                int index = (int) (event.getY() * WORDS.length / Math.max(getHeight(), 1));
                index = Math.max(0, Math.min(WORDS.length - 1, index));
                // Fires only when the cell changes, so sliding within one letter reports it once.
                if (index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onTouchChage(WORDS[index]);
                    }
                    invalidate();
                }
                break;
            default:
                touchIndex = -1;
                invalidate();
                break;
        }
        return true;
    }
}
