/*
 * Shows the detail screen for one recommended job. The launch helpers put a job id and origin
 * flags into an Intent, and onCreate reads them, binds the views and asks MiJobApi for the job.
 * The success callback fills every view and sets up the title's right button. The origin flags
 * decide whether tapping the company or address opens another screen. The right button switches
 * between a collect handler and an uncollect handler. On success each one installs the other,
 * relabels the button and posts a CollectFlagEntity on EventBus so list screens can refresh. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package com.selnerix.android.ui.jobrecommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.jobrecommend.CollectionJobRequestModel;
import com.selnerix.android.model.jobrecommend.CollectionJobResponseModel;
import com.selnerix.android.model.jobrecommend.JobDetailDataEntity;
import com.selnerix.android.model.jobrecommend.JobDetailRequestModel;
import com.selnerix.android.model.jobrecommend.JobDetailResponseModel;
import com.selnerix.android.model.jobrecommend.UnCollectionJobRequestModel;
import com.selnerix.android.model.jobrecommend.UnCollectionJobResponseModel;
import com.selnerix.android.model.reward.CollectFlagEntity;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.ui.reward.CompanyDetailFragment;
import com.selnerix.android.ui.reward.ContactListActivity;
import com.selnerix.android.ui.reward.RecommendPopFragment;
import com.selnerix.android.ui.scanandmap.MapViewBDActivity;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.AlertDialog;

/**
 * 职位推荐详情
 */
