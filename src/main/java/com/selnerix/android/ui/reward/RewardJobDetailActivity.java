/*
 * Shows a reward job passed in the intent and offers actions on it: collecting it from the title
 * bar's right button, opening company details, picking a contact to recommend it to, or
 * recommending oneself through a pop-up. Every action, and the detail request sent at the end of
 * onCreate, uses the id of the RewardJobEntity read from the extras under the key
 * "RewardJobEntity", so the intent must carry that entity.
 */
package com.selnerix.android.ui.reward;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.jobrecommend.CollectionJobRequestModel;
import com.selnerix.android.model.jobrecommend.CollectionJobResponseModel;
import com.selnerix.android.model.jobrecommend.JobDetailRequestModel;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.widget.CommonTitleView;

public class RewardJobDetailActivity extends BaseActivity {

    CommonTitleView titleView;
    TextView mCompanyTV;
    TextView mMenuRecommendTv, mMenuSelfRecommendTv;
    RewardJobEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_job_detail_activity);
        titleView = (CommonTitleView) finder.find(R.id.mTitleView);
        mCompanyTV = (TextView) finder.find(R.id.mCompanyTV);
        mMenuRecommendTv = (TextView) finder.find(R.id.mMenuRecommendTV);
        mMenuSelfRecommendTv = (TextView) finder.find(R.id.mMenuSelfRecommendTV);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            entity = (RewardJobEntity) bundle.getSerializable("RewardJobEntity");
        }

        titleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View view) {
                // Collects the job for the logged-in uid. A failure shows its message.
                CollectionJobRequestModel requestModel = new CollectionJobRequestModel();
                // The uid is read from the login state at click time, not when the activity was
                // created.
                requestModel.uid = LoginHelper.getLoginUid();
                requestModel.jid = entity.id;
                MiJobApi.collectionJob(requestModel, new HttpResponseHandler<CollectionJobResponseModel>() {
                    @Override
                    protected void onSuccess(CollectionJobResponseModel collectionJobResponseModel) {
                        // Any successful response shows the fixed success text; the response model
                        // is not inspected.
                        Toast.makeText(RewardJobDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFail(int errorCode, String info) {
                        Toast.makeText(RewardJobDetailActivity.this, info, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
            }
        });

        mCompanyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity carries no company id; the job id is handed on.
                CompanyDetailFragment.go(RewardJobDetailActivity.this, 0, entity.id);
            }
        });

        mMenuRecommendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the job id is handed to the contact list screen.
                ContactListActivity.go(RewardJobDetailActivity.this, entity.id);
            }
        });

        mMenuSelfRecommendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendPopFragment dialogFragment = new RecommendPopFragment();
                // The job id is set on the pop-up before it is shown.
                dialogFragment.injectRecommendId(entity.id);
                dialogFragment.show(getSupportFragmentManager(), RecommendPopFragment.class.getCanonicalName());
            }
        });

        // Sent once per creation, after every listener is in place, with the same job id the
        // actions use.
        JobDetailRequestModel requestModel = new JobDetailRequestModel();
        requestModel.jid = entity.id;
        MiJobApi.jobDetail(requestModel, new HttpResponseHandler() {
            @Override
            protected void onSuccess(Object o) {

            }

            @Override
            protected void onFail(int errorCode, String info) {

            }

            @Override
            protected void onFinish() {

            }
        });
    }
}
