/*
 * Reruns the fragment's last request on tap by replaying its stored event through onEvent, doing
 * nothing while no event is stored.
 */
package com.selnerix.android.ui.jobrecommend;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
    final JobRecommendFragment fragment;

    RetryClickListener(JobRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mEventResponse != null) {
            fragment.onEvent(fragment.mEventResponse);
        }
    }
}
