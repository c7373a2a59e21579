/*
 * A partnership request form with company, contact, two phone fields, an industry chosen from a
 * server-loaded list, an area that arrives as an EventBus event, and any number of job rows
 * (title, salary range, headcount) up to ten. The rows live in `lines`: the first comes from the
 * layout and the add button inflates and appends the rest. Send validates the header fields with
 * checkInfo, then each row in order, builds one AppCooperationRequestModel and posts it. The
 * fragment registers with EventBus when its view is created and unregisters in onDestroy; between
 * the two it gets area picks through onEventMainThread.
 */
package com.selnerix.android.ui.more;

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
import com.selnerix.android.model.bottomPopEntity.BasePopEntity;
import com.selnerix.android.model.bottomPopEntity.BasePopModel;
import com.selnerix.android.model.more.AppCooperationRequestModel;
import com.selnerix.android.model.more.AppCooperationResponseModel;
import com.selnerix.android.model.more.JobItemEntity;
import com.selnerix.android.model.mysearch.InduEntity;
import com.selnerix.android.model.mysearch.InduListResponse;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.ui.reward.AreaPopDialogFragment;
import com.selnerix.android.ui.reward.CommonPopDialogFragment;
import com.selnerix.android.util.MToastUtil;

import java.util.ArrayList;

public class CooperationFragment extends BaseFragment implements View.OnClickListener {

    private EditText cellPhoneNum;
    private EditText phoneNum;
    private EditText companyName;
    private EditText contactName;
    private View field;
    private TextView field_text;
    private View area;
    private TextView area_text;
    private View add;
    private View send;
    private LinearLayout container;
    private LayoutInflater inflater;

    /**
     * Besides the first row, keeps the row that was last when add was pressed, so only those two
     * rows are checked before a new one is added.
     */
    private View addItem1, addItem2;
    private EditText item1Title;
    private EditText item1_salary_range;
    private EditText item1_renshu;
    private EditText item2Title;
    private EditText item2_salary_range;
    private EditText item2_renshu;

    /**
     * Counts rows added with the add button; the first row from the layout is not counted.
     */
    private int count = 0;//添加的职位数
    /**
     * Industry id from the picker callback, sent as iid; it stays 0 until an industry is picked.
     */
    private int career_id = 0;
    /**
     * Every job row in screen order; send reads its EditTexts from each entry, so a row not in
     * this list is never sent.
     */
    private ArrayList<View> lines = new ArrayList<>();
    /**
     * Holds the province, city and district ids copied from the last area event; send reads the
     * same three ids.
     */
    private AreaTotalEntity totalEntity = new AreaTotalEntity();

