package com.selnerix.android.ui.reward;

import android.view.View;
import android.widget.AdapterView;

import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.reward.CityEntity;

class CitySelectActivity$1 implements AdapterView.OnItemClickListener {

  final CitySelectActivity activity;

  CitySelectActivity$1(CitySelectActivity activity) {
    this.activity = activity;
  }

  /**
   * Posts the tapped city on the event bus, then closes this screen. Nothing is passed back
   * through setResult.
   */
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    CityEntity item = (CityEntity)parent.getItemAtPosition(position);
    EventBus.getDefault().post(item);
    activity.finish();
  }
}
