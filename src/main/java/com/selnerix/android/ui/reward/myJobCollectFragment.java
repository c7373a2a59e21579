/*
 * Shows the signed-in user's collected jobs in a pull-to-refresh list, fetched from MiJobApi for
 * the uid that LoginHelper returns. onCreateView wires the views and item clicks, starts the first
 * load and adds pull-down refresh. An EventBus subscription, held from onCreate to onDestroy, lets
 * posted CollectFlagEntity events trigger a reload. Every load goes through loadData, whose two
 * callbacks close the loading overlay and the refresh indicator and clear isRefreshing. On success
 * it then either shows the empty view or binds a new JobListAdapter.
 */
package com.selnerix.android.ui.reward;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.reward.CollectFlagEntity;
import com.selnerix.android.model.reward.MyRewardListResponseModel;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.model.reward.RewardListRequestModel;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

public class myJobCollectFragment extends BaseFragment {
    private PullToRefreshListView collect_job_list_lv;
    /**
     * Holds the last non-empty result received; an empty response leaves it unchanged.
     */
    List list = new ArrayList();
    FrameLayout4Loading collect_list_loading;
    /**
     * Set only by a pull-down gesture and cleared by both loadData callbacks. A second pull while
     * a fetch is pending therefore just closes the indicator instead of sending another request.
     */
    private boolean isRefreshing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_job_collect_fragment, container, false);
        collect_job_list_lv=(PullToRefreshListView)rootView.findViewById(R.id.collect_job_list_lv);
        collect_list_loading=(FrameLayout4Loading)rootView.findViewById(R.id.collect_list_loading);
        collect_job_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                          // The item is read back through the parent's adapter, which holds
                          // RewardJobEntity rows. Its id opens the detail screen with the flag
                          // true.
                          RewardJobEntity entity = (RewardJobEntity) parent.getItemAtPosition(position);
                          JobDetailActivity.goToJobDetail(getActivity(), entity.id, true);
            }
        });
        // The first load runs as soon as the view is created and does not set isRefreshing.
        loadData();
        collect_job_list_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                if(!isRefreshing) {
                    isRefreshing=true;
                    // The reload is posted to the main looper 100 ms later rather than run inline
                    // inside the refresh callback.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 100);
                }else {
                    // When a fetch is already running, only the pull indicator is closed, so each
                    // pull still gets a matching onRefreshComplete.
                    collect_job_list_lv.onRefreshComplete();
                }
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        return rootView;
    }

    /**
     * Shows the loading overlay and requests the collected list for the current uid; results
     * arrive in the handler below. It is called by the initial view setup, by pull-down refresh
     * and by a CollectFlagEntity event.
     */
    public void loadData() {
        collect_list_loading.showLoadingView();
        RewardListRequestModel requestModel = new RewardListRequestModel();
        requestModel.uid=LoginHelper.getLoginUid();
        MiJobApi.getMycollectedJobList(requestModel,new HttpResponseHandler<MyRewardListResponseModel>() {
            @Override
            protected void onSuccess(MyRewardListResponseModel model) {
                collect_list_loading.hideLoadingView();
                collect_job_list_lv.onRefreshComplete();
                isRefreshing=false;
                List<RewardJobEntity> modelList =model.data;
                // A null or empty data list shows the empty view with its tip, and the adapter
                // already set is left as it was.
                if(modelList==null||modelList.isEmpty()){
                    collect_list_loading.showEmptyView();
                    collect_list_loading.setEmptyViewTip("您还未收藏职位");
                }else {
                    if(modelList!=null&&modelList.size()>0) {
                        list =modelList;
                    }
                    // A new adapter is built on every successful load, so the list shown always
                    // matches the latest non-empty response.
                    JobListAdapter adapter=new JobListAdapter(list);
                    collect_job_list_lv.setAdapter(adapter);
                }
            }
            @Override
            protected void onFail(int errorCode, String errorInfo) {
                collect_list_loading.hideLoadingView();
                collect_job_list_lv.onRefreshComplete();
                isRefreshing=false;
                // On failure the server's errorInfo appears in a toast and the current list stays
                // as it is.
                MToastUtil.show(errorInfo);
            }

            @Override
            protected void onFinish() {

            }
        });
    }
    /**
     * Receives CollectFlagEntity posts while this fragment is registered; only events with
     * isReflesh set cause a reload.
     */
    public void onEventMainThread(CollectFlagEntity event) {
        if(event.isReflesh) {
            loadData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer holds this fragment.
        EventBus.getDefault().unregister(this);
    }
}
