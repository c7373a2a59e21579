/*
 * Edits the job-intention part of a resume whose id comes in the fragment arguments. In edit mode
 * it first loads the saved values and fills the on-screen labels. Each row opens a picker dialog
 * that loads its choices from the API when asked, and hands the chosen item back through a
 * callback that updates a label and, for most rows, an id field. Area choices go another way: the
 * area dialog's result arrives as an AreaTotalEntity on the event bus, and onEventMainThread
 * stores it in one of three slots. The title's right button runs checkData, which validates the
 * labels and the industry id and then calls sendSaveRequest to post everything. Labels, id fields
 * and area slots are the shared state that the load, the pickers and the save all read and write.
 */
package com.selnerix.android.ui.resume.details;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.bottomPopEntity.BasePopEntity;
import com.selnerix.android.model.bottomPopEntity.BasePopModel;
import com.selnerix.android.model.mysearch.FuncEntity;
import com.selnerix.android.model.mysearch.FuncRequestModel;
import com.selnerix.android.model.mysearch.FuncResponseModel;
import com.selnerix.android.model.mysearch.InduEntity;
import com.selnerix.android.model.mysearch.InduListResponse;
import com.selnerix.android.model.mysearch.PosEntity;
import com.selnerix.android.model.mysearch.PosRequestModel;
import com.selnerix.android.model.mysearch.PosResponseModel;
import com.selnerix.android.model.resume.BaseResumeEntity;
import com.selnerix.android.model.resume.CurrentSalaryResponseModel;
import com.selnerix.android.model.resume.DutyTimeResponseModel;
import com.selnerix.android.model.resume.ExpectSalaryResponseModel;
import com.selnerix.android.model.resume.JobIntensionEntity;
import com.selnerix.android.model.resume.JobIntensionRequestModel;
import com.selnerix.android.model.resume.JobIntensionResponseModel;
import com.selnerix.android.model.resume.PositionNameListResponseModel;
import com.selnerix.android.model.resume.WorkNatureResponseModel;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.reward.AreaPopDialogFragment;
import com.selnerix.android.ui.reward.CommonPopDialogFragment;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.widget.CommonTitleView;

/**
 * Bus registration happens in onCreate and is undone in onDestroy, so the area events handled by
 * onEventMainThread only arrive while the fragment exists.
 */
