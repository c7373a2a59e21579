/*
 * Each click hands off to the activity's loadData, so repeated clicks each start a fresh load.
 */
package com.selnerix.android.ui.resume;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final MyResumeActivity activity;

    RefreshClickListener(MyResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadData();
    }
}
