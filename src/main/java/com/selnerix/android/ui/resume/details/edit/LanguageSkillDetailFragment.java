/*
 * A screen for adding or editing one language-skill entry on a resume. onCreate reads the resume
 * id, entry id, mode and, in edit mode, the existing entry from the arguments. onViewCreated binds
 * the views, prefills them when not creating, and makes the title's right button check the form
 * with checkInfo and then send a new entity to the add or update API. onClick opens a picker
 * dialog for listen/speak or read/write ability, whose options come from getLanguageStatus and are
 * delivered as a BasePopModel over EventBus. The picked entry is kept in a field and shown in the
 * matching text view.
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
import com.selnerix.android.model.resume.ResumeLanguageSkillEntity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.reward.CommonPopDialogFragment;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.FrameLayout4Loading;

public class LanguageSkillDetailFragment extends BaseFragment implements View.OnClickListener{

    private CommonTitleView commonTitleView;
    private FrameLayout4Loading mLoading;

    private EditText mLanguageTypeET;
    private LinearLayout mListeningAbilityLayout;
    private TextView listen_speak_skill_tv;
    private TextView mListenSpeakSkill;
    private EditText mLanguageLevelET;
    private TextView read_write_skill_tv;
    private LinearLayout mReadAbilityLayout;
    private TextView mReadWriteSkill;
    private EditText mScoreET;

    //读写能力的回调实体
    private BasePopEntity mReadWriteResult;
    /**
     * Set only by the listen/speak picker callback and null until the user picks; when saving, its
     * name is preferred over the text view.
     */
    private BasePopEntity mListenSpeakResult;

    /**
     * Taken from KEY_BUSINESS_ID and sent as the entry id on create; the update branch replaces it
     * with mEntity.id.
     */
    private int lang_id;
    private int resumeId;
    /**
     * Only RESUME_CURRENT_STATUS_CREATE selects the add path; any other value prefills the form
     * and uses the update path.
     */
    private MyResumeCurrentStatus currentStatus;
    /**
     * Assigned only in EDIT mode when KEY_MODEL is present, so it stays null when creating.
     */
    private ResumeLanguageSkillEntity mEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle; getInt returns 0 for a missing id
        // key.
        final Bundle bd = getArguments();
        lang_id = bd.getInt("KEY_BUSINESS_ID");
        resumeId = bd.getInt("KEY_ID");
        currentStatus = (MyResumeCurrentStatus) bd.getSerializable("KEY_TYPE");
        if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT) {
            if (bd.getSerializable("KEY_MODEL") != null) {
                mEntity = (ResumeLanguageSkillEntity) bd.getSerializable("KEY_MODEL");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it; the fragment manager adds the returned view
        // itself.
        return inflater.inflate(R.layout.edu_language_skill_detail_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commonTitleView = finder.find(R.id.mTitleView);
        mLoading = finder.find(R.id.loading_layout);
        mLanguageTypeET = finder.find(R.id.mLanguageTypeET);
        mScoreET = finder.find(R.id.mScoreET);
        mLanguageLevelET = finder.find(R.id.mLanguageLevelET);
        mListeningAbilityLayout = finder.find(R.id.mListeningAbilityLayout);
        mReadAbilityLayout = finder.find(R.id.mReadAbilityLayout);
        read_write_skill_tv = finder.find(R.id.read_write_skill_tv);
        listen_speak_skill_tv = finder.find(R.id.listen_speak_skill_tv);
        mListenSpeakSkill = finder.find(R.id.listen_speak_skill);
        // Both clickable ability views use this fragment as their listener, and onClick tells them
        // apart by view id.
        mListenSpeakSkill.setOnClickListener(this);
        mReadWriteSkill = finder.find(R.id.read_write_skill);
        mReadWriteSkill.setOnClickListener(this);

        commonTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View v) {
                // When checkInfo fails it has already shown a toast, so nothing else happens and
                // no request is sent.
                if (checkInfo()) {
                    //信息完整，执行保存操作
                    final ProgressDialog progressDialog = MyResumeUIHelper.createProgressDialog(getActivity(), "正在保存...");
                    progressDialog.show();
                    // A fresh entity is built from the form instead of changing mEntity, so an
                    // update sends only what is on screen.
                    ResumeLanguageSkillEntity mResumeLanguageSkillEntity = new ResumeLanguageSkillEntity();
                    mResumeLanguageSkillEntity.resume_id = resumeId;
                    mResumeLanguageSkillEntity.id = lang_id;
                    mResumeLanguageSkillEntity.lang_name = mLanguageTypeET.getText().toString();
                    mResumeLanguageSkillEntity.level = mLanguageLevelET.getText().toString();
                    // A choice made in the dialog during this visit is copied; otherwise the shown
                    // text, prefilled from mEntity in edit mode, is sent.
                    if (mListenSpeakResult != null) {
                        mResumeLanguageSkillEntity.abi_speak = mListenSpeakResult.name;
                    } else {
                        mResumeLanguageSkillEntity.abi_speak = listen_speak_skill_tv.getText().toString();
                    }
                    if (mReadWriteResult != null) {
                        mResumeLanguageSkillEntity.abi_read = mReadWriteResult.name;
                    } else {
                        mResumeLanguageSkillEntity.abi_read = read_write_skill_tv.getText().toString();
                    }
                    // The score is trimmed; when it is empty the score field is left at the
                    // entity's default and is not sent from the text box.
                    String tempScore = mScoreET.getText().toString().trim();
                    if (!TextUtils.isEmpty(tempScore)) {
                        try {
                            mResumeLanguageSkillEntity.score = tempScore;
                        } catch (Exception e) {
                            e.printStackTrace();
                            MToastUtil.show("得分不是整数，不保存");
                            return;
                        }
                    }
                    // CREATE posts a new entry; every other status updates the existing one.
                    if (currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE) {
                        MiJobApi.addLanguageSkillExp(mResumeLanguageSkillEntity, new HttpResponseHandler<BaseResponseModel>() {
                            @Override
                            protected void onSuccess(BaseResponseModel responseBody) {
                                // The server message is shown for any response, but only
                                // SUCCESS_CODE leaves the screen through back(), so on other codes
                                // the user stays on the filled form.
                                if (responseBody != null) {
                                    MToastUtil.show(responseBody.message);
                                    if (responseBody.code == HttpResponseHandler.SUCCESS_CODE) {
                                        back();
                                    }
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
                                // Concatenating with "" turns a null errorInfo into the text
                                // "null" instead of passing null to the toast.
                                MToastUtil.show("" + errorInfo);
                            }

                            @Override
                            protected void onFinish() {
                                // The progress dialog opened before the request is closed here,
                                // the one place in this handler that dismisses it.
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    } else {
                        // The update sends the id of the entry passed in KEY_MODEL, so edit mode
                        // needs mEntity to be set.
                        mResumeLanguageSkillEntity.id = mEntity.id;
                        MiJobApi.updateLanguageSkillExp(mResumeLanguageSkillEntity, new HttpResponseHandler<BaseResponseModel>() {
                            @Override
                            protected void onSuccess(BaseResponseModel responseBody) {
                                if (responseBody != null) {
                                    MToastUtil.show(responseBody.message);
                                    if (responseBody.code == HttpResponseHandler.SUCCESS_CODE) {
                                        back();
                                    }
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
                                MToastUtil.show("" + errorInfo);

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
        // Prefilled texts also count as the ability values at save time when no picker choice is
        // made during this visit.
        if (currentStatus != MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE) {
            commonTitleView.setTitleText("编辑语言能力");
            mLanguageTypeET.setText(mEntity.lang_name);
            mLanguageLevelET.setText(mEntity.level);
            listen_speak_skill_tv.setText(mEntity.abi_speak);
            read_write_skill_tv.setText(mEntity.abi_read);
            mScoreET.setText(mEntity.score);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows its own toast and
     * returns false. The language name is required and at most 15 characters, listen/speak and
     * read/write are required, and level and score are optional but at most 15 characters. For
     * example, "English" with an empty listen/speak text passes the first two checks and fails on
     * the third. Length counts chars, so 16 Chinese characters are rejected.
     */
    private boolean checkInfo() {
        if (TextUtils.isEmpty(mLanguageTypeET.getText().toString())) {
            MToastUtil.show("请输入语种");
            return false;
        } else if (mLanguageTypeET.getText().length() > 15) {
            MToastUtil.show("语种不得超过15个字符");
            return false;
        }  else if (TextUtils.isEmpty(listen_speak_skill_tv.getText().toString())) {
            MToastUtil.show("请输入听说能力");
            return false;
        }  else if (mLanguageLevelET.getText().length() > 15) {
            MToastUtil.show("级别不得超过15个字符");
            return false;
        } else if (TextUtils.isEmpty(read_write_skill_tv.getText().toString())) {
            MToastUtil.show("请输入读写能力");
            return false;
        } else if (!mScoreET.equals("")) {
            if (mScoreET.getText().length() > 15) {
                MToastUtil.show("得分不得超过15个字符");
                return false;
            }
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        // Each case builds its own picker dialog, loader and result model, so the two pickers
        // share no state.
        switch (v.getId()) {
            case R.id.listen_speak_skill://听说能力
                CommonPopDialogFragment.DialogCallback callback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity entity) {

                    }
                };
                // The model is filled asynchronously and posted on the default EventBus in each
                // outcome, so any subscriber learns that loading ended and how.
                final BasePopModel model = new BasePopModel();
                CommonPopDialogFragment.UpdateData updateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        MiJobApi.getLanguageStatus(new HttpResponseHandler<CommonResponseModel>() {
                            @Override
                            protected void onSuccess(CommonResponseModel responseBody) {
                                // A non-success response code is reported as Empty; Failed is
                                // reserved for onFail.
                                if (responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
                                    model.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                } else {
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    // Each key/value pair becomes one option: key k with value v
                                    // turns into an entry with id k and name v, and the model is
                                    // posted once after all entries are added.
                                    for (CommonBaseEntity entity : responseBody.data
                                            ) {
                                        BasePopEntity poplEntity = new BasePopEntity();
                                        poplEntity.name = entity.value;
                                        poplEntity.id = entity.key;
                                        model.list.add(poplEntity);
                                    }
                                    EventBus.getDefault().post(model);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
                                // The error text is shown before Failed is posted.
                                MToastUtil.show(errorInfo);
                                model.callBackStatus = BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });
                    }
                };
                // The dialog title is the prompt shown to the user; the class's canonical name
                // serves as the fragment tag.
                CommonPopDialogFragment commonPopDialogFragment = CommonPopDialogFragment.newInstance("请选择听说能力", updateData, callback);
                commonPopDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                // This callback, registered after show, is the one that records the pick.
                commonPopDialogFragment.setCallBack(new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity entity) {
                        // A null entity is ignored, so an earlier selection and its text are kept.
                        if (entity != null) {
                            mListenSpeakResult = entity;
                            listen_speak_skill_tv.setText(mListenSpeakResult.name);
                        }
                    }
                });
                break;
            // Mirrors the listen/speak branch with the same getLanguageStatus source, so both
            // pickers offer the same options; only the title and the target field and view differ.
            case R.id.read_write_skill://读写能力
                CommonPopDialogFragment.DialogCallback callback1 = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity entity) {

                    }
                };
                final BasePopModel popModel = new BasePopModel();
                CommonPopDialogFragment.UpdateData update = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        MiJobApi.getLanguageStatus(new HttpResponseHandler<CommonResponseModel>() {
                            @Override
                            protected void onSuccess(CommonResponseModel responseBody) {
                                // As in the other branch, a non-success code is posted as Empty.
                                if (responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
                                    popModel.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(popModel);
                                } else {
                                    popModel.callBackStatus = BasePopModel.Status.Sucess;
                                    for (CommonBaseEntity entity : responseBody.data
                                            ) {
                                        BasePopEntity poplEntity = new BasePopEntity();
                                        poplEntity.name = entity.value;
                                        poplEntity.id = entity.key;
                                        // Entries are appended to popModel's list and posted once
                                        // the loop ends.
                                        popModel.list.add(poplEntity);
                                    }
                                    EventBus.getDefault().post(popModel);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
                                // A request failure shows the error text and posts Failed.
                                MToastUtil.show(errorInfo);
                                popModel.callBackStatus = BasePopModel.Status.Failed;
                                EventBus.getDefault().post(popModel);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });
                    }
                };
                // This second dialog uses the same tag as the listen/speak dialog.
                CommonPopDialogFragment commonPopDialogFragment1 = CommonPopDialogFragment.newInstance("请选择读写能力", update, callback1);
                commonPopDialogFragment1.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                commonPopDialogFragment1.setCallBack(new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity entity) {
                        // A null pick leaves mReadWriteResult and its text unchanged.
                        if (entity != null) {
                            mReadWriteResult = entity;
                            read_write_skill_tv.setText(mReadWriteResult.name);
                        }
                    }
                });
                break;
        }
    }
}
