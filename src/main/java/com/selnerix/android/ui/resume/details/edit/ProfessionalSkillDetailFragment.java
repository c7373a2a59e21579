/*
 * Screen for adding or editing one professional skill on a resume, with a name, a usage time and a
 * mastery level. onCreate reads the resume id, the mode and, in edit mode, the existing entry from
 * the arguments. onViewCreated wires the views and, in edit mode, fills them in. The title bar's
 * right button runs checkInfo, builds a fresh entity and sends it to MiJobApi.addProfessional or
 * editProfessional. The level row opens a CommonPopDialogFragment whose options are loaded through
 * MiJobApi and delivered over EventBus.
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
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.bottomPopEntity.BasePopEntity;
import com.selnerix.android.model.bottomPopEntity.BasePopModel;
import com.selnerix.android.model.resume.CommonBaseEntity;
import com.selnerix.android.model.resume.CommonResponseModel;
import com.selnerix.android.model.resume.ProfessionalSkillEntity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.reward.CommonPopDialogFragment;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.CommonTitleView;

public class ProfessionalSkillDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Entry being edited. It is set only in edit mode, and supplies the prefilled field values and
     * the id sent with the edit request.
     */
    private ProfessionalSkillEntity             mSkillEntity;
    /**
     * Mode chosen by the caller. CREATE sends an add request; every other value takes the edit
     * path.
     */
    private MyResumeCurrentStatus               currentStatus;
    private CommonTitleView                     commonTitleView;

    private EditText                            mSkillNameET;
    private EditText                            mSkillTimeET;
    private TextView                            mLevelTV;
    private LinearLayout                        mLevelLayout;
    private int                                 resumeId;

    /**
     * Last level picked in the pop dialog. When non-null, its name replaces the level text at save
     * time.
     */
    private BasePopEntity                       mLevelResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        resumeId = bd.getInt("KEY_ID");
        currentStatus = (MyResumeCurrentStatus)bd.getSerializable("KEY_TYPE");
        // Edit mode is expected to come with KEY_MODEL, because onViewCreated and the save handler
        // read mSkillEntity's fields whenever the mode is EDIT.
        if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT && bd.getSerializable("KEY_MODEL") != null){
            this.mSkillEntity = (ProfessionalSkillEntity) bd.getSerializable("KEY_MODEL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with a null parent, so it is not attached here and the returned
        // view is what the fragment shows.
        return inflater.inflate(R.layout.edu_professional_skill_detail_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLevelTV = (TextView) finder.find(R.id.mLevelTV);
        commonTitleView = (CommonTitleView) finder.find(R.id.mTitleView);
        mSkillNameET = (EditText) finder.find(R.id.mSkillNameET);
        mSkillTimeET = (EditText) finder.find(R.id.mSkillTimeET);
        mLevelLayout = (LinearLayout) finder.find(R.id.mLevelLayout);
        mLevelLayout.setOnClickListener(this);
        commonTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View view) {
                // checkInfo shows its own toast on the first failing field. When it returns false,
                // no dialog is shown and no request is sent.
                if (checkInfo()) {
                    final ProgressDialog dialog = MyResumeUIHelper.createProgressDialog(getActivity(), "正在保存...");
                    dialog.show();

                    // A new entity is filled from the current field text, so mSkillEntity itself
                    // is never changed by a save.
                    ProfessionalSkillEntity skillEntity = new ProfessionalSkillEntity();
                    skillEntity.name = mSkillNameET.getText().toString();
                    skillEntity.level = mLevelTV.getText().toString();
                    skillEntity.use_time = mSkillTimeET.getText().toString();
                    // The level text is read first and then overwritten by the picked entry, so a
                    // prefilled level is kept only when no new choice was made.
                    if (mLevelResult != null){
                        skillEntity.level = String.valueOf(mLevelResult.name);
                    }

                    // A create request carries only the resume id. An edit also needs the existing
                    // entry's id so the server knows which record to replace.
                    if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE) {
                        skillEntity.resume_id = resumeId;
                        MiJobApi.addProfessional(skillEntity, new HttpResponseHandler<BaseResponseModel>() {
                            @Override
                            protected void onSuccess(BaseResponseModel model) {
                                // A null model gives no toast and leaves the screen open. The
                                // progress dialog is still closed in onFinish.
                                if (model != null) {
                                    if (model.code == HttpResponseHandler.SUCCESS_CODE) {
                                        MToastUtil.show("保存成功");
                                        // The fragment is left only on a success code. Any other
                                        // code keeps the user's input on screen.
                                        back();
                                    } else {
                                        MToastUtil.show("保存失败");
                                    }
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorMessage) {
                                MToastUtil.show("保存失败");
                            }

                            @Override
                            protected void onFinish() {
                                // Dismissing here closes the "saving" dialog however the request
                                // ends, and avoids doing it separately in onSuccess and onFail.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // This relies on mSkillEntity having been set in onCreate, which happens
                        // only in edit mode with a model argument.
                        skillEntity.id = mSkillEntity.id;
                        skillEntity.resume_id = resumeId;
                        MiJobApi.editProfessional(skillEntity, new HttpResponseHandler<BaseResponseModel>() {
                            @Override
                            protected void onSuccess(BaseResponseModel model) {
                                if (model != null) {
                                    if (model.code == HttpResponseHandler.SUCCESS_CODE) {
                                        MToastUtil.show("保存成功");
                                        back();
                                    } else {
                                        MToastUtil.show("保存失败");
                                    }
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorMessage) {
                                MToastUtil.show("保存失败");
                            }

                            @Override
                            protected void onFinish() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }
        });
        // Only edit mode changes the title and prefills the fields. Create mode keeps the layout's
        // default title and empty inputs.
        if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT){
            commonTitleView.setTitleText("编辑专业技能");
            mSkillNameET.setText(mSkillEntity.name);
            mSkillTimeET.setText(mSkillEntity.use_time);
            mLevelTV.setText(mSkillEntity.level);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: the name must be present and at
     * most 15 characters, the time must be present, at most 3 characters and parse as an integer
     * other than -1, and the level must be non-empty.
     */
    private boolean checkInfo() {
        if (TextUtils.isEmpty(mSkillNameET.getText().toString())) {
            MToastUtil.show("请输入名称");
            return false;
        }

        // The length is the Editable's char count, so "Java" (4) passes and a 16-character name is
        // rejected.
        if (mSkillNameET.getText().length() > 15) {
            MToastUtil.show("名称不得超过15个字符");
            return false;
        }

        if (TextUtils.isEmpty(mSkillTimeET.getText().toString())) {
            MToastUtil.show("请输入时间");
            return false;
        }

        // Limiting the time to 3 characters keeps any parsed value far inside the int range. "120"
        // passes this check, while "1200" is rejected before parsing.
        if (mSkillTimeET.getText().length() > 3) {
            MToastUtil.show("时间不得超过3位数");
            return false;
        }
        String time = mSkillTimeET.getText().toString();
        // -1 doubles as the "not a number" marker. "abc" fails to parse and is rejected, and the
        // literal "-1" is rejected the same way, while "-5" or "007" (parsed as 7) pass.
        int flag = -1;
        try {
            flag = Integer.parseInt(time);
        } catch (Exception e) {
            // non-numeric input leaves flag at -1
        }
        if (flag == -1) {
            MToastUtil.show("时间必须为整数");
            return false;
        }

        // The level text comes either from the edit-mode prefill or from the pop dialog's
        // selection, since mLevelTV cannot be typed into directly.
        if (TextUtils.isEmpty(mLevelTV.getText().toString())) {
            MToastUtil.show("请输入程度");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLevelLayout: {
                CommonPopDialogFragment.DialogCallback callback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity entity) {

                    }
                };
                // One model is shared by the loader callbacks and posted over EventBus, so the
                // dialog learns both the options and the load status. It is final so the anonymous
                // handlers can capture it.
                final BasePopModel popModel = new BasePopModel();
                CommonPopDialogFragment.UpdateData updateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        // The options are not returned to the caller. Each outcome sets
                        // callBackStatus and posts popModel, and the open dialog is left to pick
                        // it up.
                        MiJobApi.getLanguageStatus(new HttpResponseHandler<CommonResponseModel>() {
                            @Override
                            protected void onSuccess(CommonResponseModel model) {
                                // A reply without the success code is reported as Empty, and the
                                // list is left untouched.
                                if (model.code != HttpResponseHandler.SUCCESS_CODE) {
                                    popModel.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(popModel);
                                } else {
                                    popModel.callBackStatus = BasePopModel.Status.Sucess;
                                    // Each server pair is mapped with key as id and value as name.
                                    // The name is what later goes into mLevelTV and the saved
                                    // level.
                                    for (CommonBaseEntity entity : model.data) {
                                        BasePopEntity popEntity = new BasePopEntity();
                                        popEntity.name = entity.value;
                                        popEntity.id = entity.key;
                                        popModel.list.add(popEntity);
                                    }
                                    EventBus.getDefault().post(popModel);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorMessage) {
                                // A transport failure shows the server's message and posts Failed,
                                // so the dialog is told that the load ended.
                                MToastUtil.show(errorMessage);
                                popModel.callBackStatus = BasePopModel.Status.Failed;
                                EventBus.getDefault().post(popModel);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });
                    }
                };
                CommonPopDialogFragment fragment = CommonPopDialogFragment.newInstance("请选择掌握程度", updateData, callback);
                // The dialog is tagged with its class's canonical name in the activity's fragment
                // manager.
                fragment.show(getActivity().getSupportFragmentManager(),CommonPopDialogFragment.class.getCanonicalName());
                // The selection is handled through this callback, set after show. A null entity is
                // ignored, so the previous choice and level text stay as they were.
                fragment.setCallBack(new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity entity) {
                        if (entity != null){
                            mLevelResult = entity;
                            mLevelTV.setText(mLevelResult.name);
                        }
                    }
                });

            }
            // Only the level row is handled, since it is the one view in this class that is given
            // this listener.
            break;
        }
    }
}
