/*
 * Lets a user add a new work-experience entry to a resume or edit an existing one, then saves it
 * through MiJobApi. The fragment arguments decide the mode. With KEY_TYPE equal to EDIT_TYPE, the
 * entry named by KEY_ID is fetched and copied into the form; otherwise the form starts blank and
 * saving attaches the entry to the resume id in KEY_BUSINESS_ID. Each clickable row opens a date
 * picker, a CommonPopDialogFragment list filled by a network call, or a separate editor screen,
 * and the choice is written back into a label plus a hidden id or string field. Industry, function
 * and position form a chain: each list needs the id picked one level above, and changing a higher
 * level clears the lower ones. The title bar's right button runs checkData, which validates the
 * labels before sendSaveRequest builds the request from those same labels and ids.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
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
import com.selnerix.android.model.resume.EnterpriseNatureEntity;
import com.selnerix.android.model.resume.EnterpriseNatureResponseModel;
import com.selnerix.android.model.resume.EnterpriseScaleEntity;
import com.selnerix.android.model.resume.EnterpriseScaleResponseModel;
import com.selnerix.android.model.resume.ExpectSalaryResponseModel;
import com.selnerix.android.model.resume.PositionNameListResponseModel;
import com.selnerix.android.model.resume.QueryWorkExperienceEntity;
import com.selnerix.android.model.resume.QueryWorkExperienceResPonse;
import com.selnerix.android.model.resume.SaveWorkExperienceRequest;
import com.selnerix.android.model.resume.WorkNatureResponseModel;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.resume.details.ResignReasonFragment;
import com.selnerix.android.ui.resume.details.WorkDescriptionFragment;
import com.selnerix.android.ui.reward.CommonPopDialogFragment;
import com.selnerix.android.ui.reward.CommonPopDialogFragment.DialogCallback;
import com.selnerix.android.ui.reward.CommonPopDialogFragment.UpdateData;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.util.UIObserverUpdateExt;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.DatePickerDialogFragment;
import com.selnerix.android.widget.wheelview.OnWheelViewConfirmListener;

/**
 * Form fragment whose views are looked up in onViewCreated. Every tappable row registers this
 * fragment as its click listener, so all row taps go through the single onClick switch on view id.
 */
