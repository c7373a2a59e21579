/*
 * Edits the personal-information section of one resume. The form can be pre-filled from the server
 * in edit mode. Choices come from list dialogs and area dialogs, and the result is validated and
 * posted as one save request. List dialogs get their options when this fragment fetches them and
 * posts a filled BasePopModel on EventBus. Area dialogs answer by posting an AreaTotalEntity,
 * which onEventMainThread routes by its type. Picked names and ids are kept in fields until
 * saving. The title's right button runs checkData, then sendSaveRequest, then savePersonalInfo.
 * The shared requestModel also receives coordinates from the location callback started in
 * onAttach.
 */
package com.selnerix.android.ui.resume.details;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.selnerix.android.model.resume.BaseResumeEntity;
import com.selnerix.android.model.resume.CredentialsTypeResponseModel;
import com.selnerix.android.model.resume.MarriageStatusResponse;
import com.selnerix.android.model.resume.NationalListResponse;
import com.selnerix.android.model.resume.NationalityResponseModel;
import com.selnerix.android.model.resume.PersonalInfoQueryEntity;
import com.selnerix.android.model.resume.PersonalInfoQueryResponseModel;
import com.selnerix.android.model.resume.PersonalInfoRequestModel;
import com.selnerix.android.model.resume.PoliticsArrResponseModel;
import com.selnerix.android.model.resume.WorkYearResponseModel;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.reward.AreaPopDialogFragment;
import com.selnerix.android.ui.reward.CommonPopDialogFragment;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.util.handler.MResponseListener;
import com.selnerix.android.util.locate.MBDLocationUtil;
import com.selnerix.android.util.locate.MLocationModel;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.DatePickerDialogFragment;
import com.selnerix.android.widget.wheelview.OnWheelViewConfirmListener;

/**
 * Implements View.OnClickListener so that one switch in onClick serves every picker row. The male
 * and female rows and the title button use their own listeners instead.
 */
public class PersonalInfoFragment extends BaseFragment implements View.OnClickListener {

    private CommonTitleView personal_info_title;
    private LinearLayout male_lt;
    private LinearLayout female_lt;
    private RelativeLayout birt_date_rt;
    private RelativeLayout area_rt;
    private TextView area_tv;
    /**
     * Baseline for residence picks. onEventMainThread rewrites the residence label only when the
     * picked province, city or district id differs from the ids held here.
     */
    private AreaTotalEntity totalEntity=new AreaTotalEntity();
    /**
     * Baseline for household-registration picks. Its ids are compared the same way, and its names
     * are overwritten on each pick.
     */
    private AreaTotalEntity HKTotalEntity=new AreaTotalEntity();
    private AreaTotalEntity JGTotalEntity=new AreaTotalEntity();
    /**
     * Read from the arguments in onCreate. Only RESUME_CURRENT_STATUS_EDIT triggers loading the
     * saved record and changing the title.
     */
    private MyResumeCurrentStatus currentStatus;
    /**
     * Id of the resume being edited. It is used both to query the existing record and as
     * requestModel.id when saving.
     */
    private int resumeId;
    private DatePickerDialogFragment birtDatePicker;
    private TextView birt_date_tv;
    /**
     * Becomes read-only whenever a phone number is known, either from the logged-in user or from
     * the loaded record.
     */
    private EditText tel_et;
    //民族
    private RelativeLayout nation_rt;
    private TextView nation_tv;
    //国籍
    private RelativeLayout nationality_rt;
    private TextView nationality_tv;
    //婚姻状况
    private RelativeLayout married_rt;
    private TextView married_tv;
    //工作年限
    private RelativeLayout work_year_rt;
    private TextView work_year_tv;
    //证件类型
    private RelativeLayout card_type_rt;
    private TextView card_type_tv;
    //证件号码
    private EditText card_num_et;
    //政治面貌
    private RelativeLayout zzmm_rt;
    private TextView zzmm_tv;
    //户口所在地
    private RelativeLayout hk_area_rt;
    private TextView hk_area_tv;
    //籍贯
    private EditText jg_et;

