/*
 * Shows recommendation status items as list rows, each with its one-based number and name, its
 * info and its time. A row view is inflated only when none is offered for reuse; its three text
 * views are then cached in a holder set as the view's tag, so reused rows skip the lookups.
 */
package com.selnerix.android.ui.jobrecommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.model.jobrecommend.RecStatusResponseModel;

class ListAdapter extends ArrayAdapter<RecStatusResponseModel.RecStatusItemEntity> {

    final JobRecommendStatusListActivity activity;
    private Context mContext;

    public ListAdapter(JobRecommendStatusListActivity jobRecommendStatusListActivity, Context context) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0);
        activity = jobRecommendStatusListActivity;
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_status_list, null);
            holder = new ViewHolder();
            holder.mNameTV = (TextView) convertView.findViewById(R.id.common_listview_name);
            holder.mStatusTV = (TextView) convertView.findViewById(R.id.common_listview_status);
            holder.mTimeTV = (TextView) convertView.findViewById(R.id.common_listview_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecStatusResponseModel.RecStatusItemEntity model = getItem(position);
        // Position 0 with name Alpha shows as 1.Alpha.
        holder.mNameTV.setText((position + 1) + "." + model.name);
        holder.mStatusTV.setText(model.info);
        holder.mTimeTV.setText(model.time);
        return convertView;
    }
}
