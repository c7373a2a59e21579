/*
 * Shows the step-by-step status of one recommendation, loaded by the id passed to goTo, with a
 * list footer whose text, icon and confirm area depend on the response's pay_status. onCreate
 * binds the views, attaches the footer and the adapter, then calls doRequest. doRequest refills
 * mDataList, which StatusDetailAdapter reads directly, and updates the footer. Tapping the
 * footer's submit text calls doSubmitRequest, which posts a money confirmation for the same id. On
 * a non-null reply it calls doRequest again, so the footer follows the new pay_status.
 */
package com.selnerix.android.ui.jobrecommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.model.jobrecommend.MoneyConfirmRequestModel;
import com.selnerix.android.model.jobrecommend.MoneyConfirmResponseModel;
import com.selnerix.android.model.jobrecommend.RecStatusDetailResponseModel;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;

/**
 * @des 职位推荐详情
 */
public class JobRecommendStatusDetailActivity extends BaseActivity {

    private CommonTitleView titleView;
    private ListView mListView;
    /**
     * Footer area holding the confirm action; only pay_status 4 makes it visible.
     */
    private View confirm_ly;//确认费页面
    private TextView mSubmitTV;
    private TextView mFooterTextView;
    private FrameLayout4Loading mFrameLayout4Loading;

    /**
     * Recommendation id from the "id" extra, 0 when absent; it is sent both when loading details
     * and when confirming.
     */
    private int id = 0;
    /**
     * Backing list shared with StatusDetailAdapter; it is replaced wholesale on each successful
     * load, so the adapter must be notified afterwards.
     */
    private ArrayList<RecStatusDetailResponseModel.StatusEntity> mDataList = new ArrayList<>();
    /**
     * Last response received; doSubmitRequest does nothing while this is null, so confirming needs
     * at least one completed load.
     */
    private RecStatusDetailResponseModel mRecStatusDetailResponseModel;

    private StatusDetailAdapter mAdapter = new StatusDetailAdapter();

