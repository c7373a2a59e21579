/*
 * Shows an about screen whose contact email comes from the server. The loading frame covers the
 * content while the request runs and switches to an exception view if the request fails; its
 * refresh click runs the same load again. The service row opens ServiceContextFragment through
 * CommonActivity. initView must run before loadData, because loadData uses the loading frame that
 * initView binds.
 */
package com.selnerix.android.ui.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.more.AboutUsResponseModel;
import com.selnerix.android.widget.FrameLayout4Loading;

public class AboutUsFragment extends BaseFragment {

    private FrameLayout4Loading aboutUs_loading;
    private TextView name;
    private TextView email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means no layout parameters from the container are applied to the inflated
        // root.
        return inflater.inflate(R.layout.about_us_fragment_layout, null);
    }

    /**
     * Calls super first so that `finder` is ready for the lookups in initView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        loadData();
    }

    private void initView(){
        aboutUs_loading = (FrameLayout4Loading) finder.find(R.id.aboutUs_loading);
        // Retry reuses loadData, which shows the loading view again before it sends a new request.
        aboutUs_loading.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        name = (TextView) finder.find(R.id.title_name);
        email = (TextView) finder.find(R.id.email);
        finder.find(R.id.service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonActivity.start(getActivity(), ServiceContextFragment.class, null);
            }
        });
    }

    private void loadData(){
        aboutUs_loading.showLoadingView();
        MiJobApi.aboutUs(new HttpResponseHandler<AboutUsResponseModel>() {
            @Override
            protected void onSuccess(AboutUsResponseModel responseBody) {
                // The loading view is hidden on any success response, even one whose code or data
                // makes the check below fail, and then the texts keep their layout defaults.
                aboutUs_loading.hideLoadingView();
                if(responseBody.code == HttpResponseHandler.SUCCESS_CODE && responseBody.data != null){
                    // The name line is fixed text; only the email comes from the response.
                    name.setText("中国领先的招聘平台");
                    email.setText("官方邮箱：" + responseBody.data.email);
                }
            }

            @Override
            protected void onFail(int code, String errorInfo) {
                aboutUs_loading.showExceptionView();
            }

            @Override
            protected void onFinish() {

            }
        });
    }
}
