/*
 * Binds RewardJobEntity records to rows of the job_collect_item layout for a ListView, reusing
 * recycled row views through a ViewHolder kept in each view's tag.
 */
package com.selnerix.android.ui.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.ui.MJApplication;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends BaseAdapter{

    /**
     * The raw List is expected to hold RewardJobEntity items, since getView casts each element.
     * The constructor replaces this initial list with the caller's list reference rather than a
     * copy.
     */
    List jobModelList = new ArrayList();

    public JobListAdapter(List jobModelList) {
        this.jobModelList=jobModelList;
    }

    @Override
    public int getCount() {
        return jobModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return jobModelList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder =null;


        // A view is inflated only when none is offered for reuse, and the found TextViews are
        // cached in the tag so later binds skip findViewById.
        if (view == null) {
            view = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.job_collect_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RewardJobEntity model = (RewardJobEntity) jobModelList.get(position);


        // Both amounts get the ￥ sign through string concatenation, so a null com_share or
        // com_recom shows as the text "null".
        holder.share_num_tv.setText("￥" + model.com_share);

        holder.resumeNum.setText(model.sn);
        holder.postName.setText(model.name);
        holder.companyName.setText(model.com_name);
        holder.rewardNum.setText("￥" + model.com_recom);

        return view;
    }
    /**
     * Field names follow the view ids, except resumeNum, which is bound to job_num and receives
     * sn.
     */
    public class ViewHolder {
        TextView share_num_tv;
        TextView resumeNum;
        TextView postName;
        TextView companyName;
        TextView rewardNum;
        ViewHolder(View view) {
            share_num_tv = (TextView) view.findViewById(R.id.share_num_tv);
            resumeNum = (TextView) view.findViewById(R.id.job_num);
            postName = (TextView) view.findViewById(R.id.post_name);
            companyName = (TextView) view.findViewById(R.id.company_name);
            rewardNum=(TextView) view.findViewById(R.id.com_recom_tv);
        }
    }
}
