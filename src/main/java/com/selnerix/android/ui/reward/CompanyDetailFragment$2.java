package com.selnerix.android.ui.reward;

import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.model.reward.AddressModel;
import com.selnerix.android.model.reward.CompanyDetailResponseModel;

import java.util.List;

class CompanyDetailFragment$2 extends HttpResponseHandler<CompanyDetailResponseModel> {

  final CompanyDetailFragment fragment;

  CompanyDetailFragment$2(CompanyDetailFragment fragment) {
    this.fragment = fragment;
  }

  protected void onSuccess(CompanyDetailResponseModel t) {
    // The loader is hidden for every response. A code other than 200 leaves all fields empty.
    fragment.layout4Loading.hideLoadingView();
    if (t.code == 200)
    {
      fragment.entity = t.data;
      // isShowMap is true only when showalias is exactly "0". It decides the road text, the arrow,
      // and whether tapping the map row opens the map.
      fragment.isShowMap = fragment.entity.showalias.equals("0");
      List<AddressModel> addressMdList = fragment.entity.address;
      if (addressMdList.size() > 0)
      {
        AddressModel addressModel = addressMdList.get(0);
        // When province and city match, the city is left out so the name is not repeated. Province
        // A, city A and district B give the prefix followed by "A B".
        if (addressModel.province.equals(addressModel.city))
          fragment.area_tv.setText((new StringBuilder("\u5730\u533A \uFF1A ")).append(addressModel.province).append(" ").append(addressModel.district).toString());
        else
          fragment.area_tv.setText((new StringBuilder("\u5730\u533A \uFF1A ")).append(addressModel.province).append(" ").append(addressModel.city).append(" ").append(addressModel.district).toString());
        if (fragment.isShowMap)
        {
          fragment.road_tv.setText(addressModel.address_all);
          // 0 is View.VISIBLE and 8 is View.GONE.
          fragment.arrow.setVisibility(0);
        } else
        {
          fragment.road_tv.setText((new StringBuilder()).append(addressModel.province).append("-").append(addressModel.city).toString());
          fragment.arrow.setVisibility(8);
        }
      }
      // The first tag row is hidden only for an empty tag list. The second row shows only with
      // more than five tags, so seven tags fill fl1 to fl7 and show both rows.
      if (fragment.entity.fl.size() == 0)
        fragment.fl1layout.setVisibility(8);
      if (fragment.entity.fl.size() <= 5)
        fragment.fl2layout.setVisibility(8);
      else
        fragment.fl2layout.setVisibility(0);
      // The inner check drops tags past the tenth, since there are only ten views.
      for (int i = 0; i < fragment.entity.fl.size(); i++)
        if (fragment.fl.size() > i)
          fragment.fl.get(i).setText(fragment.entity.fl.get(i).name);

      fragment.indu_tv.setText((new StringBuilder("\u884C\u4E1A \uFF1A ")).append(fragment.entity.hy_name).toString());
      fragment.com_desc.setText(fragment.entity.intro);
      fragment.com_name.setText(fragment.entity.name);
      // The map row gets its listener only after a successful load, so tapping it before then does
      // nothing.
      fragment.tomap.setOnClickListener(new CompanyDetailFragment$2$1(this));
    }
  }

  protected void onFinish() {
  }

  protected void onFail(int errorCode, String message) {
    fragment.layout4Loading.hideLoadingView();
  }
}
