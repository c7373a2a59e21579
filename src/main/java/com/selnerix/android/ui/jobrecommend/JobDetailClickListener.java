/*
 * Opens the job detail screen for the entity bound to a row, parsing its string id and using the
 * adapter's context.
 */
package com.selnerix.android.ui.jobrecommend;

import android.view.View;

import com.selnerix.android.model.jobrecommend.JobRecommendEntity;

class JobDetailClickListener implements View.OnClickListener{


    final JobRecommendAdapter adapter;
    /**
     * Captured at bind time, so the click targets the row's current item.
     */
    final JobRecommendEntity model;
    JobDetailClickListener(JobRecommendAdapter adapter, JobRecommendEntity model){
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        JobDetailActivity.goToJobDetail(adapter.mContext, Integer.parseInt(model.id));
    }
}
