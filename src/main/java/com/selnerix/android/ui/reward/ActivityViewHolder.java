/*
 * Holds the four views of one contact row so a recycled row needs no repeated findViewById
 * lookups.
 */
package com.selnerix.android.ui.reward;

import android.widget.CheckBox;
import android.widget.TextView;

class ActivityViewHolder {
	final ContactListActivity activity;
	ActivityViewHolder(ContactListActivity contactListActivity){
		activity = contactListActivity;
	}
	TextView tv_name;
	TextView tv_number;
	TextView tv_item_word;
	CheckBox cb;
}
