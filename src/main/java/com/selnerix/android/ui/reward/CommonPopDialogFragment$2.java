package com.selnerix.android.ui.reward;

import android.view.View;
import android.widget.AdapterView;

import com.selnerix.android.model.bottomPopEntity.BasePopEntity;

class CommonPopDialogFragment$2 implements AdapterView.OnItemClickListener {

  final CommonPopDialogFragment fragment;

  CommonPopDialogFragment$2(CommonPopDialogFragment fragment) {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    BasePopEntity item = (BasePopEntity)parent.getItemAtPosition(position);
    // The callback receives the item before the dialog closes.
    fragment.mCallback.onCallback(item);
    fragment.dismiss();
  }
}
