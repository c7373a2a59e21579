/*
 * An ArrayAdapter that adds addAll below API 11 by adding items one at a time with notifications
 * paused, then sending at most one change notification. It keeps its own copy of the
 * notify-on-change flag so that the caller's setting can be restored after the bulk add.
 */
package com.selnerix.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.ArrayAdapter;

import java.util.Collection;
import java.util.List;

public class CompatArrayAdapter<T> extends ArrayAdapter<T> {

    public CompatArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public CompatArrayAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public CompatArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public CompatArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public CompatArrayAdapter(Context context, int textViewResourceId, List<T> objects) {
        super(context, textViewResourceId, objects);
    }

    public CompatArrayAdapter(Context context, int textViewResourceId, T[] objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The framework adapter turns notify-on-change back on after each notification, so the
        // copied flag is set true here to stay in step with it.
        mNeedNotifyChange = true;
    }

    /**
     * Copy of the adapter's notify-on-change flag, which ArrayAdapter offers no getter for; it
     * starts true, like the framework default.
     */
    private boolean mNeedNotifyChange = true;
    @Override
    public void setNotifyOnChange (boolean notifyOnChange) {
        mNeedNotifyChange = notifyOnChange;
        super.setNotifyOnChange(notifyOnChange);
    }



    // 低于API 11时逐个添加，最后按需统一通知刷新
    @Override
    @SuppressLint("NewApi")
    public void addAll(Collection<? extends T> collection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(collection);
        } else {
            // Calls super directly so the copied flag still holds the caller's choice; going
            // through the override would make the restore below always turn notification off.
            super.setNotifyOnChange(false);
            for(T item : collection){
                add(item);
            }
            // Restores the caller's setting, then sends one notification if it is on, even for an
            // empty collection; 50 items give one refresh instead of 50.
            setNotifyOnChange(mNeedNotifyChange);
            if(mNeedNotifyChange) {
                notifyDataSetChanged();
            }
        }
    }
}
