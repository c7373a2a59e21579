/*
 * Shows a pull-to-refresh list of reward jobs filtered by area and industry, and opens a job's
 * detail screen when a row is tapped. When the view is created, it sets up a one-shot location
 * callback, and onStart starts locating. The first callback puts the located city in the area
 * label, runs the first query and only then installs the click and refresh listeners. Area changes
 * arrive as AreaTotalEntity events on the bus registered in onCreate, and industry changes come
 * through a picker dialog fed by the industry list; both call loadData, which remembers its
 * arguments so a pull-down repeats the last query.
 */
package com.selnerix.android.ui.reward;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.bottomPopEntity.BasePopEntity;
import com.selnerix.android.model.bottomPopEntity.BasePopModel;
import com.selnerix.android.model.mysearch.InduEntity;
import com.selnerix.android.model.mysearch.InduListResponse;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.model.reward.CityEntity;
import com.selnerix.android.model.reward.DistEntity;
import com.selnerix.android.model.reward.ProvinceEntity;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.model.reward.RewardListRequestModel;
import com.selnerix.android.model.reward.RewardListResponseModel;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.util.handler.MResponseListener;
import com.selnerix.android.util.locate.MBDLocationUtil;
import com.selnerix.android.util.locate.MLocationModel;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

public class RewardFragment extends BaseFragment {
    private PullToRefreshListView collect_job_list_lv;
    private JobListAdapter adapter;
    /**
     * Rows shown by the adapter. Each successful response clears this list, and it is replaced by
     * the response list only when that list is non-empty.
     */
    private List list = new ArrayList();
    private LinearLayout area_lt, career_lt;
    private TextView area_tv, career_tv;
    private FrameLayout4Loading frameLayout4Loading;
    private int indu_id;
    /**
     * Holds only the ids of the last area received in onEventMainThread. The industry picker
     * reuses them so that changing the industry keeps the chosen area.
     */
    private AreaTotalEntity totalEntity = new AreaTotalEntity();
    /**
     * These three entities feed only the first, location-based query, and of them only
     * cityEntity.name is ever updated, from the located city.
     */
    private ProvinceEntity provinceEntity = new ProvinceEntity();
    private CityEntity cityEntity = new CityEntity();
    private DistEntity distEntity = new DistEntity();
    /**
     * Industry id picked in the dialog. It is sent with every later area or industry query.
     */
    private int career_id;
    /**
     * These fields hold the arguments of the most recent loadData call, which pull-to-refresh
     * replays.
     */
    String last_cityName = "";
    int last_province_id, last_city_id, last_dist_id, last_indu_id;
    private Activity thisActivity;
    /**
     * Set when a pull-down schedules a reload and cleared when any loadData request succeeds or
     * fails, so a second pull made while one is pending is ended at once.
     */
    private boolean isRefreshing;
    private MBDLocationUtil locationUtil;
    /** Waits for the first location; null once it came. */
    private MResponseListener firstLocationListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the location helper built in onCreateView, which runs after onAttach.
        thisActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive area selections; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Locating runs from start to stop until the first location came.
        if (locationUtil != null && firstLocationListener != null) {
            locationUtil.startLocating(firstLocationListener, 0, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (locationUtil != null) {
            // Stops locating whether or not the first location has arrived, so locating does not
            // go on past onStop.
            locationUtil.stopLocating();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.resume_list_fragment, container, false);
        collect_job_list_lv = (PullToRefreshListView) v.findViewById(R.id.collect_job_list_lv);
        frameLayout4Loading = (FrameLayout4Loading) v.findViewById(R.id.collect_list_loading);
        area_tv = (TextView) v.findViewById(R.id.area_tv);
        career_tv = (TextView) v.findViewById(R.id.career);
        area_lt = (LinearLayout) v.findViewById(R.id.area_lt);
        career_lt = (LinearLayout) v.findViewById(R.id.career_lt);
        locationUtil = new MBDLocationUtil(thisActivity);
        // The first load waits for this location callback, which onStart asks for. The filter and
        // pull-to-refresh listeners are also installed only here, so the list cannot be filtered
        // or refreshed before the callback fires.
        firstLocationListener = new MResponseListener() {
            @Override
            protected void onResponse(Object o) {
                firstLocationListener = null;
                // A null result still triggers the first load, with cityEntity.name and the label
                // left as they were.
                if (o != null) {
                    MLocationModel model = (MLocationModel) o;
                    cityEntity.name = model.mCity;
                    String tv_name = model.mCity;
                    area_tv.setText(StringUtils.isNullOrEmpty(tv_name) ? "" : tv_name);
                }
                // Nothing in this class assigns indu_id, so this first query carries industry 0;
                // later queries send career_id instead.
                loadData(provinceEntity.id, cityEntity.id, distEntity.id, indu_id, cityEntity.name);
                setListener();
            }
        };

        return v;
    }

    private void setListener() {
        area_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is read back here. Area choices reach this fragment only through
                // onEventMainThread.
                AreaPopDialogFragment diag = AreaPopDialogFragment.newInstanceExt(true);
                diag.show(getActivity().getSupportFragmentManager(), AreaPopDialogFragment.class.getCanonicalName());
            }
        });
        career_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonPopDialogFragment.DialogCallback dialogCallback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity entity) {
                        career_tv.setText(entity.name);
                        career_id = entity.id;
                        // Uses the area ids from the last area event and an empty city name, so
                        // the located city from the first load is not sent again. Before any area
                        // event, the ids are those of the freshly built AreaTotalEntity.
                        loadData(totalEntity.provinceEntity.id, totalEntity.cityEntity.id, totalEntity.distEntity.id, career_id, "");
                    }
                };
                // One model is built each time the dialog is opened. onUpdateData fills it and
                // posts it on the event bus with a status: Empty for a non-success code, Sucess
                // with one entry per industry, or Failed when the request fails.
                BasePopModel model = new BasePopModel();
                CommonPopDialogFragment.UpdateData updateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        MiJobApi.getInduList(new HttpResponseHandler<InduListResponse>() {
                            @Override
                            protected void onSuccess(InduListResponse indus) {
                                if (indus.code != HttpResponseHandler.SUCCESS_CODE) {
                                    model.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                } else {
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    // Each industry becomes a pick entry keeping its name and id,
                                    // and onCallback later stores that id as career_id.
                                    for (InduEntity data : indus.data) {
                                        BasePopEntity popEntity = new BasePopEntity();
                                        popEntity.name = data.indu_name;
                                        popEntity.id = data.indu_id;
                                        model.list.add(popEntity);
                                    }
                                    EventBus.getDefault().post(model);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
                                MToastUtil.show(errorInfo);
                                model.callBackStatus = BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }

                        });
                    }
                };

                CommonPopDialogFragment dialogFragment = CommonPopDialogFragment.newInstance("请选择行业", updateData, dialogCallback);
                dialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
            }
        });

        collect_job_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Reads the row through the parent view's adapter, which uses the same positions
                // as the click, rather than indexing list directly.
                RewardJobEntity entity = (RewardJobEntity) parent.getItemAtPosition(position);
                JobDetailActivity.goToJobDetail(getActivity(), entity.id);
            }
        });
        collect_job_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only the first pull schedules a reload; a pull made while isRefreshing is set
                // just closes the indicator.
                if (!isRefreshing) {
                    isRefreshing = true;
                    // Reload with the last used filters after a short delay
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The replayed city name is still dropped if the area label now reads
                            // "全国", because loadData checks the label at send time.
                            loadData(last_province_id, last_city_id, last_dist_id, last_indu_id, last_cityName);
                        }
                    }, 100);
                } else {
                    collect_job_list_lv.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

    }


    public void loadData(int province_id, int city_id, int dist_id, int indu_id, String cityName) {
        // Recorded before the request is sent, so a refresh repeats this call even when it failed.
        last_province_id = province_id;
        last_city_id = city_id;
        last_dist_id = dist_id;
        last_indu_id = indu_id;
        last_cityName = cityName;

        // The loading view stays until one of the callbacks below hides it.
        frameLayout4Loading.showLoadingView();
        RewardListRequestModel requestModel = new RewardListRequestModel();

        requestModel.province = province_id;
        requestModel.city = city_id;
        requestModel.district = dist_id;
        requestModel.indu_id = indu_id;
        // While the label reads "全国", no city name is set on the request, whatever cityName holds.
        // A response handled below can put that text in the label.
        if (!(area_tv.getText().toString().trim().equals("全国"))){
            requestModel.cityname = cityName;
        }

        MiJobApi.getRewardJobList(requestModel, new HttpResponseHandler<RewardListResponseModel>() {
            @Override
            protected void onSuccess(RewardListResponseModel responseModel) {
                frameLayout4Loading.hideLoadingView();
                collect_job_list_lv.onRefreshComplete();
                isRefreshing = false;
                // This local list shadows the field of the same name.
                List<RewardJobEntity> list = responseModel.data;
                // Cleared before the size check so that an empty response also empties the shown
                // list.
                RewardFragment.this.list.clear();
                // The label changes only when the server reports "全国" with flag false. From then
                // on, requests omit the city name.
                if (responseModel.location.equals("全国") && !responseModel.flag){
                    area_tv.setText(responseModel.location);
                }
                if (list != null && list.size() > 0) {
                    RewardFragment.this.list = list;
                }

                if (list == null || list.size() == 0){
                    frameLayout4Loading.showEmptyView("暂无悬赏职位，请稍后再试");
                }
                // A new adapter is built on every success, including the empty case, so old rows
                // are never left after an empty response.
                adapter = new JobListAdapter(RewardFragment.this.list);
                collect_job_list_lv.setAdapter(adapter);
            }

            @Override
            protected void onFail(int errorCode, String info) {
                // On failure, the previous rows and adapter stay in place.
                if (frameLayout4Loading != null) {
                    frameLayout4Loading.hideLoadingView();
                }
                collect_job_list_lv.onRefreshComplete();
                isRefreshing = false;
                MToastUtil.show(info);
            }

            @Override
            protected void onFinish() {

            }
        });

    }

    /**
     * Handles an AreaTotalEntity posted on the bus: it builds the area label from the names,
     * stores the ids for the industry picker and reloads with the current industry. When province
     * and city names match, the city is left out, so "P", "P", "D" gives "P D". When city and
     * district match, the district is left out, so "P", "C", "C" gives "P C". Otherwise all three
     * are shown, as "P C D".
     */
    public void onEventMainThread(AreaTotalEntity totalEntity) {
        if (!totalEntity.provinceEntity.name.equals(totalEntity.cityEntity.name)) {
            if (totalEntity.cityEntity.name.equals(totalEntity.distEntity.name)) {
                String tv_name = totalEntity.provinceEntity.name + " " + totalEntity.cityEntity.name;
                area_tv.setText(StringUtils.isNullOrEmpty(tv_name) ? "" : tv_name);
            } else {
                String tv_name = totalEntity.provinceEntity.name + " " + totalEntity.cityEntity.name + " " + totalEntity.distEntity.name;
                area_tv.setText(StringUtils.isNullOrEmpty(tv_name) ? "" : tv_name);
            }
        } else {
            String tv_name = totalEntity.provinceEntity.name + " " + totalEntity.distEntity.name;
            area_tv.setText(StringUtils.isNullOrEmpty(tv_name) ? "" : tv_name);
        }
        // Only the ids are copied into the field's own sub-entities; the event object itself is
        // not kept.
        this.totalEntity.provinceEntity.id = totalEntity.provinceEntity.id;
        this.totalEntity.cityEntity.id = totalEntity.cityEntity.id;
        this.totalEntity.distEntity.id = totalEntity.distEntity.id;
        // An empty city name is passed, so the area is given by ids alone.
        loadData(totalEntity.provinceEntity.id, totalEntity.cityEntity.id, totalEntity.distEntity.id, career_id, "");
    }
}