public class EditworkExpiFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Views bound in onViewCreated. Each clickable row layout is paired with a TextView label that
     * shows the current choice. For several fields that label is also what checkData validates and
     * what sendSaveRequest sends.
     */
    CommonTitleView work_exp_title;
    TextView begin_time_tv;
    TextView end_time_tv;
    EditText company_name_et;
    LinearLayout work_natrue_lt;
    TextView work_natrue_tv;
    EditText department_et;
    LinearLayout indu_sort_lt;
    LinearLayout func_lt;
    LinearLayout job_sort_lt;
    LinearLayout year_salary_lt;
    RelativeLayout job_desc_rt;
    RelativeLayout resign_rt;
    TextView indu_sort_tv;
    TextView func_tv;
    TextView job_sort_tv;
    TextView year_salary_tv;
    TextView job_desc_tv;
    TextView resign_tv;
    TextView gsxz_tv;
    LinearLayout gsxz_rt;
    TextView gsgm_tv;
    LinearLayout gsgm_rt;
    LinearLayout mStartTimeLayout;
    LinearLayout mEndTimeLayout;
    LinearLayout level_rt;
    TextView level_tv;
    /**
     * Mode values compared against type. Only EDIT_TYPE is ever tested, so any KEY_TYPE other than
     * 2 follows the add path, including a missing key, which Bundle.getInt reads as 0.
     */
    int ADD_TYPE = 1;
    int EDIT_TYPE = 2;
    /**
     * Holders for the chosen industry, function and position. Only their id fields are written and
     * read here: the ids feed the dependent list requests and are sent on save.
     */
    InduEntity induEntity = new InduEntity();
    FuncEntity funcEntity = new FuncEntity();
    PosEntity posEntity = new PosEntity();
    /**
     * Current work description and resignation text, kept apart from their labels so they can be
     * handed to the editor screens as starting text. Both start as a single space rather than
     * empty, and the edit load overwrites them with the stored values.
     */
    String workDesc = " ";
    String resign = " ";
    int resumeId;
    int workId;
    int work_nature_id;//工作性质
    int gsxz_id;//公司性质
    int gsgm_id;//公司规模
    int year_work_id;//年薪范围
    /**
     * Mode read from KEY_TYPE and compared with EDIT_TYPE in both onViewCreated and
     * sendSaveRequest.
     */
    int type = 0;
    /**
     * Dates as yyyy-MM-dd strings that seed the pickers; an empty begTime blocks opening the end
     * picker. They are set by the pickers and by the edit load, never read back from the labels,
     * so a label and its string can differ. For example, when a loaded begin stamp is 0 the label
     * stays blank while begTime still holds a formatted value.
     */
    String begTime ="";
    String endTime ="";
    /**
     * Recreated on every tap of the matching row, so each opening starts from the current begTime
     * and endTime.
     */
    DatePickerDialogFragment beginTimePickerDialogFragment;
    DatePickerDialogFragment endTimePickerDialogFragment;
    /**
     * levelid is sent as pl_id and stays 0 until a level is picked or loaded.
     */
    int levelid=0;//期望级别id
    String level="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.edit_work_expi_layout, container, false);
        // resumeId is the parent resume and is used only on the add path. workId is the entry that
        // is fetched and overwritten on the edit path.
        resumeId = getArguments().getInt("KEY_BUSINESS_ID");
        workId = getArguments().getInt("KEY_ID");
        type = getArguments().getInt("KEY_TYPE");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        work_exp_title = (CommonTitleView) view.findViewById(R.id.work_exp_title);
        // finder comes from BaseFragment. Only the title is looked up through the view directly,
        // with an explicit cast.
        begin_time_tv = finder.find(R.id.begin_time_tv);
        end_time_tv = finder.find(R.id.end_time_tv);
        mStartTimeLayout = finder.find(R.id.mStartTimeLayout);
        mEndTimeLayout = finder.find(R.id.mEndTimeLayout);

        work_natrue_lt = finder.find(R.id.work_natrue_lt);
        work_natrue_tv = finder.find(R.id.work_natrue_tv);
        department_et = finder.find(R.id.department_et);
        indu_sort_lt = finder.find(R.id.indu_sort_lt);
        func_lt = finder.find(R.id.func_lt);
        job_sort_lt = finder.find(R.id.job_sort_lt);

        indu_sort_tv = finder.find(R.id.indu_sort_tv);
        func_tv = finder.find(R.id.func_tv);
        job_sort_tv = finder.find(R.id.job_sort_tv);
        year_salary_lt = finder.find(R.id.year_salary_lt);
        year_salary_tv = finder.find(R.id.year_salary_tv);
        job_desc_rt = finder.find(R.id.job_desc_rt);
        job_desc_tv = finder.find(R.id.job_desc_tv);
        resign_rt = finder.find(R.id.resign_rt);
        resign_tv = finder.find(R.id.resign_tv);
        // The company name field has the layout id company_et.
        company_name_et = finder.find(R.id.company_et);
        gsxz_rt = finder.find(R.id.gsxz_rt);
        gsxz_tv = finder.find(R.id.gsxz_tv);
        gsgm_rt = finder.find(R.id.gsgm_rt);
        gsgm_tv = finder.find(R.id.gsgm_tv);
        level_rt = finder.find(R.id.level_rt);
        level_tv = finder.find(R.id.level_tv);
        // Every tappable row routes to this fragment's onClick. The company and department fields
        // get no listener because they are typed into directly.
        mStartTimeLayout.setOnClickListener(this);
        mEndTimeLayout.setOnClickListener(this);
        work_natrue_lt.setOnClickListener(this);
        indu_sort_lt.setOnClickListener(this);
        func_lt.setOnClickListener(this);
        job_sort_lt.setOnClickListener(this);
        year_salary_lt.setOnClickListener(this);
        job_desc_rt.setOnClickListener(this);
        resign_rt.setOnClickListener(this);
        gsxz_rt.setOnClickListener(this);
        gsgm_rt.setOnClickListener(this);
        level_rt.setOnClickListener(this);
        // The add path needs no fetch: labels start empty and the hidden ids keep their initial
        // values.
        if(type==EDIT_TYPE){
            initView();
        }
        // Saving starts only from the title's right button and always passes through checkData
        // first.
        work_exp_title.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View view) {
                checkData();
            }
        });
    }

    /**
     * Fetches the entry identified by workId and fills every label and hidden id from it, behind a
     * progress dialog. On failure the form stays empty apart from a toast, and a later save would
     * still post with id workId.
     */
    private void initView() {
        final ProgressDialog dialogProgress = MyResumeUIHelper.createProgressDialog(getActivity(),"正在查询...");
        dialogProgress.show();
        MiJobApi.queryWorkExperience(workId, new HttpResponseHandler<QueryWorkExperienceResPonse>() {
            @Override
            protected void onSuccess(QueryWorkExperienceResPonse responseBody) {
                QueryWorkExperienceEntity dataEntity = responseBody.data;
                // Both strings are formatted before the zero checks, so begTime and endTime are
                // always replaced, even when the stored stamp is 0.
                begTime =DateUtils.getFormatTime(dataEntity.beg_time,"yyyy-MM-dd");
                endTime =DateUtils.getFormatTime(dataEntity.end_time,"yyyy-MM-dd");
                if(dataEntity.beg_time!=0){
                    begin_time_tv.setText(begTime);
                }
                // An end stamp of 0 is shown as 至今. sendSaveRequest turns that same text back into
                // 0, so an ongoing job round-trips unchanged.
                if(dataEntity.end_time!=0){
                    end_time_tv.setText(endTime);
                }else{
                    end_time_tv.setText("至今");
                }
                company_name_et.setText(dataEntity.comp_name);
                // Work nature arrives as text in work_time and is saved as text as well. No id is
                // loaded for it, so work_nature_id keeps its default in edit mode.
                work_natrue_tv.setText(dataEntity.work_time);
                department_et.setText(dataEntity.department);
                gsxz_tv.setText(dataEntity.comp_typ_name);
                gsgm_tv .setText(dataEntity.comp_scale_name);
                indu_sort_tv.setText(dataEntity.indu_name);
                func_tv .setText(dataEntity.func_name);
                job_sort_tv .setText(dataEntity.pos_name);
                year_salary_tv .setText(dataEntity.yearSalary);
                job_desc_tv.setText(dataEntity.description);
                resign_tv .setText(dataEntity.resign);
                // The editor screens are seeded from these fields, not from the labels, so the
                // loaded text must be copied here as well.
                workDesc=dataEntity.description;
                resign=dataEntity.resign;
                level_tv .setText(dataEntity.pl_name);
                // The hidden ids below are what the save request sends, so any field the user
                // leaves untouched keeps its stored value. The industry, function and position ids
                // also seed the dependent list requests.
                levelid=dataEntity.pl_id;
                gsxz_id=dataEntity.comp_typ;
                gsgm_id=dataEntity.comp_scale;
                induEntity.id=dataEntity.indu_id;
                funcEntity.id=dataEntity.function_id;
                posEntity.id=dataEntity.position_id;
                year_work_id = dataEntity.year_salary;
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                // A load failure only shows a toast. The labels stay blank, so checkData will ask
                // for the required fields if the user tries to save.
                Toast.makeText(getActivity(),"查询失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFinish() {
                // Runs after either outcome, so the progress dialog closes on success and on
                // failure alike.
                if (dialogProgress != null) {
                    dialogProgress.dismiss();
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mStartTimeLayout:{
                //更新开始时间
                beginTimePickerDialogFragment = DatePickerDialogFragment.newInstance(begTime);
                // The picker is seeded with begTime. On confirm both the label and begTime take
                // the chosen string; cancel leaves both as they were.
                beginTimePickerDialogFragment.setOnWheelViewConfirmListener(new OnWheelViewConfirmListener() {
                    @Override
                    public void onConfirm(String result) {
                        begin_time_tv.setText(result);
                        begTime=result;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                beginTimePickerDialogFragment.show(getFragmentManager(), "beginTimePickerDialogFragment");
            }
            break;
            case R.id.mEndTimeLayout:{
                // The end picker is given the start date as well, so it cannot open until a start
                // exists. In add mode that means picking a start first; in edit mode begTime is
                // always set by the load.
                if (TextUtils.isEmpty(begTime)){
                    MToastUtil.show("请选择开始时间");
                    return;
                }
                endTimePickerDialogFragment = DatePickerDialogFragment.newInstance(begTime,endTime);
                // Only the end picker is created with isCanClear set; the start picker leaves it
                // untouched.
                endTimePickerDialogFragment.isCanClear = true;
                endTimePickerDialogFragment.setOnWheelViewConfirmListener(new OnWheelViewConfirmListener() {
                    @Override
                    public void onConfirm(String result) {
                        // Confirm writes the picked date to the label and to endTime, replacing 至今
                        // for an ongoing entry. Because sendSaveRequest compares the label text
                        // with 至今, the entry is then saved with a real end date.
                        end_time_tv.setText(result);
                        endTime=result;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                endTimePickerDialogFragment.show(getFragmentManager(), "endTimePickerDialogFragment");
            }
            break;
            case R.id.work_natrue_lt:{
                // The chosen entry's name fills the label and its id goes to work_nature_id.
                // Saving reads the label text, not the id.
                DialogCallback dialogCallback = new DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        work_natrue_tv.setText(entity.name);
                        work_nature_id = entity.id;
                    }

                };

                // onUpdateData fetches the options. A fresh BasePopModel is built per call, filled
                // from key/value pairs and posted on the default EventBus. Both outcomes post the
                // model once, with status Sucess or Failed.
                UpdateData updateData = new UpdateData() {

                    @Override
                    public void onUpdateData() {
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getWorkNature(new HttpResponseHandler<WorkNatureResponseModel>() {

                            @Override
                            protected void onSuccess(WorkNatureResponseModel responseBody) {
                                model.callBackStatus = BasePopModel.Status.Sucess;
                                // Each key becomes the entry id and each value its display name.
                                for(BaseResumeEntity data:responseBody.data){
                                    BasePopEntity bpe = new BasePopEntity();
                                    bpe.id = data.key;
                                    bpe.name = data.value;
                                    model.list.add(bpe);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String errorInfo) {
                                // The server's error text is shown before the Failed model is
                                // posted.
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


                // Every list dialog in this fragment is shown under the same tag, the canonical
                // name of CommonPopDialogFragment.
                CommonPopDialogFragment dialogFragment = CommonPopDialogFragment
                        .newInstance("请选择工作性质", updateData, dialogCallback);
                dialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());

            }
            break;
            case R.id.gsxz_rt:{
                // Same flow as work nature, but the options come from getEnterpriseNature as
                // id/name pairs. The pick is stored in gsxz_id, which is sent as comp_typ.
                DialogCallback gsxzdialogCallback = new DialogCallback(){
                    @Override
                    public void onCallback(BasePopEntity entity) {
                        gsxz_tv.setText(entity.name);
                        gsxz_id = entity.id;
                    }

                };

                UpdateData gsxzUpdateData = new UpdateData() {

                    @Override
                    public void onUpdateData() {
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getEnterpriseNature(new HttpResponseHandler<EnterpriseNatureResponseModel>() {
                            @Override
                            protected void onSuccess(EnterpriseNatureResponseModel responseBody) {
                                model.callBackStatus = BasePopModel.Status.Sucess;
                                for(EnterpriseNatureEntity data:responseBody.data){
                                    BasePopEntity bpe = new BasePopEntity();
                                    bpe.id = data.id;
                                    bpe.name = data.name;
                                    model.list.add(bpe);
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
                CommonPopDialogFragment gsxzDialogFragment = CommonPopDialogFragment
                        .newInstance("请选择企业性质", gsxzUpdateData, gsxzdialogCallback);
                gsxzDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
            }
            break;
            case R.id.gsgm_rt:{
                // Same flow again, with options from getEnterpriseScale as id/name pairs. The pick
                // is stored in gsgm_id, which is sent as comp_scale.
                DialogCallback gsgmdialogCallback = new DialogCallback(){
                    @Override
                    public void onCallback(BasePopEntity entity) {
                        gsgm_tv.setText(entity.name);
                        gsgm_id = entity.id;
                    }
                };
                //回调请求
                UpdateData  gsgmUpdateData = new UpdateData() {

                    @Override
                    public void onUpdateData() {
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getEnterpriseScale(new HttpResponseHandler<EnterpriseScaleResponseModel>() {
                            @Override
                            protected void onSuccess(EnterpriseScaleResponseModel responseBody) {
                                model.callBackStatus = BasePopModel.Status.Sucess;
                                for(EnterpriseScaleEntity data:responseBody.data){
                                    BasePopEntity bpe = new BasePopEntity();
                                    bpe.id = data.id;
                                    bpe.name = data.name;
                                    model.list.add(bpe);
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
                            protected void onFinish() { }
                        });
                    }
                };
                CommonPopDialogFragment gsgmDialogFragment = CommonPopDialogFragment
                        .newInstance("请选择企业规模", gsgmUpdateData, gsgmdialogCallback);
                gsgmDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
            }
            break;
            case R.id.indu_sort_lt:{
                DialogCallback indudialogCallback = new DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        indu_sort_tv.setText(entity.name);
                        // A different industry invalidates the function and position chosen under
                        // the old one, so both ids drop to 0 and their labels clear. Picking the
                        // same industry again keeps them. For example, with industry 3 and
                        // function 12 selected, choosing industry 5 blanks both lower levels,
                        // which blocks the position row until a function is picked again. The
                        // comparison must run before induEntity.id is overwritten.
                        if(induEntity.id!=entity.id){
                            funcEntity.id =0;
                            posEntity.id=0;
                            func_tv.setText("");
                            job_sort_tv.setText("");
                        }
                        induEntity.id = entity.id;
                    }

                };
                // Unlike the other lists, this model is created once per tap, outside
                // onUpdateData, so every onUpdateData call for this dialog adds to the same list.
                final BasePopModel model = new BasePopModel();
                UpdateData induupdateData = new UpdateData() {

                    @Override
                    public void onUpdateData() {
                        MiJobApi.getInduList(new HttpResponseHandler<InduListResponse>() {
                            @Override
                            protected void onSuccess(InduListResponse responseBody) {
                                // Any code other than SUCCESS_CODE is reported as Empty, with no
                                // toast. The function, position and level lists instead treat only
                                // COMMON_FAIL_CODE as empty.
                                if (responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
                                    model.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                } else {
                                    // Industry entries map indu_id and indu_name onto id and name.
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    for (InduEntity data : responseBody.data) {
                                        BasePopEntity bpe = new BasePopEntity();
                                        bpe.name = data.indu_name;
                                        bpe.id = data.indu_id;
                                        model.list.add(bpe);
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

                CommonPopDialogFragment induDialogFragment = CommonPopDialogFragment
                        .newInstance("请选择行业", induupdateData, indudialogCallback);
                induDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
            }
            break;
            case R.id.func_lt:{
                // Functions are listed per industry, so this row is blocked while the industry
                // label is blank. That happens on a new form, or when the edit load returned no
                // industry name.
                if(StringUtils.isNullOrEmpty(indu_sort_tv.getText().toString().trim())){
                    MToastUtil.show("请先选择行业");
                    return;
                }
                DialogCallback funcdialogCallback = new DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        func_tv.setText(entity.name);
                        // The same reset rule one level down: a new function clears the position
                        // chosen under the old one, while re-picking the same function keeps it.
                        if(funcEntity.id !=entity.id){
                            posEntity.id=0;
                            job_sort_tv.setText("");
                        }
                        funcEntity.id = entity.id;
                    }

                };
                UpdateData funcupdateData = new UpdateData() {
                    @Override
                    public void onUpdateData() {
                        FuncRequestModel requestModel = new FuncRequestModel();
                        // induEntity.id is read when the dialog asks for data, not when the row
                        // was tapped, so the request always uses the latest industry pick.
                        requestModel.indu_id = induEntity.id;
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getFuncList(requestModel, new HttpResponseHandler<FuncResponseModel>() {
                            @Override
                            protected void onSuccess(FuncResponseModel responseBody) {
                                // COMMON_FAIL_CODE means this industry has no functions: a toast
                                // says so and the dialog receives Empty. Any other code is treated
                                // as success and its data list is read.
                                if (responseBody.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                                    model.callBackStatus =    BasePopModel.Status.Empty;
                                    MToastUtil.show("暂无该行业职能分类");
                                    EventBus.getDefault().post(model);
                                } else {
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    for (FuncEntity data : responseBody.data) {
                                        BasePopEntity bpe = new BasePopEntity();
                                        bpe.id = data.func_id;
                                        bpe.name = data.func_name;
                                        model.list.add(bpe);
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

                CommonPopDialogFragment funcdialogFragment = CommonPopDialogFragment
                        .newInstance("请选择职能", funcupdateData, funcdialogCallback);
                funcdialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());

            }
            break;
            case R.id.job_sort_lt:{
                // Positions are listed per function, so a blank function label blocks this row.
                // That includes a label cleared by an industry or function change.
                if(StringUtils.isNullOrEmpty(func_tv.getText().toString().trim())){
                    MToastUtil.show("请先选择职能");
                    return;
                }
                DialogCallback jobdialogCallback = new DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        job_sort_tv.setText(entity.name);
                        // No level depends on the position, so nothing is reset here.
                        posEntity.id = entity.id;
                    }

                };

                UpdateData jobupdateData = new UpdateData() {
                    @Override
                    public void onUpdateData() {
                        PosRequestModel requestModel = new PosRequestModel();
                        // Read at request time, like the industry id in the function request.
                        requestModel.func_id = funcEntity.id;
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getPosList(requestModel, new HttpResponseHandler<PosResponseModel>() {
                            @Override
                            protected void onSuccess(PosResponseModel responseBody) {
                                if (responseBody.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                                    model.callBackStatus =    BasePopModel.Status.Empty;
                                    MToastUtil.show("暂无该职能下的职位分类");
                                    EventBus.getDefault().post(model);
                                } else {
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    for (PosEntity data : responseBody.data) {
                                        BasePopEntity bpe = new BasePopEntity();
                                        bpe.id = data.pos_id;
                                        bpe.name = data.pos_name;
                                        model.list.add(bpe);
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

                CommonPopDialogFragment jobdialogFragment = CommonPopDialogFragment
                        .newInstance("请选择职位名称", jobupdateData, jobdialogCallback);
                jobdialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
            }
            break;
            case R.id.level_rt:{
                //期望级别
                DialogCallback positionCallBack = new DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity entity) {
                        level_tv.setText(entity.name);
                        levelid=entity.id;
                    }
                };
                //回调请求
                UpdateData positionData = new UpdateData() {
                    @Override
                    public void onUpdateData() {
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getPositionLevel(new HttpResponseHandler<PositionNameListResponseModel>() {
                            @Override
                            protected void onSuccess(PositionNameListResponseModel responseBody) {
                                // COMMON_FAIL_CODE yields Empty without any toast, unlike the
                                // function and position lists.
                                if(responseBody.code==HttpResponseHandler.COMMON_FAIL_CODE){
                                    model.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                }else{
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    for(PositionNameListResponseModel.CommonEntity data:responseBody.data){
                                        BasePopEntity bpe = new BasePopEntity();
                                        bpe.id = data.id;
                                        bpe.name = data.name;
                                        model.list.add(bpe);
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
                            protected void onFinish() { }
                        });
                    }
                };

                CommonPopDialogFragment posiDialogFragment = CommonPopDialogFragment
                        .newInstance("请选择期望级别", positionData, positionCallBack);
                posiDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
            }
            break;
            case R.id.year_salary_lt:{
                // The picked salary band's id goes to year_work_id and is sent as year_salary. The
                // options arrive as key/value pairs, like the work nature list.
                DialogCallback expectdialogCallback = new DialogCallback(){
                    @Override
                    public void onCallback(BasePopEntity entity) {
                        year_salary_tv.setText(entity.name);
                        year_work_id = entity.id;
                    }
                };
                UpdateData expectUpdateData = new UpdateData() {

                    @Override
                    public void onUpdateData() {
                        final BasePopModel model = new BasePopModel();
                        MiJobApi.getExpectSalary(new HttpResponseHandler<ExpectSalaryResponseModel>() {
                            @Override
                            protected void onSuccess(ExpectSalaryResponseModel responseBody) {
                                model.callBackStatus = BasePopModel.Status.Sucess;
                                for(BaseResumeEntity data:responseBody.data){
                                    BasePopEntity bpe = new BasePopEntity();
                                    bpe.id = data.key;
                                    bpe.name = data.value;
                                    model.list.add(bpe);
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

                CommonPopDialogFragment expectDialogFragment = CommonPopDialogFragment
                        .newInstance("请选择期望年薪", expectUpdateData, expectdialogCallback);
                expectDialogFragment.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());

            }
            break;
            case R.id.job_desc_rt: {
                // Opens the description editor in a CommonActivity, with the current workDesc
                // under KEY_KEYWORD. The result callback is registered on CommonActivity before
                // the screen starts. It casts data to String and accepts only a non-empty value,
                // so returning blank text leaves the previous description in place.
                WorkDescriptionFragment fragment = new WorkDescriptionFragment();
                Bundle bd = new Bundle();
                bd.putString("KEY_KEYWORD", workDesc);
                fragment.setArguments(bd);
                CommonActivity.setUpdateCallBack(new UIObserverUpdateExt() {
                    @Override
                    public void update(Object data) {
                        if (!StringUtils.isNullOrEmpty((String) data)) {
                            // workDesc and the label are updated together, so the next opening of
                            // the editor starts from the text just returned.
                            workDesc =(String)data;
                            job_desc_tv.setText((String)data);
                        }
                    }
                });
                CommonActivity.start(getActivity(), fragment);
            }
            break;
            case R.id.resign_rt: {
                // Same editor flow as the description, for the resignation reason. The returned
                // text goes to both resign and its label.
                ResignReasonFragment ft = new ResignReasonFragment();
                Bundle bundle = new Bundle();
                bundle.putString("KEY_KEYWORD", resign);
                ft.setArguments(bundle);
                CommonActivity.setUpdateCallBack(new UIObserverUpdateExt() {
                    @Override
                    public void update(Object data) {
                        if (!StringUtils.isNullOrEmpty((String) data)) {
                            resign =(String)data;
                            resign_tv.setText((String)data);
                        }
                    }
                });
                CommonActivity.start(getActivity(), ft);
            }
            break;
        }
    }
    /**
     * Runs the checks in order and stops at the first failure with a single toast; only when all
     * pass does it call sendSaveRequest. Start date, company name, work nature and description are
     * required. End date, industry chain, salary, level and resignation are not checked here, and
     * department length is checked later in sendSaveRequest.
     */
    private void checkData(){
        String begin_time = begin_time_tv.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(begin_time)) {
            Toast.makeText(getActivity(), "请选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isNullOrEmpty(company_name_et.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请填写企业名称", Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit applies to the trimmed name: a 16-character name is rejected, while 15
        // characters followed by trailing spaces passes.
        if (company_name_et.getText().toString().trim().length()>15){
            Toast.makeText(getActivity(), "企业名称不得大于15个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // The label is checked rather than work_nature_id because saving sends the label text.
        if (StringUtils.isNullOrEmpty(work_natrue_tv.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请填写工作性质", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isNullOrEmpty(job_desc_tv.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请填写工作描述", Toast.LENGTH_SHORT).show();
            return;
        }
        // This length is taken on the untrimmed label, unlike the emptiness check above, so
        // surrounding whitespace counts toward the 500.
        if(job_desc_tv.getText().length()>500){
            Toast.makeText(getActivity(), "工作描述不得大于500个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // The resignation reason is optional; only its length is limited, also untrimmed, to 100.
        if(resign_tv.getText().length()>100){
            Toast.makeText(getActivity(), "离职原因不得大于100个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        sendSaveRequest();
    }
    /**
     * Builds a SaveWorkExperienceRequest from the current labels and hidden ids. In edit mode it
     * posts the request as an update of workId; otherwise it posts it as a new entry under
     * resumeId. A progress dialog covers the call and is dismissed in onFinish. Success closes the
     * screen via back(); a non-success code or a failure only shows a toast and leaves the form as
     * it is, ready for another try.
     */
    private void sendSaveRequest() {
        final ProgressDialog dialogProgress = MyResumeUIHelper.createProgressDialog(getActivity(), "正在保存...");
        dialogProgress.show();
        SaveWorkExperienceRequest requestModel = new SaveWorkExperienceRequest();
        // Both dates are parsed with the same yyyy-MM-dd pattern used to format the loaded stamps;
        // "至今" (up to now) is sent as end time 0.
        requestModel.beg_time = (int)DateUtils.getTimeInSeconds(begin_time_tv.getText().toString(),"yyyy-MM-dd");
        requestModel.end_time = end_time_tv.getText().toString().equals("至今") ? 0 : (int)DateUtils.getTimeInSeconds(end_time_tv.getText().toString(),"yyyy-MM-dd");
        // Text fields are trimmed before sending. The description and reason go as trimmed label
        // text, not from workDesc or resign.
        requestModel.comp_name =company_name_et.getText().toString().trim();
        requestModel.work_time = work_natrue_tv.getText().toString().trim();
        requestModel.department =department_et.getText().toString().trim();
        // Ids never picked or loaded are sent as they stand. For example, gsxz_id, gsgm_id,
        // year_work_id and levelid are 0 on a new form until chosen.
        requestModel.comp_typ = gsxz_id;
        requestModel.comp_scale = gsgm_id;
        requestModel.indu_id = induEntity.id;
        requestModel.function_id = funcEntity.id;
        requestModel.position_id = posEntity.id;
        requestModel.year_salary = year_work_id;
        requestModel.description = job_desc_tv.getText().toString().trim();
        requestModel.resign =resign_tv.getText().toString().trim();
        requestModel.pl_id = levelid;
        // Department is validated here rather than in checkData, after the progress dialog is
        // already showing, so this branch must dismiss the dialog itself before returning. The
        // limit is 15 characters after trimming.
        if (requestModel.department.length()>15){
            dialogProgress.dismiss();
            Toast.makeText(getActivity(), "所在部门不得超过15个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request id means different things by mode: the entry's own id when editing, and the
        // owning resume's id when adding.
        if (type==EDIT_TYPE) {
            requestModel.id = workId;
            MiJobApi.editAndSaveWorkExperience(requestModel, new HttpResponseHandler<BaseResponseModel>() {
                @Override
                protected void onSuccess(BaseResponseModel responseBody) {
                    // A reply can reach onSuccess with a non-success code. That is still reported
                    // as a failed save, and the screen stays open.
                    if (responseBody.code==HttpResponseHandler.SUCCESS_CODE) {
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        back();
                    } else {
                        Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorInfo) {
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onFinish() {
                    // Runs after success or failure, so the progress dialog never outlives the
                    // request.
                    if (dialogProgress != null) {
                        dialogProgress.dismiss();
                    }
                }
            });
        }else{
            // On the add path the id field carries resumeId, so the new entry is created under
            // that resume.
            requestModel.id = resumeId;
            MiJobApi.saveWorkExperience(requestModel, new HttpResponseHandler<BaseResponseModel>() {
                @Override
                protected void onSuccess(BaseResponseModel responseBody) {
                    // Same success rule as the edit branch: only SUCCESS_CODE closes the screen.
                    if (responseBody.code==HttpResponseHandler.SUCCESS_CODE) {
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        back();
                    } else {
                        Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorInfo) {
                    Toast.makeText(getActivity(), "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onFinish() {
                    if (dialogProgress != null) {
                        dialogProgress.dismiss();
                    }
                }
            });
        }
    }
}
