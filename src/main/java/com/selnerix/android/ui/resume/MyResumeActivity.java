/*
 * Lists the signed-in user's resumes and reloads them from the server each time the activity
 * resumes, and again when a delete or edit refresh broadcast arrives. onCreate registers the
 * receiver and wires a footer built in code and the create button. onResume installs a new adapter
 * and calls loadData. On success, loadData records the resume count, which both the footer text
 * and the create limit read. A web-edit result returned under KEY_REQUEST is forwarded to the web
 * creation screen. The receiver is unregistered in onDestroy.
 */
package com.selnerix.android.ui.resume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.resume.GetResumeLisRequestModel;
import com.selnerix.android.model.resume.GetResumeLisResponseModel;
import com.selnerix.android.model.resume.ResumePreviewEntity;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.ui.resume.create.CreateMyResumeFromWebFragment;
import com.selnerix.android.ui.resume.create.CreateMyResumeMainFragment;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

public class MyResumeActivity extends BaseActivity {

    private FrameLayout4Loading mLoading;
    private MyResumeAdapter myResumeAdapter;
    private ListView lv;
    /**
     * Handed to each new adapter in onResume. This class never adds to it, so rows appear only
     * after loadData injects the server's list.
     */
    private List<ResumePreviewEntity> resumeList = new ArrayList<>();
    private TextView resume_number;
    public static final int RESUME_TOTAL_NUMBER = 5;
    /**
     * Footer format where %d receives the loaded count. With 3 resumes and the limit of 5, the
     * text shows both 5 and 3.
     */
    private static final String resume_tip = "注：您最多能添加"+RESUME_TOTAL_NUMBER+"份简历，目前已添加%d份简历";
    private MyResumeReceiver refreshResumeReceiver;
    /**
     * Request code the adapter uses when it starts ScanActivity for web editing.
     */
    public static final int KEY_REQUEST = 0x10;
    /**
     * Starts at 0 and is set only when a load succeeds with at least one resume. The create button
     * compares it with RESUME_TOTAL_NUMBER.
     */
    int current_resume_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_resume_main_layout);
        refreshResumeReceiver = new MyResumeReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(refreshResumeReceiver, new IntentFilter(MyResumeReceiver.ACTION_RESUME_REFRESH));

        mLoading = finder.find(R.id.resume_loading);
        resume_number = new TextView(this);
        resume_number.setTextColor(getResources().getColor(R.color.default_text_color_red));
        resume_number.setPadding(DeviceUtils.getPixelFromDip(10),DeviceUtils.getPixelFromDip(5),0,DeviceUtils.getPixelFromDip(20));
        lv = finder.find(R.id.myResume_listView);
        lv.addFooterView(resume_number);
        mLoading.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        finder.find(R.id.create_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the limit of 5, a count of 5 or more shows a toast and returns without
                // opening the create screen.
                if(current_resume_number >= RESUME_TOTAL_NUMBER){
                    MToastUtil.show("最多只能创建"+ RESUME_TOTAL_NUMBER+"份简历！");
                    return;
                }
                CommonActivity.start(MyResumeActivity.this, CreateMyResumeMainFragment.class, null);
            }
        });
    }

    @Override
    public void onResume() {
        // A fresh adapter is built on every resume, so the loadData call below injects into this
        // new instance.
        setAdapter(resumeList);
        loadData();
        super.onResume();
    }

    protected void loadData() {
        mLoading.showLoadingView();
        GetResumeLisRequestModel requestModel = new GetResumeLisRequestModel();
        requestModel.ud = LoginHelper.getLoginUid();
        MiJobApi.getMyResumeList(requestModel, new HttpResponseHandler<GetResumeLisResponseModel>() {
            @Override
            protected void onSuccess(GetResumeLisResponseModel model) {
                // A successful reply with no resumes switches to the empty view and leaves the
                // count, the footer and the adapter unchanged.
                if (model.code == HttpResponseHandler.SUCCESS_CODE && model.data.isEmpty()) {
                    mLoading.showEmptyView();
                    mLoading.setEmptyViewTip("您还未添加简历");
                } else {
                    // Any other reply reaches here. Only a success code updates the count, footer
                    // and rows; other codes just hide the loading view.
                    if (model.code == HttpResponseHandler.SUCCESS_CODE) {
                        current_resume_number = model.data.size();
                        // The count is also stored as a string under resume_size in the
                        // application's properties.
                        MJApplication.getApplication().setProperty("resume_size",String.valueOf(current_resume_number));
                        resume_number.setText(String.format(resume_tip, model.data.size()));
                        // injectData only swaps the adapter's list reference, so
                        // notifyDataSetChanged is what makes the rows redraw.
                        myResumeAdapter.injectData(model.data);
                        myResumeAdapter.notifyDataSetChanged();
                    }
                    mLoading.hideLoadingView();
                }
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                mLoading.showExceptionView();
            }

            @Override
            protected void onFinish() {

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshResumeReceiver);
    }

    private void setAdapter(List<ResumePreviewEntity> list) {
        myResumeAdapter = new MyResumeAdapter(this,list);
        lv.setAdapter(myResumeAdapter);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the flow started with KEY_REQUEST is handled here. A cancelled result or a null
        // intent does nothing.
        if (requestCode == KEY_REQUEST) {
            if (resultCode == RESULT_OK && data != null) {
                CreateMyResumeFromWebFragment fragment = new CreateMyResumeFromWebFragment();
                Bundle b = new Bundle();
                // KEY_ID falls back to 0 when the result carries none.
                b.putInt("KEY_ID", data.getIntExtra("KEY_ID", 0));
                b.putString("key_return", data.getStringExtra("key_return"));
                fragment.setArguments(b);
                CommonActivity.start(this, CreateMyResumeFromWebFragment.class, b);
            }
        }
    }

    /**
     * As an inner class, it calls loadData on the enclosing activity. The adapter sends the delete
     * type after a successful delete.
     */
    public class MyResumeReceiver extends BroadcastReceiver {
        public static final String REFRESH_TYPE = "refresh_type";
        public static final int REFRESH_TYPE_DELETE_RESUME = 0X01;
        public static final int REFRESH_TYPE_EDIT_RESUME = 0X02;
        public static final int REFRESH_TYPE_DEFAULT_TYPE = 0X00;
        public static final String ACTION_RESUME_REFRESH = "act_resume_refresh";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // The delete and edit types reload the list. The default type 0 and any unknown
                // value are ignored.
                switch (intent.getIntExtra(REFRESH_TYPE, REFRESH_TYPE_DEFAULT_TYPE)) {
                    case REFRESH_TYPE_DELETE_RESUME:
                    case REFRESH_TYPE_EDIT_RESUME:
                        loadData();
                        break;
                }
            }
        }
    }

}
