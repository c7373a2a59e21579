/*
 * Loads the recommended-job reward entries for one id and shows them as a list, with a loading,
 * no-data or error view around it. goTo puts the id in a Bundle under "id" and opens this fragment
 * through CommonActivity. onCreateView reads the id back, and onViewCreated finds the views and
 * calls doRequest. The loading frame's refresh click also calls doRequest. Each successful
 * response builds a new ShareAdapter. Its rows open either the job detail screen or the
 * recommendation status screen for the item's id, parsed to an int.
 */
package com.selnerix.android.ui.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.friend.mnew.MyRecJobRewardResponseModel;
import com.selnerix.android.model.friend.mnew.MyRecJobRewardResponseModel.MyRecJobReward;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.ui.jobrecommend.JobRecommendStatusListActivity;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;

public class FriendListTopFragment extends BaseFragment {
    private FrameLayout4Loading mFrameLayout4Loading;

    private ListView mListView;

    private ShareAdapter mAdapter;

    /**
     * Comes from the "id" argument; it stays 0 when no arguments bundle was set.
     */
    private int id;

    /**
     * Cleared and refilled on each successful response, then copied into a fresh adapter.
     */
    ArrayList<MyRecJobReward> mDataList = new ArrayList<MyRecJobReward>();

    /**
     * The "id" key must match the one onCreateView reads, or the request is sent with 0.
     */
    public static void goTo(Activity activity,int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        CommonActivity.start(activity, FriendListTopFragment.class, args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_* attributes in the layout file are not applied.
        View contextView = inflater.inflate(R.layout.friendshare_list_fragment, null);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // getInt returns 0 when the key is absent.
            id = bundle.getInt("id");
        }


        return contextView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here, after onCreateView returns the inflated layout, so they exist
        // before doRequest uses them.
        mFrameLayout4Loading = (FrameLayout4Loading) this.finder.find(R.id.mFrameLayout4Loading);
        mListView = (ListView) this.finder.find(R.id.mListView);
        // The refresh click repeats the same request with the same id.
        mFrameLayout4Loading.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRequest();
            }
        });
        //设置adapter
        doRequest();
    }

    private void doRequest() {
        // onSuccess hides the loading view, and onFail replaces it with the exception view.
        mFrameLayout4Loading.showLoadingView();
        MiJobApi.myRecJobReward(id, new HttpResponseHandler<MyRecJobRewardResponseModel>() {
            @Override
            protected void onSuccess(final MyRecJobRewardResponseModel model) {
                mFrameLayout4Loading.hideLoadingView();
                if (model != null) {
                    // Three cases: a success code with data fills the list, COMMON_FAIL_CODE shows
                    // the no-data view, and any other code or a null model only hides the loading
                    // view.
                    if (model.code == HttpResponseHandler.SUCCESS_CODE && model.data != null) {
                        mDataList.clear();
                        mDataList.addAll(model.data);
                        // An empty list shows the no-data view and leaves whatever adapter the
                        // list already had.
                        if (mDataList.size() == 0) {
                            mFrameLayout4Loading.showNoDataView();
                        } else {
                            // A new adapter and a new item listener are set on every non-empty
                            // success rather than updating the old adapter.
                            mAdapter = new ShareAdapter(getActivity());
                            mAdapter.addAll(mDataList);
                            mListView.setAdapter(mAdapter);
                            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> view, View v, int position, long id) {
                                    try {
                                        // The item's id is a string. A non-numeric id throws
                                        // NumberFormatException, which is caught, so the tap does
                                        // nothing.
                                        MyRecJobReward mItem = (MyRecJobReward) view.getItemAtPosition(position);
                                        JobDetailActivity.goToJobDetail(getActivity(), Integer.parseInt(mItem.id));
                                    } catch (Exception ex) {
                                    }
                                }
                            });
                        }
                    } else if (model.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                        mFrameLayout4Loading.showNoDataView();
                    }
                }
            }

            @Override
            protected void onFail(int failCode, String error) {
                mFrameLayout4Loading.showExceptionView();
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Builds each row from a MyRecJobReward. Both row parts have their own click listeners bound
     * to that row's item.
     */
    private static class ShareAdapter extends ArrayAdapter<MyRecJobReward> {

        private Context mContext;

        public ShareAdapter(Context context) {
            // The resource id 0 is never inflated, because getView inflates the row layout itself.
            super(context, 0);
            mContext = context;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;
            // A new row is inflated and its child views are cached in a ViewHolder tag. A recycled
            // row reuses the holder and skips the findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.jobfriend_recommending_share_item, null);

                viewHolder.mJobIdTV = (TextView) convertView.findViewById(R.id.mJobIdTV);
                viewHolder.mJobNameTV = (TextView) convertView.findViewById(R.id.mJobNameTV);
                viewHolder.mMoneyTV = (TextView) convertView.findViewById(R.id.mMoneyTV);
                viewHolder.mShareTV = (TextView) convertView.findViewById(R.id.mShareTV);
                viewHolder.mRecommendCountTV = (TextView) convertView.findViewById(R.id.mRecommendCountTV);
                viewHolder.mJobDetailLayout = (LinearLayout) convertView.findViewById(R.id.mJobDetailLayout);
                viewHolder.mStatusLayout = (LinearLayout) convertView.findViewById(R.id.mStatusLayout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final MyRecJobReward model = getItem(position);

            viewHolder.mJobIdTV.setText(model.sn);
            viewHolder.mJobNameTV.setText(model.name);
            // Empty amounts are written back into the item as "0", so the row shows "￥0". The
            // change stays in the adapter's object on later binds.
            if (TextUtils.isEmpty(model.com_recome)) {
                model.com_recome = "0";
            }
            if (TextUtils.isEmpty(model.com_share)) {
                model.com_share = "0";
            }
            viewHolder.mMoneyTV.setText("￥" +model.com_recome);
            viewHolder.mShareTV.setText("￥" +model.com_share);
            viewHolder.mRecommendCountTV.setText(model.num);

            // Listeners are set on every bind, so a recycled row opens the item now shown in it
            // rather than the one it was first built for.
            viewHolder.mJobDetailLayout.setBackgroundResource(R.drawable.default_selector);
            viewHolder.mStatusLayout.setBackgroundResource(R.drawable.default_selector);
            viewHolder.mJobDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JobDetailActivity.goToJobDetail(mContext, Integer.parseInt(model.id));
                    } catch (Exception ex) {
                    }
                }
            });
            viewHolder.mStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // With a non-empty rec_id, the uid of each entry is collected and passed
                        // on. With a null or empty rec_id, the overload without uids is used. For
                        // example, two RecId entries give a list of two uids.
                        if (null != model.rec_id && model.rec_id.size() > 0) {
                            ArrayList<String> uids = new ArrayList<String>();
                            for (MyRecJobRewardResponseModel.RecId recId : model.rec_id) {
                                uids.add(recId.uid);
                            }
                            JobRecommendStatusListActivity.goTo(mContext, Integer.parseInt(model.id), uids, 0);
                        } else {
                            JobRecommendStatusListActivity.goTo(mContext, Integer.parseInt(model.id), 0);
                        }
                    } catch (Exception ex) {
                    }
                }
            });

            return convertView;
        }

    }

    /**
     * Holds one row's child views. It is stored as the row's tag so recycled rows can be rebound
     * without new lookups.
     */
    public static class ViewHolder {
        public TextView mJobIdTV, mJobNameTV, mMoneyTV, mShareTV, mRecommendCountTV;
        public LinearLayout mJobDetailLayout, mStatusLayout;
    }

}
