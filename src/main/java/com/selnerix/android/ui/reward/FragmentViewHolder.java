/*
 * Caches one row's views; the fragment's click listener reads cb from it to choose the toggle.
 */
package com.selnerix.android.ui.reward;

import android.widget.CheckBox;
import android.widget.TextView;

class FragmentViewHolder {
	TextView tv_name;
	TextView tv_number;
	TextView tv_item_word;
	CheckBox cb;
	final ContactListFragment fragment;
	FragmentViewHolder(ContactListFragment f){
		fragment = f;
	}
}
