package com.selnerix.android.ui.reward;

import android.view.View;

class CollecedCallbackFragment$1 implements View.OnClickListener {

  final CollecedCallbackFragment fragment;

  CollecedCallbackFragment$1(CollecedCallbackFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The confirm button only closes the dialog. No result is passed back.
   */
  public void onClick(View v) {
    fragment.dismiss();
  }
}