    /**
     * Binds the views and puts the layout's first job row into `lines`; onClick relies on that row
     * existing at index 0.
     */
    private View findViews(View view) {
        phoneNum = (EditText) view.findViewById(R.id.phone_num_coop);
        companyName = (EditText) view.findViewById(R.id.company_name_coop);
        contactName = (EditText) view.findViewById(R.id.name_coop);
        cellPhoneNum = (EditText) view.findViewById(R.id.cell_phone_coop);
        field = view.findViewById(R.id.field_coop);
        field_text = (TextView) view.findViewById(R.id.field_text);
        area = view.findViewById(R.id.area_coop);
        add = view.findViewById(R.id.add);
        area_text = (TextView) view.findViewById(R.id.area_text);
        container = (LinearLayout) view.findViewById(R.id.container_coop);

        addItem1 = view.findViewById(R.id.item1);
        item1Title = (EditText) addItem1.findViewById(R.id.title);
        item1_salary_range = (EditText) addItem1.findViewById(R.id.salary_range);
        item1_renshu = (EditText) addItem1.findViewById(R.id.renshu);
        lines.add(addItem1);
        send = view.findViewById(R.id.send_btn);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroy; while registered, AreaTotalEntity events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        // Kept so the add button can inflate extra job rows later.
        this.inflater = inflater;
        return findViews(inflater.inflate(R.layout.cooperation_fragment_layout, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached only after findViews has set every field they use.
        attachListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void attachListeners() {
        field.setOnClickListener(this);
        area.setOnClickListener(this);
        add.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.field_coop://行业
                // Shows the picked industry's name and keeps its id for the request.
                CommonPopDialogFragment.DialogCallback callback = new CommonPopDialogFragment.DialogCallback() {
                    @Override
                    public void onCallback(BasePopEntity callbackResult) {
                        field_text.setText(callbackResult.name);
                        career_id = callbackResult.id;
                    }
                };
                // Final so the response handler can fill it; its status and list go out as an
                // EventBus post, not as a return value.
                final BasePopModel model = new BasePopModel();
                CommonPopDialogFragment.UpdateData updateData = new CommonPopDialogFragment.UpdateData() {
                    @Override
                    public void onUpdateData() {
                        ArrayList<InduEntity> temp = new ArrayList<InduEntity>();
                        MiJobApi.getInduList(new HttpResponseHandler<InduListResponse>() {
                            @Override
                            protected void onSuccess(InduListResponse responseBody) {
                                // A non-success code posts the model marked Empty with no entries.
                                if (responseBody.code != HttpResponseHandler.SUCCESS_CODE) {
                                    model.callBackStatus = BasePopModel.Status.Empty;
                                    EventBus.getDefault().post(model);
                                    return;
                                }
                                model.callBackStatus = BasePopModel.Status.Sucess;
                                // Each industry becomes a pop entry that keeps its name and id, so
                                // the callback above can return the id.
                                for (InduEntity entity : responseBody.data) {
                                    BasePopEntity popEntity = new BasePopEntity();
                                    popEntity.name = entity.indu_name;
                                    popEntity.id = entity.indu_id;
                                    model.list.add(popEntity);
                                }
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFail(int code, String errorInfo) {
                                MToastUtil.show(errorInfo);
                                // A network or parse failure shows the error and posts the model
                                // marked Failed.
                                model.callBackStatus = BasePopModel.Status.Failed;
                                EventBus.getDefault().post(model);
                            }

                            @Override
                            protected void onFinish() {

                            }
                        });

                    }
                };
                CommonPopDialogFragment dialog = CommonPopDialogFragment.newInstance("请选择行业", updateData, callback);
                dialog.show(getActivity().getSupportFragmentManager(), CommonPopDialogFragment.class.getCanonicalName());
                break;

            case R.id.area_coop://地区
                AreaPopDialogFragment diag = AreaPopDialogFragment.newInstance();
                diag.show(getActivity().getSupportFragmentManager(), AreaPopDialogFragment.class.getCanonicalName());
                break;
            case R.id.add:
                // With one row, item2 points at the same views as item1; with three rows, rows 1
                // and 3 are checked and row 2 is not.
                addItem2 = lines.get(lines.size() - 1);// 最后一行职位
                item2Title = (EditText) addItem2.findViewById(R.id.title);
                item2_salary_range = (EditText) addItem2.findViewById(R.id.salary_range);
                item2_renshu = (EditText) addItem2.findViewById(R.id.renshu);
                if (TextUtils.isEmpty(item1Title.getText().toString()) || TextUtils.isEmpty(item1_salary_range.getText().toString())
                        || TextUtils.isEmpty(item1_renshu.getText().toString()) || TextUtils.isEmpty(item2Title.getText().toString())
                        || TextUtils.isEmpty(item2_renshu.getText().toString()) || TextUtils.isEmpty(item2_salary_range.getText().toString())){
                    MToastUtil.show("请输入相关信息");
                    break;
                }
                // The limit counts the first row, so the screen holds at most ten rows: with 9
                // rows a press adds the tenth, and with 10 the press only shows the toast.
                if (lines.size() >= 10) {
                    MToastUtil.show("最多只能添加10条职位需求");
                    break;
                }
                count++;
                if (count <= 10) {
                    View oneLine = inflater.inflate(R.layout.one_field_input_coop, null);
                    lines.add(oneLine);
                    container.addView(oneLine);
                }
                break;
            case R.id.send_btn:
                // checkInfo returns true when a header field failed and has already shown its
                // message.
                if (checkInfo()) {
                    return;
                }
                // Local to this click, so a row that fails below throws away the rows already
                // added and nothing is sent.
                final AppCooperationRequestModel params = new AppCooperationRequestModel();
                for (View line : lines) {
                    String jobname = ((EditText) line.findViewById(R.id.title)).getText().toString();
                    String salary_range = ((EditText) line.findViewById(R.id.salary_range)).getText().toString();
                    String renshu = ((EditText) line.findViewById(R.id.renshu)).getText().toString();
                    // -1 marks a headcount that did not parse; Integer.parseInt throws on text
                    // such as "abc" or an empty string, and the catch leaves -1.
                    int rs = -1;
                    if (TextUtils.isEmpty(jobname)) {
                        MToastUtil.show("职位名称不得为空");
                        return;
                    }

                    if (TextUtils.isEmpty(salary_range)) {
                        MToastUtil.show("年薪范围");
                        return;
                    }
                    try {
                        // Spaces are trimmed only for this parse; the length check and the value
                        // sent both use the raw text.
                        rs = Integer.parseInt(renshu.trim());
                    } catch (Exception e) {
                    }
                    if (rs == -1) {
                        MToastUtil.show("人数必须为整数");
                        return;
                    }
                    if (jobname.length() > 15) {
                        MToastUtil.show("职位名称不得超过15个字符");
                        return;
                    }
                    if (salary_range.length() > 15) {
                        MToastUtil.show("年薪范围不得超过15个字符");
                        return;
                    }
                    // Counts characters of the raw text, so "1000" or " 12 " is rejected.
                    if (renshu.length() > 3) {
                        MToastUtil.show("人数不得超过3位数");
                        return;
                    }
                    // The headcount goes into the request as the raw string, not as the parsed rs.
                    params.data.add(new JobItemEntity(jobname, salary_range, renshu));
                }
                // Industry and area ids are sent as they are, including the 0 industry id when
                // nothing was picked.
                params.iid = career_id;
                params.did = totalEntity.distEntity.id;
                params.cid = totalEntity.cityEntity.id;
                params.province = totalEntity.provinceEntity.id;
                params.con = contactName.getText().toString();
                params.cn = companyName.getText().toString();
                params.cot = phoneNum.getText().toString();
                params.ct = cellPhoneNum.getText().toString();
                MiJobApi.appCooperation(params, new HttpResponseHandler<AppCooperationResponseModel>() {
                    @Override
                    protected void onSuccess(AppCooperationResponseModel responseBody) {
                        // Every code shows the server's message; only code 200 closes the form.
                        MToastUtil.show(responseBody.message);
                        if (responseBody.code == HttpResponseHandler.SUCCESS_CODE) {
                            back();
                        }
                    }

                    @Override
                    protected void onFail(int code, String errorInfo) {
                        // Transport failures show the handler's error text and leave the form
                        // open.
                        MToastUtil.show(errorInfo);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
                break;
        }
    }

    /**
     * Every check runs and each failing one overwrites errorMsg, so only the last failing check in
     * this order is shown. For example, an empty company name together with a 10-digit contact
     * number shows the contact-number message. It returns true when any check failed.
     */
    private boolean checkInfo() {
        boolean isNeedToast = false;
        String errorMsg = "";
        if (TextUtils.isEmpty(companyName.getText().toString())) {
            isNeedToast = true;
            errorMsg = "公司名称不能为空";
        }
        if (TextUtils.isEmpty(contactName.getText().toString())) {
            isNeedToast = true;
            errorMsg = "联系人不能为空";
        }
        if (TextUtils.isEmpty(cellPhoneNum.getText().toString())) {
            isNeedToast = true;
            errorMsg = "联系人号码不能为空";
        }
        if (TextUtils.isEmpty(phoneNum.getText().toString())) {
            isNeedToast = true;
            errorMsg = "手机号码不能为空";
        }

        // An empty phone field also fails this length check, so its message replaces the
        // empty-field message above.
        if (phoneNum.getText().length() != 11) {
            isNeedToast = true;
            errorMsg = "手机号码不正确";
        }

        if (cellPhoneNum.getText().length() != 11) {
            isNeedToast = true;
            errorMsg = "联系人号码不正确";
        }

        // Text lengths are counted in chars, so 16 characters fail.
        if (companyName.getText().length() > 15) {
            isNeedToast = true;
            errorMsg = "公司名称不得大于15个字符";
        }

        if (contactName.getText().length() > 15) {
            isNeedToast = true;
            errorMsg = "联系人姓名不得大于15个字符";
        }
        if (isNeedToast) {
            MToastUtil.show(errorMsg);
        }
        return isNeedToast;
    }

    /**
     * @param totalEntity 所选地址
     */
    public void onEventMainThread(AreaTotalEntity totalEntity) {
        // The label is rebuilt only when at least one of the three ids differs from the stored
        // ones.
        if (this.totalEntity.provinceEntity.id != totalEntity.provinceEntity.id
                || this.totalEntity.cityEntity.id != totalEntity.cityEntity.id
                || this.totalEntity.distEntity.id != totalEntity.distEntity.id) {//判断是否已经改变地点
            area_text.setText(UIHelper.getAreaAddress(totalEntity));
        }
        // The ids are copied field by field into the fragment's own entity, so the event object is
        // not kept.
        this.totalEntity.provinceEntity.id = totalEntity.provinceEntity.id;
        this.totalEntity.cityEntity.id = totalEntity.cityEntity.id;
        this.totalEntity.distEntity.id = totalEntity.distEntity.id;
    }
}
