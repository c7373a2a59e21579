/*
 * Opens the job detail screen for a tapped list row, taking that row's entity from the adapter
 * view and parsing its string id as the job number.
 */
package com.selnerix.android.ui.jobrecommend;

import android.view.View;
import android.widget.AdapterView;

import com.selnerix.android.model.jobrecommend.JobRecommendEntity;

class ItemClickListener implements AdapterView.OnItemClickListener{
    final JobRecommendFragment fragment;

    ItemClickListener(JobRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JobRecommendEntity entity = (JobRecommendEntity)parent.getItemAtPosition(position);
        // A non-numeric id makes parseInt throw NumberFormatException.
        JobDetailActivity.goToJobDetail(fragment.getActivity(), Integer.parseInt(entity.id));
    }
}
