/*
 * Opens the recommendation status list for a row's job, passing the parsed job id, the adapter's
 * type and, when present, the uids of its recommenders.
 */
package com.selnerix.android.ui.jobrecommend;

import android.view.View;

import com.selnerix.android.model.jobrecommend.JobRecommendEntity;
import com.selnerix.android.model.jobrecommend.JobRecommendEntity.recid;

import java.util.ArrayList;

class StatusClickListener implements View.OnClickListener{

    final JobRecommendAdapter adapter;
    final JobRecommendEntity model;
    StatusClickListener(JobRecommendAdapter adapter, JobRecommendEntity model){
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Uids are collected in rec_id order, so entries with uids "5" and "9" send ["5","9"]; an
        // empty list uses the overload without uids.
        if(model.rec_id.size() > 0){
            ArrayList<String> dataList = new ArrayList<String>();
            for(recid  recId: model.rec_id){
                dataList.add(recId.uid);
            }
            JobRecommendStatusListActivity.goTo(adapter.mContext, Integer.parseInt(model.id),dataList ,adapter.type);
        }else{
            JobRecommendStatusListActivity.goTo(adapter.mContext, Integer.parseInt(model.id) ,adapter.type);
        }
    }
}
