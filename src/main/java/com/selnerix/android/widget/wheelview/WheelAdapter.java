package com.selnerix.android.widget.wheelview;

/**
 * The items a {@link WheelView} shows.
 */
public interface WheelAdapter {
    /** Number of items. */
    int getItemsCount();

    /** The text of the item at index, or null when index is out of range. */
    String getItem(int index);

    /** The longest item in characters, used to size the wheel; -1 when unknown. */
    int getMaximumLength();
}
