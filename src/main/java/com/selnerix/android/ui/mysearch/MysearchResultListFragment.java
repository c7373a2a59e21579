/*
 * Lists job results for a search, using either a list passed in the arguments or a fetch of a
 * saved search's results by id. The two go methods start it inside CommonActivity with one
 * argument or the other. onCreateView reads the arguments. onViewCreated either shows the passed
 * list directly or shows a loading view and requests the results through
 * MiJobApi.getMysearchResultListByHistory. Tapping a row in either case opens the job detail
 * screen for that job's id.
 */
package com.selnerix.android.ui.mysearch;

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
import com.selnerix.android.model.mysearch.MySearchResponseModel;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.ui.reward.JobListAdapter;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

public class MysearchResultListFragment extends BaseFragment {
    private ListView lv;
    /**
     * Set only when the jobs were passed in; when it is null, the results are fetched instead.
     */
    ArrayList<RewardJobEntity> modelList;
    FrameLayout4Loading layout4Loading;
    /**
     * Saved-search id to fetch; stays 0 when no id argument was given.
     */
    int search_list_id = 0;

    /**
     * Shows an already known result list without any request.
     */
    public static void go(Activity from, ArrayList<RewardJobEntity> modelList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("modelList", modelList);
        CommonActivity.start(from, MysearchResultListFragment.class, bundle);
    }

    /**
     * Shows the results of the saved search with this id, fetched when the view is created.
     */
    public static void go(Activity from, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("search_list_id", id);
        CommonActivity.start(from, MysearchResultListFragment.class, bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.my_search_result_list_fragment, container, false);
        lv = (ListView) rootView.findViewById(R.id.search_result_list_lv);
        layout4Loading = (FrameLayout4Loading) rootView.findViewById(R.id.search_list_loading);
        if (getArguments() != null) {
            // A passed list wins over an id when both are present.
            if (getArguments().getSerializable("modelList") != null)
                modelList = (ArrayList<RewardJobEntity>) getArguments().getSerializable("modelList");
            else if (getArguments().getSerializable("search_list_id") != null)
                search_list_id = getArguments().getInt("search_list_id");
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A passed list is shown at once, with no loading view.
        if (modelList != null) {
            JobListAdapter adapter = new JobListAdapter(modelList);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RewardJobEntity entity = (RewardJobEntity) parent.getItemAtPosition(position);
                    JobDetailActivity.goToJobDetail(getActivity(), entity.id);
                }
            });
        } else {
            // The loading view covers the list until the fetch for search_list_id returns.
            layout4Loading.showLoadingView();
            MiJobApi.getMysearchResultListByHistory(search_list_id, new HttpResponseHandler<MySearchResponseModel>() {
                @Override
                protected void onSuccess(MySearchResponseModel responseBody) {
                    layout4Loading.hideLoadingView();
                    List<RewardJobEntity> list = responseBody.data;
                    // An empty result shows the empty view; the empty adapter is still attached
                    // below.
                    if (list.size() == 0) {
                        layout4Loading.showEmptyView();
                    }
                    JobListAdapter adapter = new JobListAdapter(list);
                    lv.setAdapter(adapter);
                    // Same tap handling as for a passed list: the job id comes from the tapped
                    // entity.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            RewardJobEntity entity = (RewardJobEntity) parent.getItemAtPosition(position);
                            JobDetailActivity.goToJobDetail(getActivity(), entity.id);
                        }
                    });
                }

                @Override
                protected void onFail(int code, String errorInfo) {
                    // On failure the server's error text is shown and the list stays empty.
                    layout4Loading.hideLoadingView();
                    MToastUtil.show(errorInfo);
                }

                @Override
                protected void onFinish() {
                    // Hides the loading view again after either outcome.
                    layout4Loading.hideLoadingView();
                }
            });
        }
    }
}
