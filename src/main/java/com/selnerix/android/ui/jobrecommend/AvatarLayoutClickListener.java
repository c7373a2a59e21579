/*
 * Opens the job recommend screen through its static launcher with the adapter's context and a true
 * flag whenever the avatar layout is tapped.
 */
package com.selnerix.android.ui.jobrecommend;

import android.view.View;

class AvatarLayoutClickListener implements View.OnClickListener{


    final JobRecommendAdapter adapter;

    AvatarLayoutClickListener(JobRecommendAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        JobRecommendActivity.goToJobRecommendActivity(adapter.mContext, true);
    }
}
