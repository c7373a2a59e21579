package com.selnerix.android.ui.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.ui.MJApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the reward job list: each row is one RewardJobEntity shown with the reward_list_item
 * layout.
 */
public class AllJobAdapter extends BaseAdapter {

    List allModelList = new ArrayList();
    /**
     * Keeps the caller's list itself rather than a copy, so the empty list the field starts with
     * is always replaced.
     */
    public AllJobAdapter(List jobList) {
        this.allModelList = jobList;
    }

    @Override
    public int getCount() {
        return allModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return allModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a new row is inflated only when there is none to reuse, and its
        // ViewHolder rides along in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.reward_list_item,null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RewardJobEntity rewardModel = (RewardJobEntity)allModelList.get(position);
        // An isread of "0" shows the new-item marker. INVISIBLE rather than GONE keeps the
        // marker's space, so read and unread rows line up.
        if (rewardModel.isread.equals("0")) {
            viewHolder.newImage.setVisibility(View.VISIBLE);
        }else {
            viewHolder.newImage.setVisibility(View.INVISIBLE);
        }
        // Amounts are shown with a ￥ prefix, e.g. a com_share of "50" shows as "￥50".
        viewHolder.share_num_tv.setText("￥" + rewardModel.com_share);
        viewHolder.resumeNum.setText(rewardModel.sn);
        viewHolder.postName.setText(rewardModel.name);
        viewHolder.companyName.setText(rewardModel.com_name);
        viewHolder.rewardNum.setText("￥" + rewardModel.com_recom);
        return convertView;
    }

    class ViewHolder {
        TextView share_num_tv;
        TextView resumeNum;
        TextView postName;
        TextView companyName;
        TextView rewardNum;
        ImageView newImage;

        ViewHolder(View view) {
            share_num_tv = (TextView)view.findViewById(R.id.iv_rightNum);
            resumeNum = (TextView)view.findViewById(R.id.tv_renum_value);
            postName = (TextView)view.findViewById(R.id.tv_post_name);
            companyName = (TextView)view.findViewById(R.id.tv_company_value);
            rewardNum = (TextView)view.findViewById(R.id.tv_rewardNum);
            newImage = (ImageView)view.findViewById(R.id.iv_newPoint);

        }
    }
}
