/*
 * Wraps the array without copying it, so later changes to its elements show up in the wheel; each
 * item's text is String.valueOf of the element.
 */
package com.selnerix.android.widget.wheelview;

/**
 * Wheel items taken from an array.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    /** Used when no maximum length is given. */
    private static final int DEFAULT_LENGTH = -1;

    private final T[] items;
    private final int length;

    public ArrayWheelAdapter(T[] items) {
        this(items, DEFAULT_LENGTH);
    }

    /**
     * @param maxLength the widest item in characters, which sizes the wheel
     */
    public ArrayWheelAdapter(T[] items, int maxLength) {
        this.items = items;
        this.length = maxLength;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            // String.valueOf turns a null element into the text "null"; only an out-of-range index
            // yields null.
            return String.valueOf(items[index]);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        return length;
    }
}
