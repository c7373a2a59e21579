/*
 * Posts an event to the shared event bus when a recommended user's avatar is tapped, carrying the
 * entity's user name and its first recommender's uid.
 */
package com.selnerix.android.ui.jobrecommend;

import android.view.View;

import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.jobrecommend.JobRecommendEntity;

class AvatarClickListener implements View.OnClickListener{


    final JobRecommendAdapter adapter;
    final JobRecommendEntity model;
    AvatarClickListener(JobRecommendAdapter adapter, JobRecommendEntity model){
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Reads only the first rec_id entry, so that list must be non-empty and its uid a decimal
        // integer, or the click throws.
        EventBus.getDefault().post(new JobRecommendFragment.EventResponse(1,
                "", model.uname, Integer.parseInt(model.rec_id.get(0).uid)));
    }
}
