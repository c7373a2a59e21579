/*
 * A static service description screen that inflates a fixed layout, binds no views and loads no
 * data; AboutUsFragment opens it from its service row.
 */
package com.selnerix.android.ui.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseFragment;

/**
 * Description：服务说明 <br/>
 */
public class ServiceContextFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about_service_fragment_layout, null);
    }
}