    /**
     * Starts the screen; id selects the record to load and name is used only to build the title.
     */
    public static void goTo(Context context, int id, String name) {
        Intent intent = new Intent(context, JobRecommendStatusDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobrecommendstatusdetail_activity);
        mFrameLayout4Loading = (FrameLayout4Loading) findViewById(R.id.mFrameLayout4Loading);
        titleView = (CommonTitleView) findViewById(R.id.mTitleBar);
        mListView = (ListView) findViewById(R.id.mListView);
        View recommend_status_footer = LayoutInflater.from(this).inflate(R.layout.recommend_status_item_footer, null);
        confirm_ly = recommend_status_footer.findViewById(R.id.confirm_ly);
        mFooterTextView = (TextView) recommend_status_footer.findViewById(R.id.mFooterTextView);
        mSubmitTV = (TextView) recommend_status_footer.findViewById(R.id.mSubmitTV);
        mSubmitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSubmitRequest();
            }
        });
        // The footer is added before setAdapter, the order that older platform versions of
        // ListView need for a footer to appear.
        mListView.addFooterView(recommend_status_footer);
        mListView.setAdapter(mAdapter);

        Intent intent = getIntent();
        // Loading happens only when an intent is present; the title is the passed name followed by
        // the status-detail suffix.
        if (intent != null) {
            this.id = intent.getIntExtra("id", 0);
            titleView.setTitleText(intent.getStringExtra("name") + "状态详情");
            doRequest();
        }
    }

    private void doRequest() {
        mFrameLayout4Loading.showLoadingView();
        MiJobApi.getRecStatusInfo(id, new HttpResponseHandler<RecStatusDetailResponseModel>() {
            @Override
            protected void onSuccess(RecStatusDetailResponseModel response) {
                // Stored before the null check, so a null reply also leaves doSubmitRequest
                // inactive until the next non-null load.
                mRecStatusDetailResponseModel = response;
                mFrameLayout4Loading.hideLoadingView();
                if (mRecStatusDetailResponseModel != null && response.data != null) {
                    mDataList.clear();
                    mDataList.addAll(response.data);
                    // The footer icon is numbered by the entry count, one past the last row's
                    // icon. With 3 entries the rows show the reason icon, job_1 and job_2, and the
                    // footer shows job_3. A count of 0 or above 9 leaves the footer icon
                    // unchanged.
                    switch (mDataList.size()) {
                        case 1:
                            mFooterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_1, 0, 0, 0);
                            break;
                        case 2:
                            mFooterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_2, 0, 0, 0);
                            break;
                        case 3:
                            mFooterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_3, 0, 0, 0);
                            break;
                        case 4:
                            mFooterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_4, 0, 0, 0);
                            break;
                        case 5:
                            mFooterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_5, 0, 0, 0);
                            break;
                        case 6:
                            mFooterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_6, 0, 0, 0);
                            break;
                        case 7:
                            mFooterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_7, 0, 0, 0);
                            break;
                        case 8:
                            mFooterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_8, 0, 0, 0);
                            break;
                        case 9:
                            mFooterTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_9, 0, 0, 0);
                            break;


                    }
                    // Hidden first, so pay_status 1 and any value not handled below leave the
                    // confirm area hidden.
                    confirm_ly.setVisibility(View.GONE);
                    if (mRecStatusDetailResponseModel.pay_status == 1) {
                        confirm_ly.setVisibility(View.GONE);
                    } else if (mRecStatusDetailResponseModel.pay_status == 4) {
                        // Only state 4 shows the confirm area; the footer text and submit view
                        // stay as they were.
                        confirm_ly.setVisibility(View.VISIBLE);

                    } else if (mRecStatusDetailResponseModel.pay_status == 3) {
                        confirm_ly.setVisibility(View.GONE);

                        // States 2, 3, 5 and 6 each set their own footer message, hide the submit
                        // view and remove its click listener.
                        mFooterTextView.setText("申请已通过，等待发放中");
                        mSubmitTV.setVisibility(View.GONE);
                        mSubmitTV.setOnClickListener(null);
                    }
                    //多种状态的处理
                    else if (mRecStatusDetailResponseModel.pay_status == 2) {
                        confirm_ly.setVisibility(View.GONE);
                        mFooterTextView.setText("申请正在审批中");
                        mSubmitTV.setVisibility(View.GONE);
                        mSubmitTV.setOnClickListener(null);
                    } else if (mRecStatusDetailResponseModel.pay_status == 5) {
                        confirm_ly.setVisibility(View.GONE);
                        mFooterTextView.setText("申请已退回");
                        mSubmitTV.setVisibility(View.GONE);
                        mSubmitTV.setOnClickListener(null);
                    } else if (mRecStatusDetailResponseModel.pay_status == 6) {
                        confirm_ly.setVisibility(View.GONE);
                        mFooterTextView.setText("职位推荐已经完成");
                        mSubmitTV.setVisibility(View.GONE);
                        mSubmitTV.setOnClickListener(null);
                    }


                    // Redraws the rows from the refreshed mDataList; the footer views were already
                    // updated directly above.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFail(int errorCode, String message) {
                // A failure only removes the loading view; no message is shown and any earlier
                // data stays on screen.
                mFrameLayout4Loading.hideLoadingView();
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Posts a money confirmation for the current id, but only after a detail response has been
     * stored.
     */
    private void doSubmitRequest() {
        if (mRecStatusDetailResponseModel != null) {
            MoneyConfirmRequestModel moneyConfirmRequestModel = new MoneyConfirmRequestModel();
            moneyConfirmRequestModel.id = id;
            MiJobApi.moneyConfirm(moneyConfirmRequestModel, new HttpResponseHandler<MoneyConfirmResponseModel>() {
                @Override
                protected void onSuccess(MoneyConfirmResponseModel response) {
                    if (response != null) {
                        // Shows the server's message, then reloads so that pay_status and the
                        // footer match the new server state.
                        MToastUtil.show(response.message);
                        doRequest();
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorInfo) {
                    // The empty-string prefix gives the toast a String even when errorInfo is
                    // null.
                    MToastUtil.show("" + errorInfo);
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    /**
     * Adapter over mDataList; each call inflates a new row, and the icon beside each title marks
     * its step.
     */
    public class StatusDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public RecStatusDetailResponseModel.StatusEntity getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(JobRecommendStatusDetailActivity.this).inflate(R.layout.recommend_status_item, null);
            TextView mTitleTV = (TextView) itemView.findViewById(R.id.mTitleTV);
            TextView mTimeTV = (TextView) itemView.findViewById(R.id.mTimeTV);
            TextView mRecommendReasonTV = (TextView) itemView.findViewById(R.id.mRecommendReasonTV);

            // Each row shows the entry's sinfo as its title, its time, and its smemo as the reason
            // text.
            RecStatusDetailResponseModel.StatusEntity entity = this.getItem(position);
            mTitleTV.setText(entity.sinfo);
            mTimeTV.setText(entity.time);
            mRecommendReasonTV.setText(entity.smemo);
            // Position 0 gets the recommendation-reason icon and positions 1 to 9 get the matching
            // numbered icon. Rows from position 10 on keep the layout's own drawable.
            switch (position) {
                case 0:
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_recommend_reason, 0, 0, 0);
                    break;
                case 1:
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_1, 0, 0, 0);
                    break;
                case 2:
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_2, 0, 0, 0);
                    break;
                case 3:
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_3, 0, 0, 0);
                    break;
                case 4:
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_4, 0, 0, 0);
                    break;
                case 5:
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_5, 0, 0, 0);
                    break;
                case 6:
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_6, 0, 0, 0);
                    break;
                case 7:
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_7, 0, 0, 0);
                    break;
                case 8:
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_8, 0, 0, 0);
                    break;
                case 9:
                    mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.job_9, 0, 0, 0);
                    break;
            }
            // The reason line is hidden when smemo is null or empty, so rows without a memo take
            // no space for it.
            if (TextUtils.isEmpty(entity.smemo)) {
                mRecommendReasonTV.setVisibility(View.GONE);
            } else {
                mRecommendReasonTV.setVisibility(View.VISIBLE);
            }


            return itemView;
        }
    }
}
