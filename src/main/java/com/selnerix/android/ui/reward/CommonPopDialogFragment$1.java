package com.selnerix.android.ui.reward;

import android.view.View;

class CommonPopDialogFragment$1 implements View.OnClickListener {

  final CommonPopDialogFragment fragment;

  CommonPopDialogFragment$1(CommonPopDialogFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Retry shows the loading view again and asks the host to reload. The result arrives through
   * onEventMainThread as before.
   */
  public void onClick(View v) {
    fragment.frameLayout4Loading.showLoadingView();
    fragment.mUpdateData.onUpdateData();
  }
}
