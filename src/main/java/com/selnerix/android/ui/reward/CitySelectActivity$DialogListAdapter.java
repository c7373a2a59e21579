package com.selnerix.android.ui.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnerix.android.R;
import com.selnerix.android.model.reward.CityEntity;
import com.selnerix.android.ui.MJApplication;

/**
 * Adapter over the activity's listdata. It keeps no copy, so it shows whatever list the activity
 * holds at the time.
 */
class CitySelectActivity$DialogListAdapter extends BaseAdapter {

  final CitySelectActivity activity;

  CitySelectActivity$DialogListAdapter(CitySelectActivity activity) {
    this.activity = activity;
  }

  public int getCount() {
    return activity.listdata.size();
  }

  public Object getItem(int position) {
    return activity.listdata.get(position);
  }

  public long getItemId(int position) {
    // The row position doubles as the id.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    CityEntity item = activity.listdata.get(position);
  
   
    CitySelectActivity$ViewHolder viewHolder;
    // Rows are inflated once and then recycled. The holder kept in the tag saves a view lookup on
    // each bind.
    if (convertView == null) {
      convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.menuspinner_layout_item, null);
      viewHolder = new CitySelectActivity$ViewHolder(activity, convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (CitySelectActivity$ViewHolder)convertView.getTag();
    }
    viewHolder.tv.setText(item.name);
    return convertView;
  }
}
