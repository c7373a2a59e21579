/*
 * Backs the fragment's ListView with fragment.data, read on every call, so a reassigned list
 * appears after notifyDataSetChanged. Rows are inflated from item_contact with the fragment's
 * activity and reused through a FragmentViewHolder tag. Each check box mirrors its contact's
 * checked flag, which the fragment's click listener later reads back from the holder.
 */
package com.selnerix.android.ui.reward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.model.reward.ContactInfo;
import com.selnerix.android.model.reward.ContactInfoWithCb;

class FragmentContactAdapter extends BaseAdapter {
	final ContactListFragment fragment;

	FragmentContactAdapter(ContactListFragment f){
		fragment = f;
	}

	public int getCount() {
		return fragment.data.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FragmentViewHolder holder;
		ContactInfoWithCb contactInfo = fragment.data
				.get(position);
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(),
					R.layout.item_contact, null);
			holder = new FragmentViewHolder(fragment);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);
			holder.tv_item_word = (TextView) convertView
					.findViewById(R.id.tv_item_word);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		} else {
			holder = (FragmentViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(contactInfo.getName());
		holder.tv_number.setText(contactInfo.getNumber());
		// Precondition: getPinyin() must be non-empty, or substring(0, 1) throws.
		String word = contactInfo.getPinyin().substring(0, 1);
		holder.tv_item_word.setText(word);
		holder.cb.setChecked(contactInfo.getChecked());
		// The header shows only when the letter differs from the previous row's, e.g. li, liu, ma
		// give l shown, hidden, m shown.
		if (position == 0) {
			holder.tv_item_word.setVisibility(View.VISIBLE);
		} else {
			ContactInfo prevItem = fragment.data.get(position - 1);
			String prevWord = prevItem.getPinyin().substring(0, 1);
			if (word.equals(prevWord)) {
				holder.tv_item_word.setVisibility(View.GONE);
			} else {
				holder.tv_item_word.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