public class JobIntensionFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Each *_rt row opens a picker in onClick and the matching *_tv shows the chosen label.
     * checkData reads several of these texts directly, and the work nature is saved as its label
     * text, so the labels are part of the form state as well as display.
     */
    private RelativeLayout job_nature_rt;
    private RelativeLayout expect_area_rt;
    private RelativeLayout expect_area_rt2;
    private RelativeLayout expect_area_rt3;
    private RelativeLayout func_rt;
    private RelativeLayout indu_rt;
    private RelativeLayout position_rt;
    private RelativeLayout level_rt;
    private RelativeLayout expect_salary_rt;
    private RelativeLayout current_salary_rt;
    private TextView job_nature_tv;
    private TextView expect_area_tv;
    private TextView expect_area_tv2;
    private TextView expect_area_tv3;
    private TextView func_tv;
    private TextView indu_tv;
    private TextView position_tv;
    private TextView level_tv;
    private TextView expect_salary_tv;
    private TextView current_salary_tv;
    private CommonTitleView job_intension_title;
    private RelativeLayout date_rt;
    private TextView date_tv;

    /**
     * Sent as the query key in initView and as the request id in sendSaveRequest. getInt returns 0
     * if the arguments lack KEY_ID.
     */
    private int resumeId;
    /**
     * Only RESUME_CURRENT_STATUS_EDIT causes saved data to be loaded. In any other state the form
     * starts with empty labels and zero ids.
     */
    private MyResumeCurrentStatus currentStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be present, because it is read without a null check; the
        // resume id and the status both come from it.
        Bundle bd = this.getArguments();
        resumeId = bd.getInt("KEY_ID");
        currentStatus = (MyResumeCurrentStatus)bd.getSerializable("KEY_TYPE");
        // Registering here and unregistering in onDestroy keeps onEventMainThread receiving area
        // results for the whole fragment lifetime, including while picker dialogs are on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form layout. The view lookups happen later, in onViewCreated, once the view
        // exists.
        return inflater.inflate(R.layout.job_intension_fragment_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up after super.onViewCreated, because the finder helper from the base
        // class works on the view created here.
        job_nature_rt = finder.find(R.id.job_nature_rt);
        expect_area_rt = finder.find(R.id.expect_area_rt);
        expect_area_rt2 = finder.find(R.id.expect_area_rt2);
        expect_area_rt3 = finder.find(R.id.expect_area_rt3);
        func_rt = finder.find(R.id.func_rt);
        indu_rt = finder.find(R.id.indu_rt);
        expect_salary_rt = finder.find(R.id.expect_salary_rt);
        current_salary_rt = finder.find(R.id.current_salary_rt);
        position_rt = finder.find(R.id.position_rt);
        level_rt = finder.find(R.id.level_rt);
        date_rt = finder.find(R.id.date_rt);

        job_intension_title = finder.find(R.id.edit_title);
        // The title's right button is the save action. Every save goes through checkData, so
        // validation cannot be bypassed.
        job_intension_title.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View v) {
                checkData();
            }
        });
        // One listener, this fragment, serves all eleven rows, and onClick tells them apart by
        // view id.
        job_nature_rt.setOnClickListener(this);
        expect_area_rt.setOnClickListener(this);
        expect_area_rt2.setOnClickListener(this);
        expect_area_rt3.setOnClickListener(this);
        func_rt.setOnClickListener(this);
        indu_rt.setOnClickListener(this);
        position_rt.setOnClickListener(this);
        level_rt.setOnClickListener(this);
        expect_salary_rt.setOnClickListener(this);
        current_salary_rt.setOnClickListener(this);
        date_rt.setOnClickListener(this);


        job_nature_tv = finder.find(R.id.job_nature_tv);
        expect_area_tv = finder.find(R.id.expect_area_tv);
        expect_area_tv2 = finder.find(R.id.expect_area_tv2);
        expect_area_tv3 = finder.find(R.id.expect_area_tv3);
        func_tv = finder.find(R.id.func_tv);
        indu_tv = finder.find(R.id.indu_tv);
        position_tv = finder.find(R.id.position_tv);
        level_tv = finder.find(R.id.level_tv);
        expect_salary_tv = finder.find(R.id.expect_salary_tv);
        current_salary_tv = finder.find(R.id.current_salary_tv);
        date_tv = finder.find(R.id.date_tv);

        // The load runs only after every label has been found, because the success handler writes
        // into all of them.
        if(currentStatus == MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT) {
            initView();
        }
    }

    private void initView() {
        // The dialog is shown before the request and dismissed in onFinish, so it closes after
        // success and after failure alike.
        final ProgressDialog progressDialog = MyResumeUIHelper.createProgressDialog(getActivity(),"正在查询...");
        progressDialog.show();
        MiJobApi.queryJobIntension(resumeId, new HttpResponseHandler<JobIntensionResponseModel>() {
            @Override
            protected void onSuccess(JobIntensionResponseModel responseBody) {
               // A null data block leaves the form as it was: all labels stay empty and all ids
               // stay 0.
               final JobIntensionEntity data = responseBody.data;
                if(data != null) {
                    job_nature_tv.setText(data.work_nature);
                    // Each area label is province and city joined by a space, for example prov1
                    // "A" and city1 "B" give "A B". It is only shown when the province is
                    // non-empty, otherwise the label is set to "".
                    String area1 = data.prov1 + " " + data.city1;
                    String area2 = data.prov2 + " " + data.city2;
                    String area3 = data.prov3 + " " + data.city3;
                    // The loaded names are copied into the three area slots, so a save sends them
                    // back unchanged even if the user never reopens the area pickers.
                    wishWorkPlace.provinceEntity.name = data.prov1;
                    wishWorkPlace.cityEntity.name = data.city1;
                    wishWorkPlace2.provinceEntity.name = data.prov2;
                    wishWorkPlace2.cityEntity.name = data.city2;
                    wishWorkPlace3.provinceEntity.name = data.prov3;
                    wishWorkPlace3.cityEntity.name = data.city3;

                    // Only slot 1 is required by checkData; an empty province here leaves its
                    // label empty and blocks saving until a first area is picked.
                    expect_area_tv.setText(StringUtils.isNullOrEmpty(data.prov1)?"":area1);
                    expect_area_tv2.setText(StringUtils.isNullOrEmpty(data.prov2)?"":area2);
                    expect_area_tv3.setText(StringUtils.isNullOrEmpty(data.prov3)?"":area3);
                    indu_tv.setText(data.indu_name);
                    func_tv.setText(data.func_name);
                    // The position id is parsed only when a position name exists, and it sits
                    // outside the try block below. An empty name leaves posid at 0.
                    if(!StringUtils.isNullOrEmpty(data.pos_name)) {
                        position_tv.setText(data.pos_name);
                        posid = Integer.parseInt(data.position_id);
                    }
                    // Same rule for the level: levelid is set only when a level name came back.
                    if(!StringUtils.isNullOrEmpty(data.pl_name)) {
                        level_tv.setText(data.pl_name);
                        levelid = Integer.parseInt(data.plid);
                    }
                    // The salary rows show server labels directly; their ids are parsed separately
                    // below (salary here, year_salary inside the try).
                    expect_salary_tv.setText(data.yearSalary);
                    current_salary_tv.setText(data.momSalary);
                    // An empty salary id leaves salary_id at 0, which is what a save sends for
                    // "nothing chosen".
                    if(!StringUtils.isNullOrEmpty(data.salary)) {
                        salary_id = Integer.parseInt(data.salary);
                    }
                    // These three parses run in order. An unset (empty) function_id is skipped,
                    // so year_salary_id still loads; an id that is not a number stops the parses
                    // after it, and the exception is dropped without a message.
                    try {
                        induEntity.id =  Integer.parseInt(data.indu_id);
                        if(!StringUtils.isNullOrEmpty(data.function_id)) {
                            funcEntity.id = Integer.parseInt(data.function_id);
                        }
                        year_salary_id = Integer.parseInt(data.year_salary);
                    } catch (Exception e) {

                    }
                    // The arrival date has a display label (comTime) and a numeric id (come_time);
                    // only the id is sent on save, as cometime.
                    date_tv.setText(data.comTime);
                    if(!StringUtils.isNullOrEmpty(data.come_time)) {
                        cometime = Integer.parseInt(data.come_time);
                    }
                    // Unlike the guarded sets above, these two run even when the names are empty,
                    // so an empty name clears the position and level labels.
                    position_tv.setText(data.pos_name);
                    level_tv.setText(data.pl_name);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                // A toast appears only when the error code differs from the success code.
                if(errorCode != HttpResponseHandler.SUCCESS_CODE)
                    Toast.makeText(getActivity(),"查询失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFinish() {
                // onFinish closes the progress dialog whichever way the request ended.
                if(progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every case follows the same pattern: a callback that stores the chosen item, a loader
        // that fetches the choices when the dialog asks, and a dialog that ties the two together.
        // The area rows are the exception, since their result comes back over the event bus.
        switch (v.getId()) {
            case R.id.job_nature_rt:
                // The work nature callback keeps only the label; no id is stored, because
                // sendSaveRequest sends this field as the label text.
                CommonPopDialogFragment.DialogCallback dialogCallback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity basePopEntity) {
                        job_nature_tv.setText(basePopEntity.name);
                    }
                };

                // The loader does not run here. The dialog calls onUpdateData when it needs its
                // list, and the result goes back through the bus as a BasePopModel.
                CommonPopDialogFragment.UpdateData updateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getWorkNature(new HttpResponseHandler<WorkNatureResponseModel>() {
                            @Override
                            protected void onSuccess(WorkNatureResponseModel responseBody) {
                                // Each key/value pair from the server becomes one picker item,
                                // with key as the id and value as the displayed name.
                                model.callBackStatus = BasePopModel.Status.Sucess;
                                for (BaseResumeEntity entity : responseBody.data) {
                                    BasePopEntity popEntity = new BasePopEntity();
                                    popEntity.id = entity.key;
                                    popEntity.name = entity.value;
                                    model.list.add(popEntity);
                                }
                                // The filled model is posted instead of returned, because the
                                // request finishes asynchronously after onUpdateData has returned.
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
                                // A failed fetch still posts the model, with status Failed and an
                                // empty list, so the waiting dialog is told in either case.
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
                CommonPopDialogFragment dialogFragment = CommonPopDialogFragment.newInstance("请选择工作性质",updateData, dialogCallback);
                // The tag is the dialog class name, and every picker in this fragment uses the
                // same tag.
                dialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.expect_area_rt:
                // The three area rows differ only in the type they put on the entity, 0, 1 or 2.
                // That value comes back in the bus event and picks which slot onEventMainThread
                // updates.
                AreaPopDialogFragment dialog = AreaPopDialogFragment.newInstance();
                AreaTotalEntity entity = new AreaTotalEntity();
                dialog.isOnlyCity = true;
                dialog.isEx = true;
                entity.type = 0;
                dialog.setTotalEntity(entity);
                dialog.show(getActivity().getSupportFragmentManager(), AreaPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.expect_area_rt2:
                // Second area slot, type 1; isselect checks it against the first and third labels.
                AreaPopDialogFragment dialog2 = AreaPopDialogFragment.newInstance();
                AreaTotalEntity entity2 = new AreaTotalEntity();
                dialog2.isOnlyCity = true;
                entity2.type = 1;
                dialog2.isEx = true;
                dialog2.setTotalEntity(entity2);
                dialog2.show(getActivity().getSupportFragmentManager(), AreaPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.expect_area_rt3:
                // Third area slot, type 2; isselect checks it against the first and second labels.
                AreaPopDialogFragment dialog3 = AreaPopDialogFragment.newInstance();
                AreaTotalEntity entity3 = new AreaTotalEntity();
                entity3.type = 2;
                dialog3.isEx = true;
                dialog3.isOnlyCity = true;
                dialog3.setTotalEntity(entity3);
                dialog3.show(getActivity().getSupportFragmentManager(), AreaPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.indu_rt:
                // Choosing a different industry resets everything below it: function id and
                // position id go back to 0 and both labels become "不限". Picking the same industry
                // again keeps them.
                CommonPopDialogFragment.DialogCallback indu_callback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity basePopEntity) {
                        indu_tv.setText(basePopEntity.name);
                        // The comparison must come before the assignment below, or the old and new
                        // ids would always match and nothing would reset.
                        if(induEntity.id != basePopEntity.id) {
                            funcEntity.id = 0;
                            func_tv.setText("不限");
                            position_tv.setText("不限");
                            posid = 0;
                        }
                        induEntity.id = basePopEntity.id;
                    }
                };
                // Unlike the other pickers, this model is created once per click outside
                // onUpdateData, so every call of that loader during one dialog adds to the same
                // list.
                final BasePopModel model = new BasePopModel();
                CommonPopDialogFragment.UpdateData indu_updateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        MiJobApi.getInduList(new HttpResponseHandler<InduListResponse>() {
                            @Override
                            protected void onSuccess(InduListResponse responseBody) {
                                // Any code other than the success code is posted as Empty with no
                                // items; only the success path reads data.
                                if(responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
                                    model.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                } else {
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    for (InduEntity entity : responseBody.data) {
                                        BasePopEntity popEntity = new BasePopEntity();
                                        // Industry items carry indu_id as the id, so induEntity.id
                                        // in the callback above can be compared with ids from this
                                        // list.
                                        popEntity.name = entity.indu_name;
                                        popEntity.id = entity.indu_id;
                                        model.list.add(popEntity);
                                    }
                                    EventBus.getDefault().post(model);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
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
                CommonPopDialogFragment induDialogFragment = CommonPopDialogFragment.newInstance("请选择期望行业",indu_updateData, indu_callback);
                induDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.func_rt:
                // Function choices depend on the industry, so the picker does not open until the
                // industry label has text. Only the label is checked here, not induEntity.id.
                if(TextUtils.isEmpty(indu_tv.getText().toString().trim())){
                    MToastUtil.show("请先选择行业");
                    return;
                }
                CommonPopDialogFragment.DialogCallback funcDialogCallback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity basePopEntity) {
                        func_tv.setText(basePopEntity.name);
                        // A changed function clears the position to "不限" and posid to 0; the level
                        // is separate and is never reset.
                        if(funcEntity.id != basePopEntity.id) {
                            position_tv.setText("不限");
                            posid = 0;
                        }
                        funcEntity.id = basePopEntity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData funcUpdateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        FuncRequestModel requestModel = new FuncRequestModel();
                        // The list is requested for whatever industry id is current when the
                        // dialog loads. After a load that failed to parse indu_id this is still 0.
                        requestModel.indu_id = induEntity.id;
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getFuncList(requestModel, new HttpResponseHandler<FuncResponseModel>() {
                            @Override
                            protected void onSuccess(FuncResponseModel responseBody) {
                                // Any code other than 200 counts as Empty here, with no list.
                                if(responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
                                    model.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                } else {
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    for (FuncEntity entity : responseBody.data) {
                                        BasePopEntity popEntity = new BasePopEntity();
                                        popEntity.id = entity.func_id;
                                        popEntity.name = entity.func_name;
                                        model.list.add(popEntity);
                                    }
                                    EventBus.getDefault().post(model);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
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
                CommonPopDialogFragment funcDialogFragment = CommonPopDialogFragment.newInstance("请选择期望职能",funcUpdateData, funcDialogCallback);
                funcDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.position_rt:
                // Only the function label is checked. After an industry change it reads "不限",
                // which is non-empty, so the position picker still opens and requests positions
                // for func_id 0.
                if(TextUtils.isEmpty(func_tv.getText().toString().trim())){
                    MToastUtil.show("请先选择职能");
                    return;
                }
                CommonPopDialogFragment.DialogCallback positionDialogCallback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity basePopEntity) {
                        position_tv.setText(basePopEntity.name);
                        posid = basePopEntity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData positionUpdateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        PosRequestModel requestModel = new PosRequestModel();
                        // The function id is read when the dialog loads, not when the row was
                        // clicked.
                        requestModel.func_id = funcEntity.id;
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getPosList(requestModel, new HttpResponseHandler<PosResponseModel>() {
                            @Override
                            protected void onSuccess(PosResponseModel responseBody) {
                                // Here only COMMON_FAIL_CODE counts as Empty; any other code, not
                                // just success, goes on to read data as a list.
                                if(responseBody.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                                    model.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                } else {
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    for (PosEntity entity : responseBody.data) {
                                        BasePopEntity popEntity = new BasePopEntity();
                                        popEntity.id = entity.pos_id;
                                        popEntity.name = entity.pos_name;
                                        model.list.add(popEntity);
                                    }
                                    EventBus.getDefault().post(model);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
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
                CommonPopDialogFragment postionDialogFragment = CommonPopDialogFragment.newInstance("请选择期望职位",positionUpdateData, positionDialogCallback);
                postionDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.level_rt:
                // Position level is independent of industry and function. Its id goes to levelid
                // and is sent as plid.
                CommonPopDialogFragment.DialogCallback positionCallBack = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity basePopEntity) {
                        level_tv.setText(basePopEntity.name);
                        levelid = basePopEntity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData positionData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getPositionLevel(new HttpResponseHandler<PositionNameListResponseModel>() {
                            @Override
                            protected void onSuccess(PositionNameListResponseModel responseBody) {
                                // Same Empty rule as the position list: only COMMON_FAIL_CODE, not
                                // every non-success code.
                                if(responseBody.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                                    model.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                } else {
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    for (PositionNameListResponseModel.CommonEntity entity : responseBody.data) {
                                        BasePopEntity popEntity = new BasePopEntity();
                                        popEntity.id = entity.id;
                                        popEntity.name = entity.name;
                                        model.list.add(popEntity);
                                    }
                                    EventBus.getDefault().post(model);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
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
                CommonPopDialogFragment posiDialogFragment = CommonPopDialogFragment.newInstance("请选择期望级别",positionData, positionCallBack);
                posiDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.expect_salary_rt:
                // The expected yearly salary id goes to year_salary_id and is sent as year_salary.
                CommonPopDialogFragment.DialogCallback expectdialogCallback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity basePopEntity) {
                        expect_salary_tv.setText(basePopEntity.name);
                        year_salary_id=basePopEntity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData expectUpdateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getExpectSalary(new HttpResponseHandler<ExpectSalaryResponseModel>() {
                            @Override
                            protected void onSuccess(ExpectSalaryResponseModel responseBody) {
                                // Unlike the industry and function loaders, the response code is
                                // not checked here; any onSuccess response is read as a key/value
                                // list.
                                model.callBackStatus = BasePopModel.Status.Sucess;
                                for (BaseResumeEntity entity : responseBody.data) {
                                    BasePopEntity popEntity = new BasePopEntity();
                                    popEntity.id = entity.key;
                                    popEntity.name = entity.value;
                                    model.list.add(popEntity);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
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
                CommonPopDialogFragment expectDialogFragment = CommonPopDialogFragment.newInstance("请选择期望年薪",expectUpdateData, expectdialogCallback);
                expectDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());

                break;
            case R.id.current_salary_rt:
                // The current salary id goes to salary_id and is sent as salary.
                CommonPopDialogFragment.DialogCallback cuurentdialogCallback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity basePopEntity) {
                        current_salary_tv.setText(basePopEntity.name);
                        salary_id=basePopEntity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData currentUpdateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getCurrentSalary(new HttpResponseHandler<CurrentSalaryResponseModel>() {
                            @Override
                            protected void onSuccess(CurrentSalaryResponseModel responseBody) {
                                model.callBackStatus = BasePopModel.Status.Sucess;
                                for (BaseResumeEntity entity : responseBody.data) {
                                    BasePopEntity popEntity = new BasePopEntity();
                                    popEntity.id = entity.key;
                                    popEntity.name = entity.value;
                                    model.list.add(popEntity);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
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
                CommonPopDialogFragment currentDialogFragment = CommonPopDialogFragment.newInstance("请选择目前薪酬",currentUpdateData, cuurentdialogCallback);
                currentDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.date_rt:
                // The arrival date picker sets cometime, which sendSaveRequest turns into a
                // string.
                CommonPopDialogFragment.DialogCallback datedialogCallback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity basePopEntity) {
                        date_tv.setText(basePopEntity.name);
                        cometime=basePopEntity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData dateUpdateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getDutyTime(new HttpResponseHandler<DutyTimeResponseModel>() {
                            @Override
                            protected void onSuccess(DutyTimeResponseModel responseBody) {
                                model.callBackStatus = BasePopModel.Status.Sucess;
                                for (BaseResumeEntity entity : responseBody.data) {
                                    BasePopEntity popEntity = new BasePopEntity();
                                    popEntity.id = entity.key;
                                    popEntity.name = entity.value;
                                    model.list.add(popEntity);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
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
                CommonPopDialogFragment dateDialogFragment = CommonPopDialogFragment.newInstance("请选择到岗时间",dateUpdateData, datedialogCallback);
                dateDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
        }
    }

    /**
     * Ids chosen in the pickers. 0 means nothing is chosen, and 0 is what goes out on save.
     * cometime is set by the arrival date picker or loaded by initView.
     */
    int posid = 0,levelid = 0,salary_id = 0,cometime = 0,year_salary_id = 0;

    private AreaTotalEntity wishWorkPlace = new AreaTotalEntity();
    private AreaTotalEntity wishWorkPlace2 = new AreaTotalEntity();
    private AreaTotalEntity wishWorkPlace3 = new AreaTotalEntity();
    InduEntity induEntity = new InduEntity();
    FuncEntity funcEntity = new FuncEntity();

    /**
     * The checks run in order and stop at the first failure with a toast, so the user sees one
     * missing field at a time. Second and third areas, function, position, level, salaries and
     * date are optional here.
     */
    private void checkData(){
        if(StringUtils.isNullOrEmpty(job_nature_tv.getText().toString().trim())){
            Toast.makeText(getActivity(),"请选择期望工作性质",Toast.LENGTH_SHORT).show();
            return;
        }
        if(StringUtils.isNullOrEmpty(expect_area_tv.getText().toString().trim())){
            Toast.makeText(getActivity(),"请选择期望工作地点1",Toast.LENGTH_SHORT).show();
            return;
        }
        if(StringUtils.isNullOrEmpty(indu_tv.getText().toString().trim())){
            Toast.makeText(getActivity(),"请选择期望行业",Toast.LENGTH_SHORT).show();
            return;
        }
        // A non-empty industry label is not enough: the id must be non-zero and the label must not
        // be "不限". A load whose indu_id did not parse shows a name but fails here until an
        // industry is picked again.
        if(induEntity.id == 0 || indu_tv.getText().toString().trim().equals("不限")){
            Toast.makeText(getActivity(),"请选择期望行业",Toast.LENGTH_SHORT).show();
            return;
        }
        sendSaveRequest();
    }

    /**
     * Builds the request only from the labels, the id fields and the area slots, not from the
     * server response, so anything loaded in edit mode is saved only if it was copied into these
     * fields.
     */
    private void sendSaveRequest() {
        JobIntensionRequestModel requestModel = new JobIntensionRequestModel();
        requestModel.id = resumeId;
        // Work nature is sent as the visible label, since no id is kept for it.
        requestModel.work_nature = job_nature_tv.getText().toString();
        requestModel.prov1 = wishWorkPlace.provinceEntity.name;
        // When the first slot's city name equals its province name, the district name is sent as
        // city1 instead. For example province "P", city "P", district "D" sends city1 "D";
        // province "P", city "C" sends "C".
        requestModel.city1 = wishWorkPlace.cityEntity.name.equals(wishWorkPlace.provinceEntity.name)?wishWorkPlace.distEntity.name:wishWorkPlace.cityEntity.name;
        // Slots 2 and 3 always send the city name as stored, without the district rule used for
        // slot 1.
        requestModel.prov2 =  wishWorkPlace2.provinceEntity.name;
        requestModel.city2 = wishWorkPlace2.cityEntity.name;
        requestModel.prov3 =  wishWorkPlace3.provinceEntity.name;
        requestModel.city3 = wishWorkPlace3.cityEntity.name;
        requestModel.indu_id = induEntity.id;
        requestModel.function_id = funcEntity.id;
        requestModel.position_id = posid;
        requestModel.plid = levelid;
        requestModel.year_salary = year_salary_id;
        requestModel.salary = salary_id;
        // come_time is the only id sent as text; an unset arrival date sends "0".
        requestModel.come_time = String.valueOf(cometime);
        MiJobApi.saveJobIntent(requestModel,new HttpResponseHandler<BaseResponseModel>() {
            @Override
            protected void onSuccess(BaseResponseModel responseBody) {
                // Only the success code counts as saved; then back() leaves the form. Any other
                // code, or a failed request, shows a toast and keeps the form open for another
                // try.
                if(responseBody.code == HttpResponseHandler.SUCCESS_CODE) {
                    Toast.makeText(getActivity(),"保存成功",Toast.LENGTH_SHORT).show();
                    back();
                } else {
                    MToastUtil.show("保存失败");
                }
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                MToastUtil.show("保存失败");
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Returns true, after a toast, when the newly picked address already appears in one of the
     * other two slots' labels. The address is formatted by UIHelper.getAreaAddress and compared
     * with the trimmed label text.
     */
    private boolean isselect(AreaTotalEntity areaTotalEntity){
        boolean isselect = false;
        switch (areaTotalEntity.type){
            case 0:
                // Slot 0 is compared with slots 1 and 2. Each case skips its own slot, so
                // re-picking the same place in one slot is not a duplicate.
                if(UIHelper.getAreaAddress(areaTotalEntity).equals(expect_area_tv2.getText().toString().trim()) || UIHelper.getAreaAddress(areaTotalEntity).equals(expect_area_tv3.getText().toString().trim()))
                {
                    isselect = true;
                }
                break;
            case 1:
                if(UIHelper.getAreaAddress(areaTotalEntity).equals(expect_area_tv.getText().toString().trim()) || UIHelper.getAreaAddress(areaTotalEntity).equals(expect_area_tv3.getText().toString().trim()))
                {
                    isselect = true;
                }
                break;
            case 2:
                if(UIHelper.getAreaAddress(areaTotalEntity).equals(expect_area_tv.getText().toString().trim()) || UIHelper.getAreaAddress(areaTotalEntity).equals(expect_area_tv2.getText().toString().trim()))
                {
                    isselect = true;
                }
                break;
        }

        // The toast is shown here so that all three slot handlers in onEventMainThread report
        // duplicates the same way.
        if(isselect){
            MToastUtil.show("期望工作地点不可重复");
        }

        return isselect;
    }

    /**
     * Receives an area result from the bus. Its type, 0, 1 or 2 as set in onClick, picks the slot.
     * A province name of "请选择" clears that slot and its label; any other pick goes through the
     * duplicate check first.
     */
    public void onEventMainThread(AreaTotalEntity areaTotalEntity) {
        switch (areaTotalEntity.type) {
            case 0:
                if(areaTotalEntity.provinceEntity.name.equals("请选择")){
                    wishWorkPlace.provinceEntity.name = "";
                    wishWorkPlace.cityEntity.name = "";
                    wishWorkPlace.distEntity.name = "";
                    expect_area_tv.setText("");
                } else {
                    // A duplicate leaves the slot and its label unchanged, because break skips the
                    // assignments below.
                    if(isselect(areaTotalEntity))
                        break;
                    // The label is rewritten only when the province, city or district id differs
                    // from the stored one.
                    if(wishWorkPlace.provinceEntity.id != areaTotalEntity.provinceEntity.id || wishWorkPlace.cityEntity.id != areaTotalEntity.cityEntity.id || wishWorkPlace.distEntity.id != areaTotalEntity.distEntity.id)
                        expect_area_tv.setText(UIHelper.getAreaAddress(areaTotalEntity));
                    // The names are copied even when the label was not rewritten, so
                    // sendSaveRequest always sees the latest names for this slot.
                    wishWorkPlace.provinceEntity.name = areaTotalEntity.provinceEntity.name;
                    wishWorkPlace.cityEntity.name = areaTotalEntity.cityEntity.name;
                    wishWorkPlace.distEntity.name = areaTotalEntity.distEntity.name;
                }
                break;
            case 1:
                if(areaTotalEntity.provinceEntity.name.equals("请选择")){
                    wishWorkPlace2.provinceEntity.name = "";
                    wishWorkPlace2.cityEntity.name = "";
                    wishWorkPlace2.distEntity.name = "";
                    expect_area_tv2.setText("");
                } else {
                    if(isselect(areaTotalEntity))
                        break;
                    // Same id comparison as slot 0, against the second slot's stored ids.
                    if(wishWorkPlace2.provinceEntity.id != areaTotalEntity.provinceEntity.id || wishWorkPlace2.cityEntity.id != areaTotalEntity.cityEntity.id || wishWorkPlace2.distEntity.id != areaTotalEntity.distEntity.id)
                        expect_area_tv2.setText(UIHelper.getAreaAddress(areaTotalEntity));
                    wishWorkPlace2.provinceEntity.name = areaTotalEntity.provinceEntity.name;
                    wishWorkPlace2.cityEntity.name = areaTotalEntity.cityEntity.name;
                    wishWorkPlace2.distEntity.name = areaTotalEntity.distEntity.name;
                }


                break;
            case 2:
                if(areaTotalEntity.provinceEntity.name.equals("请选择")){
                    wishWorkPlace3.provinceEntity.name = "";
                    wishWorkPlace3.cityEntity.name = "";
                    wishWorkPlace3.distEntity.name = "";
                    expect_area_tv3.setText("");
                } else {
                    if(isselect(areaTotalEntity))
                        break;
                    // Same id comparison as slot 0, against the third slot's stored ids.
                    if(wishWorkPlace3.provinceEntity.id != areaTotalEntity.provinceEntity.id || wishWorkPlace3.cityEntity.id != areaTotalEntity.cityEntity.id || wishWorkPlace3.distEntity.id != areaTotalEntity.distEntity.id)
                        expect_area_tv3.setText(UIHelper.getAreaAddress(areaTotalEntity));

                    wishWorkPlace3.provinceEntity.name = areaTotalEntity.provinceEntity.name;
                    wishWorkPlace3.cityEntity.name = areaTotalEntity.cityEntity.name;
                    wishWorkPlace3.distEntity.name = areaTotalEntity.distEntity.name;

                }

                break;
        }
    }

    /**
     * Unregistering here matches the register in onCreate, so the bus no longer delivers area
     * events to this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
