/*
 * Forwards each touch on the attached view to the activity's gesture detector; the event counts as
 * consumed only when the detector consumes it.
 */
package com.selnerix.android.ui.resume;

import android.view.MotionEvent;
import android.view.View;

class ListViewTouchListener implements View.OnTouchListener {
    final MyResumeActivity activity;

    ListViewTouchListener(MyResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.detector.onTouchEvent(event);
    }
}