    /**
     * Read as plain text for the name. sendSaveRequest rejects names longer than 15 characters.
     */
    private TextView name_et;
    //路
    private EditText road_et;
    //弄
    private EditText nong_et;
    //号
    private EditText num_et;
    //小区
    private EditText address_et;
    //电子邮件
    private EditText email_et;
    //常用通信地址
    private EditText com_address_et;
    /**
     * One instance is reused for every save attempt. onAttach's location callback writes addr_lng
     * and addr_lat into it, and sendSaveRequest overwrites every other field it sends just before
     * posting.
     */
    PersonalInfoRequestModel requestModel=new PersonalInfoRequestModel();
    //提交PersonalInfo中所需的参数
    private String addr_prov;
    private String addr_city;
    private String addr_area;
    /**
     * Birthday string used to seed the date picker. It is set from the loaded record and updated
     * on each confirmed pick.
     */
    private String showTime;
    //性别
    private String sex="男";
    /**
     * Ids of the latest picks from the list dialogs. For these fields sendSaveRequest sends the
     * label texts, not these ids.
     */
    private int card_type_id;
    private int zzmm_id;
    /**
     * Work-experience code as a string, for example "3". It comes from the loaded work_age or a
     * pick, and is sent unchanged as work_age.
     */
    private String work_year;
    private int married_id;
    private int nationality_id;
    private int nation_id;
    private int jg_id;
    //输入完成，请完善您的信息
    private View finishYourInforLy;
    private RelativeLayout indu_rt;
    private RelativeLayout func_rt;
    private TextView indu_tv;
    private TextView func_tv;
    /**
     * Only the id fields are used. They hold the current industry and function and are sent as
     * cur_indu_id and cur_func_id. Changing the industry resets the function id to 0.
     */
    InduEntity induEntity=new InduEntity();
    FuncEntity funcEntity=new FuncEntity();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments: getInt on a null Bundle would throw a
        // NullPointerException. "KEY_ID" gives the resume id, and "KEY_TYPE" gives the status,
        // which is cast to MyResumeCurrentStatus.
        Bundle bd = getArguments();
        resumeId = bd.getInt("KEY_ID");
        currentStatus = (MyResumeCurrentStatus) bd.getSerializable("KEY_TYPE");
        // Registered here and unregistered in onDestroy, so area picks posted while the fragment
        // exists reach onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Starts one locating run with a 5000 ms argument as the fragment attaches. A result of
        // any type other than MLocationModel is ignored.
        MBDLocationUtil locationUtil = new MBDLocationUtil(activity);
        locationUtil.startLocating(new MResponseListener() {
            @Override
            protected void onResponse(Object data) {
                if (data instanceof MLocationModel) {
                    // Longitude and latitude are stored as strings on the shared requestModel.
                    // They are sent with the next save only if this callback has run before then.
                    requestModel.addr_lng = String.valueOf(((MLocationModel) data).mLongitude);
                    requestModel.addr_lat = String.valueOf(((MLocationModel) data).mLatitude);
                }
            }
        }, 5 * 1000L, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root attributes are not resolved against the
        // container.
        return inflater.inflate(R.layout.personal_infor_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // finder comes from BaseFragment and looks views up in this fragment's layout.
        personal_info_title=(CommonTitleView)finder.find(R.id.personal_info_title);
        // The title's right button is the save action. It goes through checkData, which validates
        // the required fields before any request is sent.
        personal_info_title.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View view) {
                checkData();
            }
        });
        male_lt=(LinearLayout)finder.find(R.id.male_lt);
        female_lt=(LinearLayout)finder.find(R.id.female_lt);
        birt_date_rt=(RelativeLayout)finder.find(R.id.birt_date_rt);
        area_rt=(RelativeLayout)finder.find(R.id.area_rt);
        area_tv=(TextView)finder.find(R.id.area_tv);
        birt_date_tv=(TextView)finder.find(R.id.birt_date_tv);
        tel_et=(EditText)finder.find(R.id.tel_et);
        nation_rt=(RelativeLayout)finder.find(R.id.nation_rt);
        nation_tv=(TextView)finder.find(R.id.nation_tv);
        married_rt=(RelativeLayout)finder.find(R.id.married_rt);
        work_year_rt=(RelativeLayout)finder.find(R.id.work_year_rt);
        work_year_tv=(TextView)finder.find(R.id.work_year_tv);
        card_type_rt=(RelativeLayout)finder.find(R.id.card_type_rt);
        card_type_tv=(TextView)finder.find(R.id.card_type_tv);
        nationality_rt=(RelativeLayout)finder.find(R.id.nationality_rt);
        nationality_tv=(TextView)finder.find(R.id.nationality_tv);
        married_rt=(RelativeLayout)finder.find(R.id.married_rt);
        married_tv=(TextView)finder.find(R.id.married_tv);
        jg_et=(EditText)finder.find(R.id.jg_et);
        zzmm_rt=(RelativeLayout)finder.find(R.id.zzmm_rt);
        zzmm_tv=(TextView)finder.find(R.id.zzmm_tv);
        hk_area_rt=(RelativeLayout)finder.find(R.id.hk_area_rt);
        hk_area_tv=(TextView)finder.find(R.id.hk_area_tv);
        name_et=(TextView)finder.find(R.id.name_et);
        road_et=(EditText)finder.find(R.id.road_et);
        nong_et=(EditText)finder.find(R.id.nong_et);
        num_et=(EditText)finder.find(R.id.num_et);
        address_et=(EditText)finder.find(R.id.build_et);
        card_num_et=(EditText)finder.find(R.id.card_num_et);
        email_et=(EditText)finder.find(R.id.email_tv);
        com_address_et=(EditText)finder.find(R.id.address_tv);
        finishYourInforLy=finder.find(R.id.finish_your_infor_ly);
        func_rt=(RelativeLayout)finder.find(R.id.func_rt);
        indu_rt=(RelativeLayout)finder.find(R.id.indu_rt);
        indu_tv=(TextView)finder.find(R.id.indu_tv);
        func_tv=(TextView)finder.find(R.id.func_tv);
        func_rt.setOnClickListener(this);
        indu_rt.setOnClickListener(this);

        birt_date_rt.setOnClickListener(this);
        area_rt.setOnClickListener(this);
        nation_rt.setOnClickListener(this);
        work_year_rt.setOnClickListener(this);
        card_type_rt.setOnClickListener(this);
        nationality_rt.setOnClickListener(this);
        zzmm_rt.setOnClickListener(this);
        married_rt.setOnClickListener(this);
        hk_area_rt.setOnClickListener(this);

        // Matches the default sex. The two click listeners below keep exactly one row selected and
        // keep sex in step with the selection.
        male_lt.setSelected(true);
        female_lt.setSelected(false);
        male_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                male_lt.setSelected(true);
                female_lt.setSelected(false);
                sex="男";
            }
        });
        female_lt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                female_lt.setSelected(true);
                male_lt.setSelected(false);
                sex="女";
            }
        });
        // Pre-fills and locks the phone field with the logged-in number. In edit mode a non-empty
        // mobile from the loaded record replaces it later.
        if(!TextUtils.isEmpty(LoginHelper.getUserPhoneNumber())){
            tel_et.setText(LoginHelper.getUserPhoneNumber());
            tel_et.setEnabled(false);
        }

        // Only edit mode loads the saved record. Otherwise the form starts empty apart from the
        // phone number and the default sex.
        if(currentStatus== MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT){
            personal_info_title.setTitleText("编辑个人信息");
            initView();
        }

        // Runs for 5000 ms with 1000 ms ticks. The ticks do nothing, and onFinish hides the hint
        // layout.
        new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                finishYourInforLy.setVisibility(View.GONE);
            }
        }.start();


    }
    /**
     * Loads the saved personal info for resumeId and copies each value into its view or field. A
     * progress dialog is shown until the handler's onFinish dismisses it.
     */
    private void initView(){
        final ProgressDialog progressDialog=MyResumeUIHelper.createProgressDialog(getActivity(),"正在查询...");
        progressDialog.show();
        MiJobApi.queryPersionInfo(resumeId, new HttpResponseHandler<PersonalInfoQueryResponseModel>() {
            @Override
            protected void onSuccess(PersonalInfoQueryResponseModel responseBody) {
                PersonalInfoQueryEntity entity=responseBody.data;
                // An empty mobile leaves the field as onViewCreated set it.
                if(!TextUtils.isEmpty(entity.mobile)){
                    tel_et.setText(entity.mobile);
                    tel_et.setEnabled(false);
                }

                name_et.setText(entity.name);
                // Any sex other than "男", including null, selects the female row and sets sex to
                // "女". For "男" the sex field keeps its current value.
                if("男".equals(entity.sex)){
                    male_lt.setSelected(true);
                    female_lt.setSelected(false);
                }else{
                    sex="女";
                    male_lt.setSelected(false);
                    female_lt.setSelected(true);
                }
                birt_date_tv.setText(entity.birthday);
                nation_tv.setText(entity.nation);
                nationality_tv.setText(entity.nationality);
                hk_area_tv.setText(entity.hk);
                jg_et.setText(entity.jg);
                married_tv.setText(entity.marriage);
                // The area label is built only when the province is non-empty. Province, city and
                // district are joined with spaces, so "A", "B" and "C" show as "A B C".
                String tv_name=entity.addr_prov+" "+entity.addr_city+" "+entity.addr_area;
                area_tv.setText(StringUtils.isNullOrEmpty(entity.addr_prov)?"":tv_name);
                // The raw parts are kept so that saving without picking a new area re-sends the
                // loaded values.
                addr_prov=entity.addr_prov;
                addr_city=entity.addr_city;
                addr_area=entity.addr_area;
                road_et.setText(entity.addr_road);
                nong_et.setText(entity.addr_nong);
                num_et.setText(entity.addr_num);
                address_et.setText(entity.address);
                card_type_tv.setText(entity.id_typ);
                card_num_et.setText(entity.id_no);
                zzmm_tv.setText(entity.politics);
                email_et.setText(entity.email);
                com_address_et.setText(entity.com_addr);
                // Seeds the date picker with the saved birthday.
                showTime=entity.birthday;
                //查询目前行业
                if(!StringUtils.isNullOrEmpty(entity.cur_indu_name)){
                    indu_tv.setText(entity.cur_indu_name);
                    induEntity.id=Integer.valueOf(entity.cur_indu_id);
                }
                //查询目前职能
                if(!StringUtils.isNullOrEmpty(entity.cur_func_name)){
                    funcEntity.id=Integer.valueOf(entity.cur_func_id);
                    func_tv.setText(entity.cur_func_name);
                }
                //查询工作年限
                work_year=entity.work_age;
                // A null work_age becomes "", which matches no case and leaves the label
                // unchanged. Codes "1" to "8" map to fixed labels, for example "5" becomes "3-4年".
                // Any other code sets no label but is still kept in work_year.
                switch (entity.work_age==null?"":entity.work_age){
                    case "1":
                        work_year_tv.setText("在读学生");
                        break;
                    case "2":
                        work_year_tv.setText("应届毕业生");
                        break;
                    case "3":
                        work_year_tv.setText("1年");
                        break;
                    case "4":
                        work_year_tv.setText("2年");
                        break;
                    case "5":
                        work_year_tv.setText("3-4年");
                        break;
                    case "6":
                        work_year_tv.setText("5-7年");
                        break;
                    case "7":
                        work_year_tv.setText("8-9年");
                        break;
                    case "8":
                        work_year_tv.setText("10年以上");
                        break;
                }
            }

            @Override
            protected void onFail(int errorCode, String msg) {
                Toast.makeText(getActivity(),"查询失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFinish() {
                if(progressDialog!=null){
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Each picker row opens a dialog. List dialogs receive a DialogCallback that stores the choice
     * and an UpdateData that fetches the options. Area dialogs reply through EventBus.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.indu_rt:
                // Choosing a different industry id clears the function id and label, because the
                // function options depend on the industry. Re-choosing the same industry keeps the
                // function.
                final CommonPopDialogFragment.DialogCallback indu_callback=new CommonPopDialogFragment.DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        indu_tv.setText(entity.name);
                        if(induEntity.id!=entity.id){
                            funcEntity.id=0;
                            func_tv.setText("");
                        }
                        induEntity.id=entity.id;

                    }
                };
                // Created once per opening of this dialog and captured by onUpdateData. The dialog
                // receives the filled model through EventBus rather than a return value.
                final BasePopModel model=new BasePopModel();

                final CommonPopDialogFragment.UpdateData indu_updateData=new CommonPopDialogFragment.UpdateData(){

                    @Override
                    public void onUpdateData() {
                        // The false argument is passed through to getInduList as is.
                        MiJobApi.getInduList(false, new HttpResponseHandler<InduListResponse>() {
                            @Override
                            protected void onSuccess(InduListResponse responseBody) {
                                // For the industry list, any code other than 200 is shown as an
                                // empty list.
                                if(responseBody.code != HttpResponseHandler.SUCCESS_CODE){
                                    model.callBackStatus =BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                }
                                else {
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    BasePopEntity entity;
                                    // Each industry is copied into a BasePopEntity, with indu_name
                                    // as the name and indu_id as the id.
                                    for(InduEntity induEntity:responseBody.data){
                                        entity=new BasePopEntity();
                                        entity.name=induEntity.indu_name;
                                        entity.id=induEntity.indu_id;
                                        model.list.add(entity);
                                    }

                                    EventBus.getDefault().post(model);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String msg) {
                                MToastUtil.show(msg);
                                model.callBackStatus=BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });
                    }
                };
                CommonPopDialogFragment induDialogFragment=CommonPopDialogFragment.newInstance("请选择目前行业",indu_updateData,indu_callback);
                induDialogFragment.show(getActivity().getSupportFragmentManager(),CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.func_rt:
                // The function picker needs a non-empty industry label first. It checks the label
                // text, not induEntity.id.
                if(TextUtils.isEmpty(indu_tv.getText().toString().trim())){
                    MToastUtil.show("请先选择行业");
                    return ;
                }
                CommonPopDialogFragment.DialogCallback funcDialogCallback=new CommonPopDialogFragment.DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        func_tv.setText(entity.name);
                        funcEntity.id=entity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData funcUpdateData=new CommonPopDialogFragment.UpdateData(){

                    @Override
                    public void onUpdateData() {
                        // The industry id is read when the dialog asks for data, so it reflects
                        // the industry chosen at that moment. flag is always true here.
                        FuncRequestModel requestModel=new FuncRequestModel();
                        requestModel.indu_id=induEntity.id;
                        requestModel.flag=true;
                        // Unlike the industry picker, a fresh model is built on each data request.
                        final BasePopModel model=new BasePopModel();
                        MiJobApi.getFuncList(requestModel, new HttpResponseHandler<FuncResponseModel>() {
                            @Override
                            protected void onSuccess(FuncResponseModel responseBody) {
                                // As for the industry list, any code other than 200 is shown as
                                // an empty list.
                                if (responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
                                    model.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                } else {
                                    model.callBackStatus = BasePopModel.Status.Sucess;
                                    BasePopEntity entity;
                                    for(FuncEntity tmpFuncEntity:responseBody.data){
                                        entity=new BasePopEntity();
                                        entity.id=tmpFuncEntity.func_id;
                                        entity.name=tmpFuncEntity.func_name;
                                        model.list.add(entity);
                                    }

                                    EventBus.getDefault().post(model);
                                }
                            }

                            @Override
                            protected void onFail(int errorCode, String msg) {
                                MToastUtil.show(msg);
                                model.callBackStatus=BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });

                    }
                };
                CommonPopDialogFragment funcDialogFragment=CommonPopDialogFragment.newInstance("请选择目前职能",funcUpdateData,funcDialogCallback);
                funcDialogFragment.show(getActivity().getSupportFragmentManager(),CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.area_rt:
                // This residence picker gets no entity. Its reply is handled by the type 0 branch
                // of onEventMainThread, which updates the residence label and addr_* fields.
                AreaPopDialogFragment diag = AreaPopDialogFragment.newInstance();
                diag.show(getActivity().getSupportFragmentManager(), AreaPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.birt_date_rt:
                // Seeds the picker with showTime, which is null in create mode until a date is
                // chosen. Confirming updates both the label and showTime, and cancelling changes
                // nothing.
                birtDatePicker=DatePickerDialogFragment.newInstance(showTime);
                birtDatePicker.setOnWheelViewConfirmListener(new OnWheelViewConfirmListener() {
                    @Override
                    public void onConfirm(String time) {
                        birt_date_tv.setText(time);
                        showTime=time;
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                birtDatePicker.show(getFragmentManager(),"cerGetTimePicker");
                break;
            case R.id.nation_rt:
                // The next five pickers share one pattern. Each fetches a key/value list, maps key
                // to id and value to name, and stores the chosen id and label.
                CommonPopDialogFragment.DialogCallback dialogCallback=new CommonPopDialogFragment.DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        nation_tv.setText(entity.name);
                        nation_id=entity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData updateData=new CommonPopDialogFragment.UpdateData(){

                    @Override
                    public void onUpdateData() {
                        final BasePopModel model=new BasePopModel();
                        MiJobApi.getNationalList(new HttpResponseHandler<NationalListResponse>() {
                            @Override
                            protected void onSuccess(NationalListResponse responseBody) {
                                // Unlike the industry and function lists, the response code is not
                                // checked. Every onSuccess is posted as Sucess with whatever data
                                // arrived.
                                model.callBackStatus=BasePopModel.Status.Sucess;
                                BasePopEntity entity;
                                for(BaseResumeEntity tmpEntity:responseBody.data){
                                    entity=new BasePopEntity();
                                    entity.id=tmpEntity.key;
                                    entity.name=tmpEntity.value;
                                    model.list.add(entity);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String msg) {
                                MToastUtil.show(msg);
                                model.callBackStatus=BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });
                    }
                };

                CommonPopDialogFragment dialogFragment=CommonPopDialogFragment.newInstance("请选择民族",updateData,dialogCallback);
                dialogFragment.show(getActivity().getSupportFragmentManager(),CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.married_rt:
                CommonPopDialogFragment.DialogCallback married_callback=new CommonPopDialogFragment.DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        married_tv.setText(entity.name);
                        married_id=entity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData married_updata=new CommonPopDialogFragment.UpdateData(){

                    @Override
                    public void onUpdateData() {
                        final BasePopModel model=new BasePopModel();
                        MiJobApi.getMarriageStatu(new HttpResponseHandler<MarriageStatusResponse>() {
                            @Override
                            protected void onSuccess(MarriageStatusResponse responseBody) {
                                model.callBackStatus=BasePopModel.Status.Sucess;
                                BasePopEntity entity;
                                for(BaseResumeEntity tmpEntity:responseBody.data){
                                    entity=new BasePopEntity();
                                    entity.id=tmpEntity.key;
                                    entity.name=tmpEntity.value;
                                    model.list.add(entity);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String msg) {
                                MToastUtil.show(msg);
                                model.callBackStatus=BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });
                    }
                };
                CommonPopDialogFragment married_dig=CommonPopDialogFragment.newInstance("请选择婚姻状况",married_updata,married_callback);
                married_dig.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.work_year_rt:
                CommonPopDialogFragment.DialogCallback work_year_callback=new CommonPopDialogFragment.DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        work_year_tv.setText(entity.name);
                        // The id is stored as a string, the same code format that initView maps to
                        // labels. For example, picking id 4 stores "4".
                        work_year=String.valueOf(entity.id);
                    }
                };
                CommonPopDialogFragment.UpdateData work_year_updata=new CommonPopDialogFragment.UpdateData(){

                    @Override
                    public void onUpdateData() {
                        final BasePopModel model=new BasePopModel();
                        MiJobApi.getWorkYear(new HttpResponseHandler<WorkYearResponseModel>() {
                            @Override
                            protected void onSuccess(WorkYearResponseModel responseBody) {
                                model.callBackStatus=BasePopModel.Status.Sucess;
                                BasePopEntity entity;
                                for(BaseResumeEntity tmpEntity:responseBody.data){
                                    entity=new BasePopEntity();
                                    entity.id=tmpEntity.key;
                                    entity.name=tmpEntity.value;
                                    model.list.add(entity);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String msg) {
                                MToastUtil.show(msg);
                                model.callBackStatus=BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });
                    }
                };
                CommonPopDialogFragment work_year_dig=CommonPopDialogFragment.newInstance("请选择工作年限",work_year_updata,work_year_callback);
                work_year_dig.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.card_type_rt:
                CommonPopDialogFragment.DialogCallback card_type_callback=new CommonPopDialogFragment.DialogCallback(){


                    @Override
                    public void onCallback(BasePopEntity entity) {
                        card_type_tv.setText(entity.name);
                        card_type_id=entity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData card_type_updata=new CommonPopDialogFragment.UpdateData(){

                    @Override
                    public void onUpdateData() {
                        final BasePopModel model=new BasePopModel();
                        MiJobApi.getCredentialsType(new HttpResponseHandler<CredentialsTypeResponseModel>() {
                            @Override
                            protected void onSuccess(CredentialsTypeResponseModel responseBody) {
                                model.callBackStatus=BasePopModel.Status.Sucess;
                                BasePopEntity entity;
                                for(BaseResumeEntity tmpEntity:responseBody.data){
                                    entity=new BasePopEntity();
                                    entity.id=tmpEntity.key;
                                    entity.name=tmpEntity.value;
                                    model.list.add(entity);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String msg) {
                                MToastUtil.show(msg);
                                model.callBackStatus=BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });
                    }
                };
                CommonPopDialogFragment card_type_dig=CommonPopDialogFragment.newInstance("请选择证件类型",card_type_updata,card_type_callback);
                card_type_dig.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.hk_area_rt:
                AreaPopDialogFragment hk_dialog = AreaPopDialogFragment.newInstance();
                // Type 1 marks this as the household-registration pick. onEventMainThread's type 1
                // branch updates hk_area_tv and HKTotalEntity.
                AreaTotalEntity entity=new AreaTotalEntity();
                entity.type = 1;
                hk_dialog.setTotalEntity(entity);
                hk_dialog.show(getActivity().getSupportFragmentManager(), AreaPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.nationality_rt:
                CommonPopDialogFragment.DialogCallback nationality_callback=new CommonPopDialogFragment.DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        nationality_tv.setText(entity.name);
                        nationality_id=entity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData nationality_updata=new CommonPopDialogFragment.UpdateData(){

                    @Override
                    public void onUpdateData() {
                        final BasePopModel model=new BasePopModel();
                        MiJobApi.getNationality(new HttpResponseHandler<NationalityResponseModel>() {
                            @Override
                            protected void onSuccess(NationalityResponseModel responseBody) {
                                model.callBackStatus=BasePopModel.Status.Sucess;
                                BasePopEntity entity;
                                for(BaseResumeEntity tmpEntity:responseBody.data){
                                    entity=new BasePopEntity();
                                    entity.id=tmpEntity.key;
                                    entity.name=tmpEntity.value;
                                    model.list.add(entity);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String msg) {
                                MToastUtil.show(msg);
                                model.callBackStatus=BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });
                    }
                };
                CommonPopDialogFragment nationality_dig=CommonPopDialogFragment.newInstance("请选择国籍",nationality_updata,nationality_callback);
                nationality_dig.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.zzmm_rt:
                CommonPopDialogFragment.DialogCallback zz_callback=new CommonPopDialogFragment.DialogCallback(){

                    @Override
                    public void onCallback(BasePopEntity entity) {
                        zzmm_tv.setText(entity.name);
                        zzmm_id=entity.id;
                    }
                };
                CommonPopDialogFragment.UpdateData zzmm_updata=new CommonPopDialogFragment.UpdateData(){

                    @Override
                    public void onUpdateData() {
                        final BasePopModel model=new BasePopModel();
                        MiJobApi.getPoliticsArr(new HttpResponseHandler<PoliticsArrResponseModel>() {
                            @Override
                            protected void onSuccess(PoliticsArrResponseModel responseBody) {
                                model.callBackStatus=BasePopModel.Status.Sucess;
                                BasePopEntity entity;
                                for(BaseResumeEntity tmpEntity:responseBody.data){
                                    entity=new BasePopEntity();
                                    entity.id=tmpEntity.key;
                                    entity.name=tmpEntity.value;
                                    model.list.add(entity);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int errorCode, String msg) {
                                MToastUtil.show(msg);
                                model.callBackStatus=BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });
                    }
                };
                CommonPopDialogFragment zz_dig=CommonPopDialogFragment.newInstance("请选择政治面貌",zzmm_updata,zz_callback);
                zz_dig.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;

        }
    }

    /**
     * Copies every field into requestModel first, then checks length limits in order. The first
     * limit exceeded shows a toast and returns without posting, leaving requestModel partly
     * updated until the next attempt overwrites it.
     */
    private void sendSaveRequest() {
        requestModel.id = resumeId;
        requestModel.mobile = tel_et.getText().toString();
        requestModel.name=name_et.getText().toString();
        requestModel.sex=sex;
        requestModel.work_age =work_year;
        requestModel.birthday=birt_date_tv.getText().toString();
        requestModel.nation=nation_tv.getText().toString();
        requestModel.nationality=nationality_tv.getText().toString();

        requestModel.cur_indu_id=String.valueOf(induEntity.id);
        requestModel.cur_func_id=String.valueOf(funcEntity.id);
        requestModel.hk=hk_area_tv.getText().toString();
        requestModel.jg=jg_et.getText().toString();
        requestModel.marriage=married_tv.getText().toString();
        requestModel.addr_prov=addr_prov;
        requestModel.addr_city=addr_city;
        requestModel.addr_area=addr_area;
        // When both city and district are empty, the province is also sent as the city. For
        // example, a pick whose city name equals its province makes addr_city ""; if the district
        // is also empty, addr_city becomes the province name.
        if(StringUtils.isNullOrEmpty(addr_city)&&StringUtils.isNullOrEmpty(addr_area)){
            requestModel.addr_city=addr_prov;
        }
        requestModel.addr_road=road_et.getText().toString().trim();
        requestModel.addr_nong=nong_et.getText().toString().trim();
        requestModel.address=address_et.getText().toString().trim();
        requestModel.addr_num=num_et.getText().toString().trim();
        requestModel.id_typ=card_type_tv.getText().toString().trim();
        String card_num=card_num_et.getText().toString().trim();
        // An empty ID number is sent as null rather than "".
        requestModel.id_no=StringUtils.isNullOrEmpty(card_num)?null:card_num;
        requestModel.politics=zzmm_tv.getText().toString().trim();
        requestModel.email=email_et.getText().toString().trim();
        requestModel.com_addr=com_address_et.getText().toString().trim();

        // Limits in characters: name 15; road, lane and number 4 each; residential area 10;
        // mailing address 30; ID number 25; email 30. For example, a road entry "12345" has length
        // 5 and is rejected.
        if(requestModel.name.length()>15){
            Toast.makeText(getActivity(),"姓名不得超15个字符",Toast.LENGTH_SHORT).show();
            return ;
        }
        if(requestModel.addr_road.length()>4){
            Toast.makeText(getActivity(),"路名不得超4个字符",Toast.LENGTH_SHORT).show();
            return ;
        }
        if(requestModel.addr_nong.length()>4){
            Toast.makeText(getActivity(),"弄不得超4个字符",Toast.LENGTH_SHORT).show();
            return ;
        }
        if(requestModel.addr_num.length()>4){
            Toast.makeText(getActivity(),"号不得超4个字符",Toast.LENGTH_SHORT).show();
            return ;
        }
        if(requestModel.address.length()>10){
            Toast.makeText(getActivity(),"小区不得超10个字符",Toast.LENGTH_SHORT).show();
            return ;
        }
        if(requestModel.com_addr.length()>30){
            Toast.makeText(getActivity(),"通信地址不得超30个字符",Toast.LENGTH_SHORT).show();
            return ;
        }
        // Uses the local card_num because requestModel.id_no may be null when the field is empty.
        if(card_num.length()>25){
            Toast.makeText(getActivity(),"证件号码不得超25个字符",Toast.LENGTH_SHORT).show();
            return ;
        }
        if(requestModel.email.length()>30){
            Toast.makeText(getActivity(),"电子邮件不得超30个字符",Toast.LENGTH_SHORT).show();
            return ;
        }
        // An empty email is allowed. Otherwise the only format check is that it contains "@", so
        // "a@b" passes.
        if(!requestModel.email.equals("")&&!requestModel.email.contains("@")){
            Toast.makeText(getActivity(),"电子邮件格式不正确",Toast.LENGTH_SHORT).show();
            return ;
        }
        MiJobApi.savePersonalInfo(requestModel, new HttpResponseHandler<BaseResponseModel>() {
            @Override
            protected void onSuccess(BaseResponseModel responseBody) {
                // Only SUCCESS_CODE shows the success toast and leaves via back(). Any other code
                // delivered to onSuccess gives no feedback and keeps the form open.
                if(responseBody.code==HttpResponseHandler.SUCCESS_CODE){
                    Toast.makeText(getActivity(),"保存成功", Toast.LENGTH_SHORT).show();
                    back();
                }
            }

            @Override
            protected void onFail(int errorCode, String msg) {
                Toast.makeText(getActivity(),"保存失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Receives area picks posted on EventBus, and entity.type picks the target. Type 0 updates the
     * residence label and the addr_* fields sent on save. Type 1 updates the
     * household-registration label and HKTotalEntity's names. Other types are ignored.
     */
    public void onEventMainThread(AreaTotalEntity entity) {
        switch (entity.type) {
            case 0:
                // The label is rewritten only when any of the three ids differs from the baseline.
                // The addr_* fields below are updated in either case.
                if(!(totalEntity.provinceEntity.id==entity.provinceEntity.id&&
                        totalEntity.cityEntity.id==entity.cityEntity.id&&
                        totalEntity.distEntity.id==entity.distEntity.id)){
                    area_tv.setText(UIHelper.getAreaAddress(entity));
                }
                addr_prov=entity.provinceEntity.name;
                // A city named like its province is stored as "". For example, province "X" with
                // city "X" gives addr_city "", and sendSaveRequest may then substitute the
                // province.
                if (!entity.provinceEntity.name.equals(entity.cityEntity.name)){
                    addr_city=entity.cityEntity.name;
                }else{
                    addr_city="";
                }
                addr_area=entity.distEntity.name;
                break;
            case 1:
                if(!(HKTotalEntity.provinceEntity.id==entity.provinceEntity.id&&
                        HKTotalEntity.cityEntity.id==entity.cityEntity.id&&
                        HKTotalEntity.distEntity.id==entity.distEntity.id)){
                    hk_area_tv.setText(UIHelper.getAreaAddress(entity));
                }
                // Only the names are copied into HKTotalEntity. When the city name equals the
                // province name, the previous city name is kept.
                HKTotalEntity.provinceEntity.name=entity.provinceEntity.name;
                if (!entity.provinceEntity.name.equals(entity.cityEntity.name)){
                    HKTotalEntity.cityEntity.name=entity.cityEntity.name;
                }
                HKTotalEntity.distEntity.name=entity.distEntity.name;
                break;


        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checks the required fields in a fixed order and toasts only the first one missing: birthday,
     * ethnicity, marital status, then residence. The ID type is required only when an ID number is
     * entered. For example, a filled number with an empty type stops here. Only when every check
     * passes does sendSaveRequest run its own length checks.
     */
    private void checkData(){
        if(StringUtils.isNullOrEmpty(birt_date_tv.getText().toString().trim())){
            Toast.makeText(getActivity(),"请选择出生日期",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isNullOrEmpty(nation_tv.getText().toString().trim())){
            Toast.makeText(getActivity(),"请选择民族",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isNullOrEmpty(married_tv.getText().toString().trim())){
            Toast.makeText(getActivity(),"请选择婚姻状况",Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isNullOrEmpty(area_tv.getText().toString().trim())){
            Toast.makeText(getActivity(),"请选择居住地",Toast.LENGTH_SHORT).show();
        }else if(!StringUtils.isNullOrEmpty(card_num_et.getText().toString().trim())&&
                StringUtils.isNullOrEmpty(card_type_tv.getText().toString().trim())){
            Toast.makeText(getActivity(),"请填写证件类型",Toast.LENGTH_SHORT).show();
        }else{
            sendSaveRequest();
        }
    }

}
