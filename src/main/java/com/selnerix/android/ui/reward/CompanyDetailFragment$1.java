package com.selnerix.android.ui.reward;

import android.view.View;

class CompanyDetailFragment$1 implements View.OnClickListener {

  final CompanyDetailFragment fragment;

  CompanyDetailFragment$1(CompanyDetailFragment fragment) {
    this.fragment = fragment;
  }

  public void onClick(View v) {
    // Skipped once the fragment is detached, since there is no activity to start from.
    if (fragment.getActivity() != null)
      FullCompanyJobsFragment.go(fragment.getActivity(), fragment.entity.id, fragment.isShowMap, fragment.isFromFullCompy);
  }
}
