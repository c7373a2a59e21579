/*
 * A form screen for creating or editing one project-experience entry of a resume, chosen by the
 * MyResumeCurrentStatus passed in the arguments. In edit mode, onViewCreated fetches the existing
 * entry and initView fills the fields. Tapping the start or end rows opens date pickers that write
 * yyyy-MM-dd text into both the labels and the beg_time/end_time fields. The title bar's right
 * button runs checkData, which stops at the first invalid field or calls sendSaveRequest.
 * sendSaveRequest turns the label dates into epoch seconds and posts to the create or edit
 * endpoint depending on the mode.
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
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.ProjectExperienceDetailResponseModel;
import com.selnerix.android.model.resume.ProjectExperienceEntity;
import com.selnerix.android.model.resume.SaveProjectExperienceRequestModel;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.DatePickerDialogFragment;
import com.selnerix.android.widget.wheelview.OnWheelViewConfirmListener;

public class EditProjectExpiFragment extends BaseFragment implements View.OnClickListener {

    /**
     * In create mode this id is sent as wid and resumeId as rid. In edit mode it identifies the
     * entry to load, and it is sent as rid.
     */
    int WorkPreId;
    int resumeId;
    MyResumeCurrentStatus currentStatus;

    LinearLayout mStartTimeLayout;
    LinearLayout mEndTimeLayout;

    CommonTitleView titleView;
    EditText project_name_et;
    TextView begin_time_tv;
    TextView end_time_tv;
    EditText project_desc_et;
    EditText project_duty_et;
    /**
     * Picker state in yyyy-MM-dd form, empty until a date is loaded or picked. The pickers are
     * seeded from these fields, while sendSaveRequest reads the TextViews instead.
     */
    String beg_time = "";
    String end_time = "";
    DatePickerDialogFragment beginTimePickerDialogFragment;
    DatePickerDialogFragment endTimePickerDialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_project_expi_layout, container, false);
        Bundle bd = getArguments();
        WorkPreId = bd.getInt("KEY_ID");
        resumeId = bd.getInt("KEY_BUSINESS_ID");
        currentStatus = (MyResumeCurrentStatus) bd.getSerializable("KEY_TYPE");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStartTimeLayout = (LinearLayout) finder.find(R.id.mStartTimeLayout);
        mEndTimeLayout = (LinearLayout) finder.find(R.id.mEndTimeLayout);
        begin_time_tv = (TextView) finder.find(R.id.begin_time_tv);
        end_time_tv = (TextView) finder.find(R.id.end_time_tv);
        titleView = (CommonTitleView) finder.find(R.id.projet_edit_title);

        titleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View view) {
                checkData();
            }
        });
        mStartTimeLayout.setOnClickListener(this);
        mEndTimeLayout.setOnClickListener(this);

        project_desc_et = (EditText) finder.find(R.id.project_desc_et);
        project_name_et = (EditText) finder.find(R.id.project_name_et);
        project_duty_et = (EditText) finder.find(R.id.project_duty_et);

        // Only edit mode loads data; every other status leaves the form blank for a new entry.
        if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT) {
            MiJobApi.editProjectExpeItem(WorkPreId, new HttpResponseHandler<ProjectExperienceDetailResponseModel>() {
                @Override
                protected void onSuccess(ProjectExperienceDetailResponseModel responseBody) {
                    // A non-200 code, or a failed request, leaves the form empty and shows 查询失败.
                    if (responseBody.code == HttpResponseHandler.SUCCESS_CODE) {
                        initView(responseBody.data);
                    } else {
                        Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorInfo) {
                    Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    /**
     * Fills the form from a fetched entry. A null or "0" end_time is shown as 至今, which
     * sendSaveRequest later maps back to 0. The end_time field is still set from DateUtils even in
     * that case.
     */
    private void initView(ProjectExperienceEntity data) {
        beg_time = DateUtils.getFormatTime(data.beg_time, "yyyy-MM-dd");
        end_time = DateUtils.getFormatTime(data.end_time, "yyyy-MM-dd");
        begin_time_tv.setText(beg_time);
        if (null != data.end_time && !data.end_time.equals("0")) {
            end_time_tv.setText(end_time);
        } else {
            end_time_tv.setText("至今");
        }
        project_name_et.setText(data.name);
        project_desc_et.setText(data.description);
        project_duty_et.setText(data.response);
    }


    @Override
    public void onClick(View view) {
        // The start picker has no precondition. The end picker needs a start date first, so the
        // end date can be seeded relative to it.
        switch (view.getId()) {
            case R.id.mStartTimeLayout:
                // Seeding with beg_time opens the picker at the current start date; on the first
                // tap in create mode that value is the empty string.
                beginTimePickerDialogFragment = DatePickerDialogFragment.newInstance(beg_time);
                beginTimePickerDialogFragment.setOnWheelViewConfirmListener(new OnWheelViewConfirmListener() {
                    @Override
                    public void onConfirm(String value) {
                        begin_time_tv.setText(value);
                        beg_time = value;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                beginTimePickerDialogFragment.show(getFragmentManager(), "beginTimePickerDialogFragment");
                break;
            case R.id.mEndTimeLayout:
                // With no start date the end picker is not opened; a toast asks for the start time
                // instead.
                if (TextUtils.isEmpty(beg_time)) {
                    MToastUtil.show("请选择开始时间");
                    return;
                }
                endTimePickerDialogFragment = DatePickerDialogFragment.newInstance(beg_time, end_time);
                // Only the end picker gets isCanClear set, matching the end date being the one
                // that may be left open.
                endTimePickerDialogFragment.isCanClear = true;
                endTimePickerDialogFragment.setOnWheelViewConfirmListener(new OnWheelViewConfirmListener() {
                    @Override
                    public void onConfirm(String value) {
                        end_time_tv.setText(value);
                        end_time = value;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                endTimePickerDialogFragment.show(getFragmentManager(), "endTimePickerDialogFragment");
                break;
        }
    }

    /**
     * Checks run in order and the first failure toasts and returns, so only one message shows per
     * tap. Lengths are counted after trim: a 16-character name is rejected, while 15 characters
     * plus surrounding spaces passes. The end date is not checked here.
     */
    public void checkData() {
        if (StringUtils.isNullOrEmpty(begin_time_tv.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isNullOrEmpty(project_name_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请填写项目名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // The 15 limit counts Java chars, so characters outside the Basic Multilingual Plane count
        // as two.
        if (project_name_et.getText().toString().trim().length() > 15) {
            Toast.makeText(getActivity(), "项目名称不得大于15个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isNullOrEmpty(project_desc_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请填写项目描述", Toast.LENGTH_SHORT).show();
            return;
        }
        if (project_desc_et.getText().toString().trim().length() > 500) {
            Toast.makeText(getActivity(), "项目描述不得大于500个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isNullOrEmpty(project_duty_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请填写项目职责", Toast.LENGTH_SHORT).show();
            return;
        }
        if (project_duty_et.getText().toString().trim().length() > 500) {
            Toast.makeText(getActivity(), "项目职责不得大于500个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        sendSaveRequest();
    }

    /**
     * The progress dialog is shown before the request and dismissed only in onFinish of either
     * handler, so both branches need that callback to clear it.
     */
    private void sendSaveRequest() {
        final ProgressDialog progressDialog = MyResumeUIHelper.createProgressDialog(getActivity(), "正在保存...");
        progressDialog.show();
        SaveProjectExperienceRequestModel project = new SaveProjectExperienceRequestModel();
        // Parses the label text rather than beg_time; the seconds value is narrowed to int for the
        // request model.
        project.beg_time = (int) DateUtils.getTimeInSeconds(begin_time_tv.getText().toString(), "yyyy-MM-dd");
        // "至今" (up to now) is sent as end time 0
        if (end_time_tv.getText().toString().equals("至今")) {
            project.end_time = 0;
        } else {
            // Any label other than 至今 is parsed as yyyy-MM-dd, so the label must hold a picked or
            // loaded date in that format.
            project.end_time = (int) DateUtils.getTimeInSeconds(end_time_tv.getText().toString(), "yyyy-MM-dd");
        }
        // Text fields are trimmed the same way checkData measured them, so the saved values match
        // the validated lengths.
        project.name = project_name_et.getText().toString().trim();
        project.description = project_desc_et.getText().toString().trim();
        project.response = project_duty_et.getText().toString().trim();

        // Create mode sends both ids through saveProjectExpe. Every other status goes to
        // editProjectExpe with WorkPreId in rid.
        if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE) {
            project.rid = resumeId;
            project.wid = WorkPreId;
            MiJobApi.saveProjectExpe(project, new HttpResponseHandler<BaseResponseModel>() {
                @Override
                protected void onSuccess(BaseResponseModel responseBody) {
                    if (responseBody.code == HttpResponseHandler.SUCCESS_CODE) {
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        back();
                    }
                    Toast.makeText(getActivity(), responseBody.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onFail(int errorCode, String errorInfo) {
                    // A transport or HTTP failure shows 保存失败 and leaves the form open with its
                    // contents, so the user can retry.
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onFinish() {
                    // Runs after success or failure, so the dialog is dismissed on both outcomes.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            project.rid = WorkPreId;
            MiJobApi.editProjectExpe(project, new HttpResponseHandler<BaseResponseModel>() {
                @Override
                protected void onSuccess(BaseResponseModel responseBody) {
                    // Same handling as the create branch: on success it goes back, and the server
                    // message is shown regardless of the code.
                    if (responseBody.code == HttpResponseHandler.SUCCESS_CODE) {
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        back();
                    }
                    Toast.makeText(getActivity(), responseBody.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onFail(int errorCode, String errorInfo) {
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onFinish() {
                    // Dismisses the dialog created at the top of sendSaveRequest once the edit
                    // request completes either way.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }
}
