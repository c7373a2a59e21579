package com.selnerix.android.ui.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnerix.android.R;
import com.selnerix.android.ui.MJApplication;

/**
 * Reads the fragment's listdata on every call, so it always reflects the list last assigned there.
 */
class CommonPopDialogFragment$DialogListAdapter extends BaseAdapter {

  final CommonPopDialogFragment fragment;

  CommonPopDialogFragment$DialogListAdapter(CommonPopDialogFragment fragment) {
    this.fragment = fragment;
  }

  public int getCount() {
    return fragment.listdata.size();
  }

  public Object getItem(int position) {
    return fragment.listdata.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // Only each entry's name is shown.
    String item = fragment.listdata.get(position).name;
    CommonPopDialogFragment$ViewHolder viewHolder;
    // Rows are inflated once and reused through the holder kept in the tag.
    if (convertView == null) {
      convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.common_list_item, null);
      viewHolder = new CommonPopDialogFragment$ViewHolder(fragment, convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (CommonPopDialogFragment$ViewHolder)convertView.getTag();
    }
    viewHolder.tv.setText(item);
    return convertView;
  }
}
