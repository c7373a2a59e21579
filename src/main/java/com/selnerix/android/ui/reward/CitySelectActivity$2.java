package com.selnerix.android.ui.reward;

import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.model.reward.CityListResponseModel;
import com.selnerix.android.util.MToastUtil;

class CitySelectActivity$2 extends HttpResponseHandler<CityListResponseModel> {

  final CitySelectActivity activity;

  CitySelectActivity$2(CitySelectActivity activity) {
    this.activity = activity;
  }

  protected void onSuccess(CityListResponseModel t) {
    // listdata must be set before the adapter is attached, because the adapter reads the
    // activity's list directly for its count and rows.
    activity.listdata = t.data;
    CitySelectActivity$DialogListAdapter mDialogListAdapter = new CitySelectActivity$DialogListAdapter(activity);
    activity.city_lv.setAdapter(mDialogListAdapter);
    activity.layout4Loading.hideLoadingView();
  }

  protected void onFinish() {
  }

  protected void onFail(int errorCode, String message) {
    // On failure the spinner is hidden and the server message is shown. The list gets no adapter.
    activity.layout4Loading.hideLoadingView();
    MToastUtil.show(message);
  }
}
