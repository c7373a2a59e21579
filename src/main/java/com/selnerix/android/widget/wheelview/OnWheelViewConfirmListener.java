package com.selnerix.android.widget.wheelview;

/**
 * The result of a wheel picker dialog.
 */
public interface OnWheelViewConfirmListener {
    /** The picked value; "" when the picker was cleared. */
    void onConfirm(String result);

    /** The picker was closed without a value. */
    void onCancel();
}
