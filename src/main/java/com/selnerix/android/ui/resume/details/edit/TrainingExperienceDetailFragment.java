/*
 * Lets the user create or edit one training-experience entry of a resume and save it to the
 * server. Arguments read in onCreate decide the mode and supply the resume id and the entry id,
 * plus the existing entity when editing; onViewCreated copies that entity's fields into the form.
 * Date rows open wheel date pickers whose confirmed values are kept both on screen and in beg_time
 * and end_time. The address row opens an area dialog whose choice comes back through the event
 * bus. The title bar's right button runs checkInfo and, if it passes, builds an entity from the
 * form and calls the add or update API depending on the mode.
 */
package com.selnerix.android.ui.resume.details.edit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.ResumeTrainExpEntity;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.reward.AreaPopDialogFragment;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.DatePickerDialogFragment;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.wheelview.OnWheelViewConfirmListener;

public class TrainingExperienceDetailFragment extends BaseFragment implements View.OnClickListener {
    private CommonTitleView commonTitleView;
    private FrameLayout4Loading mLoading;
    private LinearLayout mStartTimeLayout;
    private LinearLayout mEndTimeLayout;
    private DatePickerDialogFragment beginTimePickerDialogFragment;
    private DatePickerDialogFragment endTimePickerDialogFragment;
    private TextView mStartTimeTV;
    private TextView mEndTimeTV;
    private EditText mTrainOrganizationET;
    private LinearLayout mTrainAddressLayout;
    private EditText mTrainClassET;
    private EditText mZhengShuET;
    private EditText mDetailDescET;
    /**
     * Entry id from the arguments; sent as the entity id on create, replaced by the loaded
     * entity's id on edit.
     */
    private int train_id;
    private int resumeId;
    /**
     * Existing entry passed in the arguments; only assigned in edit mode when the KEY_MODEL
     * argument is present.
     */
    private ResumeTrainExpEntity mEntity;
    private MyResumeCurrentStatus currentStatus;
    /**
     * Currently chosen dates as yyyy-MM-dd text; they seed the pickers, and an empty beg_time
     * blocks opening the end picker.
     */
    private String beg_time, end_time;
    private TextView mAddressTV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so area selections are
        // delivered for the whole life of the fragment, not just while its view exists.
        EventBus.getDefault().register(this);
        Bundle bd = getArguments();
        train_id = bd.getInt("KEY_BUSINESS_ID");
        resumeId = bd.getInt("KEY_ID");
        // KEY_TYPE picks create or edit mode; the later mode branches in this fragment compare
        // against it.
        currentStatus = (MyResumeCurrentStatus) bd.getSerializable("KEY_TYPE");
        if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT && bd.getSerializable("KEY_MODEL") != null) {
            mEntity = (ResumeTrainExpEntity) bd.getSerializable("KEY_MODEL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.edu_training_detail_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAddressTV=finder.find(R.id.mAddressTV);
        commonTitleView = finder.find(R.id.mTitleView);
        mStartTimeTV = finder.find(R.id.mStartTimeTV);
        mEndTimeTV = finder.find(R.id.mEndTimeTV);
        mLoading = finder.find(R.id.loading_layout);
        mStartTimeLayout = finder.find(R.id.mStartTimeLayout);
        mEndTimeLayout = finder.find(R.id.mEndTimeLayout);
        mTrainOrganizationET = finder.find(R.id.mTrainOrganizationET);
        mTrainAddressLayout = finder.find(R.id.mTrainAddressLayout);
        mTrainClassET = finder.find(R.id.mTrainClassET);
        mZhengShuET = finder.find(R.id.mZhengShuET);
        mDetailDescET = finder.find(R.id.mDetailDescET);
        mStartTimeLayout.setOnClickListener(this);
        mEndTimeLayout.setOnClickListener(this);
        mTrainAddressLayout.setOnClickListener(this);
        // Save flow: nothing is sent unless checkInfo passes, and the progress dialog shown below
        // is dismissed in onFinish of whichever handler runs.
        commonTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View v) {
                if (checkInfo()) {
                    final ProgressDialog progressDialog = MyResumeUIHelper.createProgressDialog(getActivity(), "正在保存...");
                    progressDialog.show();
                    // A fresh entity is built on each save rather than changing mEntity, so the
                    // passed-in model keeps its original values.
                    ResumeTrainExpEntity entity = new ResumeTrainExpEntity();
                    entity.resume_id = resumeId;
                    entity.id = train_id;
                    // Dates are sent as epoch-second strings parsed from the displayed
                    // yyyy-MM-dd text, not from beg_time and end_time; "至今" is sent as "0".
                    entity.beg_time = String.valueOf(DateUtils.getTimeInSeconds(mStartTimeTV.getText().toString(), "yyyy-MM-dd"));
                    entity.end_time = mEndTimeTV.getText().toString().equals("至今") ? "0" : String.valueOf(DateUtils.getTimeInSeconds(mEndTimeTV.getText().toString(), "yyyy-MM-dd"));
                    entity.institution = mTrainOrganizationET.getText().toString();
                    entity.address = mAddressTV.getText().toString();
                    entity.course = mTrainClassET.getText().toString();
                    entity.cetificate = mZhengShuET.getText().toString();
                    entity.description = mDetailDescET.getText().toString();
                    if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE) {
                        MiJobApi.addTrainExp(entity, new HttpResponseHandler<BaseResponseModel>() {
                            @Override
                            protected void onSuccess(BaseResponseModel response) {
                                if (response != null) {
                                    MToastUtil.show(response.message);
                                    // The server message is shown first in any case; only a
                                    // success code adds the success toast and leaves the screen,
                                    // so on other codes the form stays open for another try.
                                    if (response.code == HttpResponseHandler.SUCCESS_CODE) {
                                        MToastUtil.show("保存成功");
                                        back();
                                    }
                                }
                            }

                            @Override
                            protected void onFail(int code, String message) {
                                // Request failure only shows a generic toast; the form keeps its
                                // contents.
                                MToastUtil.show("保存失败");
                            }

                            @Override
                            protected void onFinish() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // Edit mode identifies the record by the loaded entity's id instead of the
                        // KEY_BUSINESS_ID argument.
                        entity.id = mEntity.id;
                        MiJobApi.updateTrainExp(entity, new HttpResponseHandler<BaseResponseModel>() {
                            @Override
                            protected void onSuccess(BaseResponseModel response) {
                                if (response != null) {
                                    MToastUtil.show(response.message);
                                    if (response.code == HttpResponseHandler.SUCCESS_CODE) {
                                        MToastUtil.show("保存成功");
                                        back();
                                    }
                                }
                            }

                            @Override
                            protected void onFail(int code, String message) {
                                MToastUtil.show("保存失败");
                            }

                            @Override
                            protected void onFinish() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        });
        // Edit mode fills the form from the entity; stored values are formatted to yyyy-MM-dd, the
        // same format the save path parses back into seconds.
        if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT) {
            mStartTimeTV.setText(DateUtils.getFormatTime(mEntity.beg_time, "yyyy-MM-dd"));
            mEndTimeTV.setText(DateUtils.getFormatTime(mEntity.end_time, "yyyy-MM-dd"));
            mTrainOrganizationET.setText(mEntity.institution);
            mAddressTV.setText(mEntity.address);
            mTrainClassET.setText(mEntity.course);
            mZhengShuET.setText(mEntity.cetificate);
            mDetailDescET.setText(mEntity.description);
            mDetailDescET.setText(mEntity.description);
            // Keeps the picker seeds in step with the shown dates, so reopening a picker starts
            // from the saved value.
            beg_time = DateUtils.getFormatTime(mEntity.beg_time, "yyyy-MM-dd");
            end_time = DateUtils.getFormatTime(mEntity.end_time, "yyyy-MM-dd");

        }
    }

    /**
     * Returns true only if every check passes; checks run in order and only the first failing
     * rule's toast is shown. Start date, organization and course are required, while end date and
     * address are not checked here. Example: a 16-character organization name stops at the
     * 15-character rule and the course is never looked at.
     */
    private boolean checkInfo() {
        boolean ret = false;
        if (TextUtils.isEmpty(mStartTimeTV.getText().toString())) {
            MToastUtil.show("请输入开始时间");
        } else if (TextUtils.isEmpty(mTrainOrganizationET.getText().toString())) {
            MToastUtil.show("请输入机构名称");
        } else if (mTrainOrganizationET.getText().toString().length() > 15) {
            MToastUtil.show("机构名称不得大于15个字符");
        } else if (TextUtils.isEmpty(mTrainClassET.getText().toString())) {
            MToastUtil.show("请输入课程");
        } else if (mTrainClassET.getText().toString().length() > 15) {
            MToastUtil.show("培训课程不得大于15个字符");
        } else if (!mZhengShuET.getText().equals("") && mZhengShuET.getText().toString().length() > 15) {
            MToastUtil.show("证书不得大于15个字符");
        } else if (!mDetailDescET.getText().equals("") && mDetailDescET.getText().toString().length() > 200) {
            MToastUtil.show("详细描述不得大于200个字符");
        } else {
            ret = true;
        }
        return ret;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mStartTimeLayout:
                // The begin picker is seeded with the current start date, which is null until one
                // is chosen or loaded.
                beginTimePickerDialogFragment =  DatePickerDialogFragment.newInstance(beg_time);
                beginTimePickerDialogFragment.setOnWheelViewConfirmListener(new OnWheelViewConfirmListener() {
                    @Override
                    public void onConfirm(String info) {
                        mStartTimeTV.setText(info);
                        beg_time=info;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                beginTimePickerDialogFragment.show(getFragmentManager(),"beginTimePickerDialogFragment");
                break;
            case R.id.mEndTimeLayout:
                // An end date can only be chosen once a start date exists, since the end picker is
                // built from it.
                if(TextUtils.isEmpty(beg_time)){
                    MToastUtil.show("请选择开始时间");
                    return;
                }
                // Unlike the begin picker, this one receives both the start date and the current
                // end date, and has isCanClear set.
                endTimePickerDialogFragment = DatePickerDialogFragment.newInstance(beg_time,end_time);
                endTimePickerDialogFragment.isCanClear=true;
                endTimePickerDialogFragment.setOnWheelViewConfirmListener(new OnWheelViewConfirmListener() {
                    @Override
                    public void onConfirm(String info) {
                        mEndTimeTV.setText(info);
                        end_time=info;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                endTimePickerDialogFragment.show(getFragmentManager(),"endTimePickerDialogFragment");
                break;

            case R.id.mTrainAddressLayout:
                AreaPopDialogFragment diag = AreaPopDialogFragment.newInstance();
                // No result is returned here; the chosen area arrives later in onEventMainThread.
                diag.show(getActivity().getSupportFragmentManager(), AreaPopDialogFragment.class.getCanonicalName());
                break;

        }
    }

    // Receives the area picked in AreaPopDialogFragment via the event bus
    public void onEventMainThread(AreaTotalEntity entity){
        // Any AreaTotalEntity posted while this fragment is registered overwrites the shown
        // address, which the save path reads as entity.address.
        mAddressTV.setText(UIHelper.getAreaAddress(entity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
