/*
 * Shows a company's details, loaded by company and job id. go puts both ids in a bundle for
 * CommonActivity, onCreateView reads them back and binds the views, and onViewCreated starts the
 * request. A successful response replaces entity and sets isShowMap from showalias. These two
 * fields then decide the address text, the arrow, the map click and what the all-jobs row passes
 * on. Only the first address is shown, and at most ten names fill the fl views.
 */
package com.selnerix.android.ui.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.reward.AddressModel;
import com.selnerix.android.model.reward.CompanyDetailEntity;
import com.selnerix.android.model.reward.CompanyDetailRequestModel;
import com.selnerix.android.model.reward.CompanyDetailResponseModel;
import com.selnerix.android.ui.scanandmap.MapViewBDActivity;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetailFragment extends BaseFragment {

    /**
     * The ids stay 0 when the fragment has no arguments. The request then goes out with 0 for
     * each.
     */
    int company_id = 0;
    int job_id = 0;
    ImageView arrow;
    LinearLayout fl1layout, fl2layout;
    TextView fl1, fl2, fl3, fl4, fl5, fl6, fl7, fl8, fl9, fl10;
    FrameLayout4Loading layout4Loading;
    /**
     * Holds ten views in order. Index i shows entity.fl index i.
     */
    ArrayList<TextView> fl;
    TextView com_name, area_tv, road_tv, indu_tv, com_desc;
    RelativeLayout all_job_rt, tomap;
    /**
     * Starts as a fresh object, so a tap on the all-jobs row before the load ends passes this
     * object's id.
     */
    CompanyDetailEntity entity = new CompanyDetailEntity();
    private boolean isFromFullCompy = true;//是不是在全部公司页面跳转过来的
    /**
     * False until a successful response sets it from showalias.
     */
    private boolean isShowMap = false;

    public static void go(Activity activity, int company_id, int job_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("company_id", company_id);
        bundle.putInt("job_id", job_id);
        CommonActivity.start(activity, CompanyDetailFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.company_detail, container, false);
        all_job_rt = (RelativeLayout) view.findViewById(R.id.all_company_job_rt);
        all_job_rt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click may come after the fragment has been detached, and then getActivity
                // returns null.
                if (getActivity() != null)
                    FullCompanyJobsFragment.go(getActivity(), entity.id,isShowMap,isFromFullCompy);

            }
        });
        // Read here, before onViewCreated calls loadData, so the request uses these values.
        if (getArguments() != null) {
            company_id = getArguments().getInt("company_id");
            job_id = getArguments().getInt("job_id");
        }

        layout4Loading = (FrameLayout4Loading) view.findViewById(R.id.mFrameLayout4Loading);
        fl1layout = (LinearLayout) view.findViewById(R.id.fl1layout);
        fl2layout = (LinearLayout) view.findViewById(R.id.fl2layout);
        area_tv = (TextView) view.findViewById(R.id.area_tv);
        indu_tv = (TextView) view.findViewById(R.id.indu_tv);
        com_desc = (TextView) view.findViewById(R.id.com_desc);
        road_tv = (TextView) view.findViewById(R.id.road_tv);
        tomap = (RelativeLayout) view.findViewById(R.id.tomap);
        com_name = (TextView) view.findViewById(R.id.com_name);
        arrow = (ImageView) view.findViewById(R.id.icon_arrow);
        fl = new ArrayList<TextView>();
        fl1 = (TextView) view.findViewById(R.id.fl1);
        fl2 = (TextView) view.findViewById(R.id.fl2);
        fl3 = (TextView) view.findViewById(R.id.fl3);
        fl4 = (TextView) view.findViewById(R.id.fl4);
        fl5 = (TextView) view.findViewById(R.id.fl5);
        fl6 = (TextView) view.findViewById(R.id.fl6);
        fl7 = (TextView) view.findViewById(R.id.fl7);
        fl8 = (TextView) view.findViewById(R.id.fl8);
        fl9 = (TextView) view.findViewById(R.id.fl9);
        fl10 = (TextView) view.findViewById(R.id.fl10);
        fl.add(fl1);
        fl.add(fl2);
        fl.add(fl3);
        fl.add(fl4);
        fl.add(fl5);
        fl.add(fl6);
        fl.add(fl7);
        fl.add(fl8);
        fl.add(fl9);
        fl.add(fl10);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the loading layout and all text views are bound before the
        // request starts.
        layout4Loading.showLoadingView();
        loadData();
    }

    public void loadData() {
        CompanyDetailRequestModel requestModel = new CompanyDetailRequestModel();
        requestModel.id = company_id;
        requestModel.jid = job_id;
        MiJobApi.getCompanyDetail(requestModel, new HttpResponseHandler<CompanyDetailResponseModel>() {
            @Override
            protected void onSuccess(CompanyDetailResponseModel responseModel) {
                // The loading view is hidden for any response. When code is not SUCCESS_CODE,
                // nothing else is filled.
                layout4Loading.hideLoadingView();
                if (responseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                    entity = responseModel.data;
                    // A showalias of "0" means the full address, the arrow and the map click are
                    // enabled. Any other value shows only province-city.
                    isShowMap = entity.showalias.equals("0");
                    List<AddressModel> list = entity.address;
                    // With an empty address list, the area and road texts keep their layout
                    // defaults.
                    if (list.size() > 0) {
                        AddressModel model = list.get(0);
                        // When province and city match (a municipality), the city is left out so
                        // the name is not repeated.
                        if (model.province.equals(model.city))
                            area_tv.setText("地区 ： " + model.province + " " + model.district);
                        else
                            area_tv.setText("地区 ： " + model.province + " " + model.city + " " + model.district);
                        if(isShowMap){
                            road_tv.setText(model.address_all);
                            arrow.setVisibility(View.VISIBLE);
                        }
                        else{
                            road_tv.setText(model.province + "-"+ model.city);
                            arrow.setVisibility(View.GONE);
                        }
                    }

                    // With no names, the first row of name views is hidden.
                    if (entity.fl.size() == 0) {
                        fl1layout.setVisibility(View.GONE);
                    }
                    // The second row shows only when there are more than five names. For example,
                    // 7 names show both rows, set fl1 to fl7, and leave fl8 to fl10 with their
                    // layout text.
                    if (entity.fl.size() <= 5) {
                        fl2layout.setVisibility(View.GONE);
                    } else {
                        fl2layout.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < entity.fl.size(); i++) {
                        // Names past the tenth are skipped, since fl holds only ten views.
                        if (fl.size() > i)
                            fl.get(i).setText(entity.fl.get(i).name);
                    }
                    indu_tv.setText("行业 ： " + entity.hy_name);
                    com_desc.setText(entity.intro);
                    com_name.setText(entity.name);
                    // The map listener is attached only after a successful load. Before that, a
                    // tap on this row does nothing here.
                    tomap.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (entity != null && entity.address.size() > 0) {
                                AddressModel model = entity.address.get(0);
                                // Navigation also needs isShowMap. Both flags must be true for the
                                // map to open.
                                if (isFromFullCompy && model != null) {
                                    try {
                                        // Coordinates arrive as strings. If a parse fails, the
                                        // exception is caught and printed, and no map opens.
                                        double lat = Double.valueOf(model.lat);
                                        double lng = Double.valueOf(model.lng);
                                        if(isShowMap)
                                            MapViewBDActivity.goToMap(getActivity(), lat, lng);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    });
                }
            }

            @Override
            protected void onFinish() {
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) {
                // A failure only hides the loading view. No exception view or retry is offered,
                // and the layout's default texts remain.
                layout4Loading.hideLoadingView();
            }
        });
    }
}
