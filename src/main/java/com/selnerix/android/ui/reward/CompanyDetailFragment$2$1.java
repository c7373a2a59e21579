package com.selnerix.android.ui.reward;

import android.view.View;

import com.selnerix.android.model.reward.AddressModel;
import com.selnerix.android.ui.scanandmap.MapViewBDActivity;

class CompanyDetailFragment$2$1 implements View.OnClickListener {

  final CompanyDetailFragment$2 handler;

  CompanyDetailFragment$2$1(CompanyDetailFragment$2 handler) {
    this.handler = handler;
  }

  public void onClick(View v) {
    // The map opens only when an address exists, isFromFullCompy and isShowMap are true, and the
    // first address has coordinates that parse as numbers.
    if (handler.fragment.entity != null && handler.fragment.entity.address.size() > 0)
    {
      AddressModel addressModel = handler.fragment.entity.address.get(0);
      if (handler.fragment.isFromFullCompy && addressModel != null)
        try
        {
          double mLatitude = Double.valueOf(addressModel.lat).doubleValue();
          double mLongitude = Double.valueOf(addressModel.lng).doubleValue();
          if (handler.fragment.isShowMap)
            MapViewBDActivity.goToMap(handler.fragment.getActivity(), mLatitude, mLongitude, 0);
        }
        catch (Exception e)
        {
          // A missing or malformed lat or lng ends up here, and the tap does nothing.
          e.printStackTrace();
        }
    }
  }
}
