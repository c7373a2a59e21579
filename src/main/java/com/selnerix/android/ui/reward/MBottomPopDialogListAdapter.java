/*
 * Feeds MBottomPopDialogFragment's list, whose listdata holds plain strings shown as-is in each
 * row's d_name text. The list is read live on every call, and inflated rows are reused via an
 * MBottomPopViewHolder stored in the view tag.
 */
package com.selnerix.android.ui.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnerix.android.R;
import com.selnerix.android.ui.MJApplication;

class MBottomPopDialogListAdapter extends BaseAdapter {

    final MBottomPopDialogFragment fragment;

    MBottomPopDialogListAdapter(MBottomPopDialogFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public int getCount() {
        return fragment.listdata.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.listdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String name =fragment.listdata.get(position);

        MBottomPopViewHolder viewHolder = null;
        if(convertView == null){
            // No parent is passed, so layout_* attributes on the item layout's root are not
            // applied at inflation.
            convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(
                    R.layout.dialog_d_bottom_pop_list_item, null);
            viewHolder = new MBottomPopViewHolder(fragment,convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MBottomPopViewHolder) convertView.getTag();
        }

        viewHolder.tv.setText(name);
        return convertView;
    }

}
