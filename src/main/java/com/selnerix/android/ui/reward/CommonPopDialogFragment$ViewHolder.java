package com.selnerix.android.ui.reward;

import android.view.View;
import android.widget.TextView;

/**
 * Holds the row's text view, found once when the row is inflated.
 */
class CommonPopDialogFragment$ViewHolder {

  final CommonPopDialogFragment fragment;

  CommonPopDialogFragment$ViewHolder(CommonPopDialogFragment fragment, View convertView) {
    this.fragment = fragment;
    tv = (TextView)convertView.findViewById(2131493009);
  }

  TextView tv;
}