public class JobDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra holding the job id; onCreate reads it with a default of 0 when it is absent.
     */
    public static final String KEY_JOB_ID = "key_job_id";// 职位id
    /**
     * The three origin flags below are boolean extras, and each reads as false when the launcher
     * did not set it.
     */
    public static final String KEY_ISFROM_MYCOLLECT = "KEY_ISFROM_MYCOLLECT";
    public static final String KEY_ISFROM_FULLCOMPY = "KEY_ISFROM_FULLCOMPY";
    public static final String KEY_ISFROM_ALL = "KEY_ISFROM_ALL";
    private FrameLayout4Loading mFrameLayout4Loading;
    private TextView mJobIdTV;// 职位id
    private CommonTitleView mTitleView;
    private View mBeiZhuLayout;
    private TextView mBeiZhuTV;
    private TextView mJobNameTV;// 职位名称
    private TextView mEmergencyTV;// 紧急程度
    private TextView mSalaryTV;// 薪资
    private TextView mXunshangTV;// 寻访奖
    private TextView mFriendShareTV;// 朋友圈分享奖
    private TextView mZhaopinCountTV;// 招聘人数
    private TextView mReleaseDateTV;// 发布日期
    private TextView mEndDateTV;// 截止日期
    private TextView mHangyeTV;// 行业
    private TextView mCompanyTV;// 公司
    private TextView mCompanyAddressTV;// 公司地址
    private TextView mJobZhize;// 职责
    private TextView mJobYaoqiu;// 要求
    private TextView mMenuRecommendTV;// 推荐菜单
    private TextView mMenuSelfRecommendTV;// 自荐
    /**
     * Stays null until the first successful detail response, so onClick checks it before reading
     * lat, lng or cid.
     */
    public JobDetailDataEntity mJobEntity;// 职位数据
    private int mJobId = 0;// 职位id
    /**
     * Copied from the entity's cid on success and 0 before that; passed to CompanyDetailFragment
     * together with mJobId.
     */
    private int mCompanyId = 0;// 公司id
    /**
     * True only when the response's showalias equals "0"; it gates opening the map and keeping the
     * address icon.
     */
    private boolean isShowMap = false;// 是否显示地图
    private boolean isFromMyCollect = false;//是否来自我收藏的职位
    private boolean isFromALL = false;//是否来自全部职位

    private boolean isFromFullCompy = false;//是否来自所有公司列表

    /**
     * Sets no origin flags, so both the company and address taps stay active and the collect
     * handler is installed until the response says otherwise.
     */
    public static void goToJobDetail(Context from, int jobId) {
        Intent intent = new Intent(from, JobDetailActivity.class);
        intent.putExtra(KEY_JOB_ID, jobId);
        from.startActivity(intent);
    }

    /**
     * Sets only the full-company flag, which strips the company and address icons and makes
     * onClick ignore taps on both.
     */
    public static void goJobDetailFromFullCompany(Context from, int jobId) {
        Intent intent = new Intent(from, JobDetailActivity.class);
        intent.putExtra(KEY_ISFROM_FULLCOMPY, true);
        intent.putExtra(KEY_JOB_ID, jobId);
        from.startActivity(intent);
    }

    /**
     * When isFromCollectList is true, the title button shows 取消收藏 before the detail loads; the
     * response's jobif can still change it.
     */
    public static void goToJobDetail(Context from, int jobId, boolean isFromCollectList) {
        Intent intent = new Intent(from, JobDetailActivity.class);
        intent.putExtra(KEY_JOB_ID, jobId);
        intent.putExtra(KEY_ISFROM_MYCOLLECT, isFromCollectList);
        from.startActivity(intent);
    }

    /**
     * The all-jobs flag blocks only the company-detail tap; the address tap still opens the map
     * when allowed.
     */
    public static void goToJobDetail(Context from, boolean isFromAllJob, int jobId) {
        Intent intent = new Intent(from, JobDetailActivity.class);
        intent.putExtra(KEY_JOB_ID, jobId);
        intent.putExtra(KEY_ISFROM_ALL, isFromAllJob);
        from.startActivity(intent);
    }

    /**
     * Combines the all-jobs and full-company flags; with the full-company flag set, the all-jobs
     * flag has no further effect on taps.
     */
    public static void goToJobDetail(Context from, boolean isFromAllJob, boolean isFromFullCompy, int jobId) {
        Intent intent = new Intent(from, JobDetailActivity.class);
        intent.putExtra(KEY_JOB_ID, jobId);
        intent.putExtra(KEY_ISFROM_ALL, isFromAllJob);
        intent.putExtra(KEY_ISFROM_FULLCOMPY, isFromFullCompy);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the finder lookups below, or they would find no views.
        setContentView(R.layout.jobdetail_activity);
        Intent intent = getIntent();
        if (intent != null) {
            mJobId = intent.getIntExtra(KEY_JOB_ID, 0);
        }
        isFromMyCollect = intent.getBooleanExtra(KEY_ISFROM_MYCOLLECT, false);
        isFromFullCompy = intent.getBooleanExtra(KEY_ISFROM_FULLCOMPY, false);
        isFromALL = intent.getBooleanExtra(KEY_ISFROM_ALL, false);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // activity.
        EventBus.getDefault().register(this);
        mFrameLayout4Loading = finder.find(R.id.mFrameLayout4Loading);
        mTitleView = finder.find(R.id.mTitleView);
        mJobIdTV = finder.find(R.id.mJobIdTV);
        mBeiZhuLayout = finder.find(R.id.beizhu_layout);
        mBeiZhuTV = finder.find(R.id.mBeiZhuTV);
        mJobNameTV = finder.find(R.id.mJobNameTV);
        mEmergencyTV = finder.find(R.id.mEmergencyTV);
        mSalaryTV = finder.find(R.id.mSalaryTV);
        mXunshangTV = finder.find(R.id.mXunshangTV);
        mFriendShareTV = finder.find(R.id.mFriendShareTV);
        mZhaopinCountTV = finder.find(R.id.mZhaopinCountTV);
        mReleaseDateTV = finder.find(R.id.mReleaseDateTV);
        mEndDateTV = finder.find(R.id.mEndDateTV);
        mHangyeTV = finder.find(R.id.mHangyeTV);
        mCompanyTV = finder.find(R.id.mCompanyTV);
        mCompanyAddressTV = finder.find(R.id.mCompanyAddressTV);
        mJobZhize = finder.find(R.id.mJobZhize);
        mJobYaoqiu = finder.find(R.id.mJobYaoqiu);
        mMenuRecommendTV = finder.find(R.id.mMenuRecommendTV);
        mMenuSelfRecommendTV = finder.find(R.id.mMenuSelfRecommendTV);
        // The icons are removed so the two fields no longer look tappable; onClick ignores them
        // under the same flag.
        if (isFromFullCompy) {
            mCompanyTV.setCompoundDrawables(null, null, null, null);
            mCompanyAddressTV.setCompoundDrawables(null, null, null, null);
        }

        // The starting button state comes from the launch flag only; the detail response later
        // sets it again from jobif.
        if (isFromMyCollect) {
            ((TextView) mTitleView.getRBtnView()).setText("取消收藏");
            setCancelListener();
        } else {
            //收藏
            setCollectListener();
        }
        mCompanyTV.setOnClickListener(this);
        mCompanyAddressTV.setOnClickListener(this);
        mMenuRecommendTV.setOnClickListener(this);
        mMenuSelfRecommendTV.setOnClickListener(this);

        // After a failed load shows the exception view, tapping refresh sends the same request
        // again.
        mFrameLayout4Loading.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGetJobDetailRequest();
            }
        });
        doGetJobDetailRequest();
    }

    /**
     * 获取职位详情
     */
    private void doGetJobDetailRequest() {
        // Runs on every call, retries included; success hides the loading view and failure
        // replaces it with the exception view.
        mFrameLayout4Loading.showLoadingView();
        JobDetailRequestModel requestModel = new JobDetailRequestModel();
        requestModel.jid = mJobId;
        requestModel.uid = LoginHelper.getLoginUid();
        MiJobApi.jobDetail(requestModel, new HttpResponseHandler<JobDetailResponseModel>() {
            @Override
            protected void onFinish() {

            }

            @Override
            protected void onSuccess(JobDetailResponseModel model) {
                mFrameLayout4Loading.hideLoadingView();
                // A null model hides the loading view but leaves every field empty and shows no
                // exception view.
                if (model == null) {
                    return;
                }
                mJobEntity = model.data;
                if (mJobEntity != null) {
                    mCompanyId = mJobEntity.cid;
                    mJobIdTV.setText(mJobEntity.sn);
                    mJobNameTV.setText(mJobEntity.jn);
                    mEmergencyTV.setText(mJobEntity.jjcd);
                    // Joins the two bounds into one string, e.g. smin 8000 and smax 12000 give
                    // "￥8000-12000".
                    mSalaryTV.setText("￥" + mJobEntity.smin + "-" + mJobEntity.smax);
                    mXunshangTV.setText("￥" + String.valueOf(mJobEntity.xsje));
                    mFriendShareTV.setText("￥" + String.valueOf(mJobEntity.hyfx));
                    mZhaopinCountTV.setText(String.valueOf(mJobEntity.n));
                    mReleaseDateTV.setText(mJobEntity.t1.toString());
                    mEndDateTV.setText(mJobEntity.t2.toString());
                    mHangyeTV.setText(mJobEntity.hy);
                    mCompanyTV.setText(mJobEntity.cn);
                    mCompanyAddressTV.setText(mJobEntity.address);
                    mJobZhize.setText(mJobEntity.dt);
                    mJobYaoqiu.setText(mJobEntity.dm);
                    // An empty or null mm hides the whole memo block rather than showing an empty
                    // label.
                    if (TextUtils.isEmpty(mJobEntity.mm)) {
                        mBeiZhuLayout.setVisibility(View.GONE);
                    } else {
                        mBeiZhuTV.setText(mJobEntity.mm);
                    }

                    // A null or empty address hides the address row; the icon handling below still
                    // runs either way.
                    if (StringUtils.isNullOrEmpty(mJobEntity.address)) {
                        mCompanyAddressTV.setVisibility(View.GONE);
                    }
                    // Any showalias other than "0", e.g. "1", turns the map off; the address icon
                    // is then removed and taps on it do nothing.
                    isShowMap = mJobEntity.showalias.equals("0");

                    if (!isShowMap) {
                        mCompanyAddressTV.setCompoundDrawables(null, null, null, null);
                    }

                    // jobif equal to 2 puts the button in the uncollect state; any other value
                    // puts it in the collect state. Either way this overrides the label set from
                    // the launch flag.
                    if (mJobEntity.jobif == 2) {
                        ((TextView) mTitleView.getRBtnView()).setText("取消收藏");
                        setCancelListener();
                    } else {
                        //收藏
                        ((TextView) mTitleView.getRBtnView()).setText("收藏");
                        setCollectListener();
                    }
                }

            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                mFrameLayout4Loading.showExceptionView();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Handles the four views that onCreate registered with this listener, told apart by view
        // id.
        switch (v.getId()) {
            case R.id.mCompanyTV:
                if (!isFromFullCompy) {
                    // Needs a loaded entity; the cid check holds after load because mCompanyId is
                    // copied from it.
                    if (mJobEntity != null && mCompanyId == mJobEntity.cid) {
                        if (!isFromALL) {
                            CompanyDetailFragment.go(this, mCompanyId, mJobId);
                        }
                    }
                }
                break;
            case R.id.mCompanyAddressTV:
                if (!isFromFullCompy) {
                    // Opening the map needs a loaded entity, non-empty lat and lng strings that
                    // both parse, and isShowMap. A value like "abc" throws NumberFormatException,
                    // which is caught and printed, and no screen opens.
                    if (mJobEntity != null && !TextUtils.isEmpty(mJobEntity.lat)
                            && !TextUtils.isEmpty(mJobEntity.lng)) {
                        double lat;
                        double lng;
                        try {
                            lat = Double.parseDouble(mJobEntity.lat);
                            lng = Double.parseDouble(mJobEntity.lng);
                            if (isShowMap) {
                                MapViewBDActivity.goToMap(this, lat, lng);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.mMenuRecommendTV:// 推荐
                // 先判断是否登录
                if (LoginHelper.isLogin()) {
                    ContactListActivity.go(this, mJobId);
                } else {
                    // 没有登录，先登录
                    UIHelper.showLoginDialog(this);
                }

                break;
            case R.id.mMenuSelfRecommendTV:// 自荐
                if (LoginHelper.isLogin()) {
                    // Shows the self-recommend dialog for this job id, tagged with the fragment's
                    // canonical class name in the fragment manager.
                    RecommendPopFragment dialogFragment = new RecommendPopFragment();
                    dialogFragment.injectRecommendId(mJobId);
                    dialogFragment.show(getSupportFragmentManager(),
                            RecommendPopFragment.class.getCanonicalName());
                } else {
                    UIHelper.showLoginDialog(this);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the bus does not keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Subscriber method for CollectFlagEntity events, the type the collect and uncollect handlers
     * post.
     */
    public void onEventMainThread(CollectFlagEntity event) {
    }

    /**
     * Replaces any earlier right-button listener with one that uncollects this job for the current
     * uid.
     */
    private void setCancelListener() {
        mTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View view) {
                // Built on each tap, so it uses the uid and mJobId current at that moment.
                final UnCollectionJobRequestModel requestModel = new UnCollectionJobRequestModel();
                requestModel.uid = LoginHelper.getLoginUid();
                requestModel.jid = mJobId;
                //取消收藏
                MiJobApi.uncollectionJob(requestModel, new HttpResponseHandler<UnCollectionJobResponseModel>() {
                    // Order on success: relabel, post the refresh event, install the collect
                    // handler, then confirm. On failure the label and handler stay as they were,
                    // so the user can tap again.
                    @Override
                    protected void onSuccess(UnCollectionJobResponseModel model) {
                        ((TextView) mTitleView.getRBtnView()).setText("收藏");

                        //更新到收藏列表职位列表
                        CollectFlagEntity entity = new CollectFlagEntity();
                        // With isReflesh set, subscribers such as the collected and job lists know
                        // to reload.
                        entity.isReflesh = true;
                        EventBus.getDefault().post(entity);

                        // Installing the opposite handler keeps the button's action in step with
                        // its new label.
                        setCollectListener();
                        showCollectDialog("取消收藏成功");
                    }

                    @Override
                    protected void onFail(int errorCode, String errorInfo) {

                    }

                    @Override
                    protected void onFinish() {

                    }
                });

            }
        });
    }

    /**
     * Replaces any earlier right-button listener with one that collects this job; it asks for
     * login before sending anything.
     */
    private void setCollectListener() {
        mTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View view) {
                // Without a login, only the login dialog is shown and no request is made.
                if (!LoginHelper.isLogin()) {//login
                    UIHelper.showLoginDialog(JobDetailActivity.this);

                } else {
                    final CollectionJobRequestModel requestModel = new CollectionJobRequestModel();
                    requestModel.uid = LoginHelper.getLoginUid();
                    requestModel.jid = mJobId;

                    // Mirrors the uncollect flow: on success it relabels to 取消收藏, posts the
                    // refresh event, installs the cancel handler and confirms.
                    MiJobApi.collectionJob(requestModel, new HttpResponseHandler<CollectionJobResponseModel>() {
                        @Override
                        protected void onSuccess(CollectionJobResponseModel model) {
                            ((TextView) mTitleView.getRBtnView()).setText("取消收藏");

                            //更新到收藏列表职位列表
                            CollectFlagEntity entity = new CollectFlagEntity();
                            // Same refresh signal as the uncollect path, so list screens update
                            // after both kinds of change.
                            entity.isReflesh = true;
                            EventBus.getDefault().post(entity);

                            // Swapped before the dialog, so the next tap uncollects even while the
                            // dialog is still open.
                            setCancelListener();
                            showCollectDialog("收藏成功");
                        }

                        @Override
                        protected void onFail(int errorCode, String errorInfo) {

                        }

                        @Override
                        protected void onFinish() {

                        }
                    });

                }
            }
        });
    }

    /**
     * Shows a prompt titled 提示 with the given message and one 确认 button; its click listener does
     * nothing more.
     */
    private void showCollectDialog(String text) {
        new AlertDialog(this).builder().setTitle("提示").setMsg(text)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }
}
