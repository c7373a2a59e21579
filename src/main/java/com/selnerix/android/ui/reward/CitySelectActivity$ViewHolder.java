package com.selnerix.android.ui.reward;

import android.view.View;
import android.widget.TextView;

/**
 * Caches the row's single text view, found once when the row is inflated.
 */
class CitySelectActivity$ViewHolder {

  final CitySelectActivity activity;

  CitySelectActivity$ViewHolder(CitySelectActivity activity, View convertView) {
    this.activity = activity;
    tv = (TextView)convertView.findViewById(2131493028);
  }

  TextView tv;
}
