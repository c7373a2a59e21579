/*
 * Caches one status row's three text views for reuse by the adapter.
 */
package com.selnerix.android.ui.jobrecommend;

import android.widget.TextView;

class ViewHolder {
    public TextView mNameTV;
    public TextView mStatusTV;
    public TextView mTimeTV;
}
