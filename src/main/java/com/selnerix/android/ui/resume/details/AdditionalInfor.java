/*
 * Edits a resume's additional information, which is a title and a free-text body. When the view is
 * created, loadData fetches the stored values and fills both fields. The pencil icon opens a
 * dialog that changes the title. The title bar's right button checks both fields and saves them
 * with updateResumeAdditionalInfo, showing a progress dialog during the save, then closes the
 * screen on success.
 */
package com.selnerix.android.ui.resume.details;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.kevinsawicki.wishlist.Keyboard;
import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.AdditionalInfoResponseModel;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.CommonTitleView;
import com.selnerix.android.widget.dialog.AlertDialog;

/*
 * 附加信息
 */
public class AdditionalInfor extends BaseFragment {

    private int resumeId;

    private EditText addition_info_content;
    private CommonTitleView mCommonTitleView;
    private TextView addition_info_name;
    private ImageView edit_name_imageView;

    private MyResumeCurrentStatus currentStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        // Arguments are required here because bd is used without a null check, and KEY_ID must
        // hold the resume id that both the load and save calls use.
        resumeId = bd.getInt("KEY_ID");
        currentStatus = (MyResumeCurrentStatus) bd
                .getSerializable("KEY_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.additional_infor_fragment_layout, null);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addition_info_content = finder.find(R.id.addition_info_content);
        mCommonTitleView = finder.find(R.id.title_view);
        mCommonTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {

            @Override
            public void onRBtnClick(View v) {
                // addition_info_name is assigned further down in onViewCreated. That works because
                // this code runs only on a click, after onViewCreated has finished.
                final String addition = addition_info_content.getText().toString();
                final String title = addition_info_name.getText().toString();

                // Checks run in order and the first one that fails shows its toast and stops. For
                // example, a 16-character title with an empty body gets the empty-body message,
                // not the length message.
                if (TextUtils.isEmpty(title)) {
                    MToastUtil.show("请输入信息名称！");
                    return;
                } else if (TextUtils.isEmpty(addition)) {
                    MToastUtil.show("请输入附加信息！");
                    return;
                } else if (title.length() > 15) {
                    MToastUtil.show("信息名称不得超过15个字符");
                    return;
                } else if (addition.length() > 500) {
                    MToastUtil.show("信息内容不得超过500个字符");
                    return;
                }

                // The dialog is dismissed in onFinish rather than in onSuccess or onFail, so a
                // single place closes it whatever the outcome.
                final ProgressDialog progressDialog = MyResumeUIHelper.createProgressDialog(
                        getActivity(), "正在保存...");
                progressDialog.show();
                MiJobApi.updateResumeAdditionalInfo(resumeId, title, addition,
                        new HttpResponseHandler<BaseResponseModel>() {
                    @Override
                    protected void onSuccess(BaseResponseModel responseModel) {
                        if (responseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                            MToastUtil.show("附加信息保存成功！");
                            // The keyboard is hidden before back() so it does not stay open over
                            // the previous screen.
                            Keyboard.hideSoftInput(addition_info_content);
                            back();
                        }
                        else{
                            // A response that arrives but lacks the success code is reported like
                            // a network failure, and the screen stays open so the user can retry.
                            MToastUtil.show("附加信息保存失败！");
                        }
                    }

                    @Override
                    protected void onFail(int code, String msg) {
                        MToastUtil.show("附加信息保存失败！");
                    }

                    @Override
                    protected void onFinish() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        });

        addition_info_name = finder.find(R.id.addition_info_name);

        edit_name_imageView = finder.find(R.id.edit_name);
        edit_name_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final AlertDialog dialog = new AlertDialog(getActivity()).builder();
                dialog.setEditHintMsg("请输入信息名称")
                .setPositiveButton("确认", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Every space is removed, not just those at the ends, so " My  Info "
                        // becomes "MyInfo" before the length check.
                        String inforName = dialog.getEditTextString().replace(" ", "");
                        if(inforName.length() > 15){
                            MToastUtil.show("信息名称不得超过15个字符");
                            v.setTag("xx");
                        }
                        // Input that is empty after removing spaces keeps the current title. The
                        // 15-character limit is checked again when saving.
                        if(!TextUtils.isEmpty(inforName)){
                            addition_info_name.setText(inforName);
                        }
                        v.setTag("x1");
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });
        
        // Runs last, once every view field is assigned, because the response handler writes into
        // addition_info_name and addition_info_content.
        loadData();
    }

    private void loadData() {
        MiJobApi.loadResumeAdditionalInfo(resumeId,
                new HttpResponseHandler<AdditionalInfoResponseModel>() {

            @Override
            protected void onSuccess(AdditionalInfoResponseModel responseModel) {
                if (responseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                    // An empty memo_title keeps whatever title the layout already shows, while
                    // memo replaces the body even when it is empty.
                    if(!TextUtils.isEmpty(responseModel.data.memo_title))
                        addition_info_name.setText(responseModel.data.memo_title);
                    addition_info_content.setText(responseModel.data.memo);
                }
            }

            @Override
            protected void onFail(int code, String msg) {
            }

            @Override
            protected void onFinish() {
            }
        });
    }
}
