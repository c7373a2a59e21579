/*
 * Feeds the list in DistPopDialogFragment. Each row shows the name field of the entry at that
 * position in the fragment's listdata, which is read afresh on every call, and rows are recycled
 * through a DistPopViewHolder kept in the view tag.
 */
package com.selnerix.android.ui.reward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnerix.android.R;
import com.selnerix.android.ui.MJApplication;

class DistPopDialogListAdapter extends BaseAdapter {

    final DistPopDialogFragment fragment;

    DistPopDialogListAdapter(DistPopDialogFragment fragment) {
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
        // The position doubles as the id, so ids move whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String name = fragment.listdata.get(position).name;

        DistPopViewHolder viewHolder = null;
        // A row is inflated and given a holder only when no recycled view is offered; a recycled
        // view already carries its holder as its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(
                    R.layout.basepop_item, null);
            viewHolder = new DistPopViewHolder(fragment,convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (DistPopViewHolder) convertView.getTag();
        }

        viewHolder.tv.setText(name);
        return convertView;
    }

}
