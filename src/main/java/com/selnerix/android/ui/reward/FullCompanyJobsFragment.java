/*
 * Shows the job list the server returns for the cd value it receives, inside a CommonActivity
 * started by one of the go methods. The go overloads put CD and, optionally, FLAG and FROMALLJOB
 * into the arguments, and onCreateView reads them, leaving both booleans false when absent.
 * onViewCreated shows the loading view and calls loadData, and the loading layout's refresh click
 * repeats that pair. A tapped job opens JobDetailActivity with fromall, flag and the job's id.
 */
package com.selnerix.android.ui.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.reward.FullJobsListResponseModel;
import com.selnerix.android.model.reward.FullJobsRequestModel;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

public class FullCompanyJobsFragment extends BaseFragment {

    /**
     * Sent to the server as requestModel.cd.
     */
    int cd;
    /**
     * Also decides showalias in loadData and is passed on to the job detail screen.
     */
    boolean flag = false;

    FrameLayout4Loading loadingLayout;

    ListView mListView;

    List<RewardJobEntity> listdata = new ArrayList<>();

    boolean fromall = false;

    /**
     * Each overload sets fewer keys; any key left out keeps its false default in onCreateView.
     */
    public static void go(Activity context, int cd) {
        Bundle bundle = new Bundle();
        bundle.putInt("CD", cd);
        CommonActivity.start(context, FullCompanyJobsFragment.class, bundle);
    }

    public static void go(Activity context, int cd, boolean flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("CD", cd);
        bundle.putBoolean("FLAG", flag);
        CommonActivity.start(context, FullCompanyJobsFragment.class, bundle);
    }

    public static void go(Activity context, int cd, boolean flag, boolean alljob) {
        Bundle bundle = new Bundle();
        bundle.putInt("CD", cd);
        bundle.putBoolean("FLAG", flag);
        bundle.putBoolean("FROMALLJOB", alljob);
        CommonActivity.start(context, FullCompanyJobsFragment.class, bundle);
    }

    public FullCompanyJobsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.full_company_jobs_fragment, container, false);
        loadingLayout = (FrameLayout4Loading) rootView.findViewById(R.id.frameLayout4loading);
        mListView = (ListView) rootView.findViewById(R.id.list_lv);
        // getArguments is used without a null check, which holds when the fragment is started
        // through go; a missing CD would read as 0.
        cd = getArguments().getInt("CD");
        // containsKey keeps the false default when the launcher did not set the key.
        if (getArguments().containsKey("FLAG")) {
            flag = getArguments().getBoolean("FLAG");
        }
        if (getArguments().containsKey("FROMALLJOB")) {
            fromall = getArguments().getBoolean("FROMALLJOB");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingLayout.showLoadingView();
        // A refresh click shows the loading view again and repeats the request.
        loadingLayout.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoadingView();
                loadData();
            }
        });
        loadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void loadData() {
        FullJobsRequestModel requestModel = new FullJobsRequestModel();
        requestModel.cd = cd;
        // showalias is the inverse of flag: 1 when flag is false, 0 when it is true.
        int showalias = 0;
        if (!flag) {
            showalias = 1;
        }
        MiJobApi.getFullJobs(requestModel, showalias, new HttpResponseHandler<FullJobsListResponseModel>() {
            @Override
            protected void onSuccess(FullJobsListResponseModel model) {
                // The loading view is hidden before the code check, so a response with another
                // code leaves the list unchanged.
                loadingLayout.hideLoadingView();
                if (model.code == HttpResponseHandler.SUCCESS_CODE) {
                    // An empty result shows the empty view and leaves any earlier adapter in
                    // place.
                    if (model.data.size() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        // The old list is cleared and the field then points at the response list,
                        // which the new adapter receives.
                        listdata.clear();
                        listdata = model.data;
                        JobListAdapter adapter = new JobListAdapter(listdata);
                        mListView.setAdapter(adapter);
                        // The click listener is set again on each load that has data, replacing
                        // the previous one.
                        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                RewardJobEntity entity = (RewardJobEntity) parent.getItemAtPosition(position);
                                JobDetailActivity.goToJobDetail(getActivity(),fromall,flag,entity.id);
                            }
                        });
                    }
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                // A failed request shows the exception view, and a refresh click from there
                // retries the load.
                loadingLayout.showExceptionView();
            }

            @Override
            protected void onFinish() {

            }
        });
    }
}
