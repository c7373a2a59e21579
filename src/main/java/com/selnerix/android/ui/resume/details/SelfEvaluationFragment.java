/*
 * Edits the self-evaluation of one resume. On open it fetches the current comment into the text
 * box. The title bar's right button checks the text and sends it to the server, and the screen
 * closes once the reply reports success. A progress dialog covers the save request and is
 * dismissed in the handler's onFinish.
 */
package com.selnerix.android.ui.resume.details;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.kevinsawicki.wishlist.Keyboard;
import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.model.resume.EditSelfCommentResponseModel;
import com.selnerix.android.model.resume.SelfCommentResponseModel;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.CommonTitleView;

public class SelfEvaluationFragment extends BaseFragment {

    private CommonTitleView mTitleView;
    private EditText self_ev;

    private MyResumeCurrentStatus currentStatus;
    private int resumeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        // Arguments are required. KEY_ID is the resume id sent with both the fetch and the save;
        // KEY_TYPE is read into currentStatus, which nothing else here reads.
        resumeId = bd.getInt("KEY_ID");
        currentStatus = (MyResumeCurrentStatus) bd.getSerializable("KEY_TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.self_evaluation_fragment_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Runs after initView, so self_ev is already assigned when the fetch reply writes to it.
        loadData();
    }

    private void initView() {
        mTitleView = (CommonTitleView) finder.find(R.id.title_view);
        self_ev= (EditText) finder.find(R.id.self_ev_editText);
        mTitleView.setOnRightBtnClickListener(new CommonTitleView.OnRightBtnClickListener() {
            @Override
            public void onRBtnClick(View view) {
                // The text is not trimmed, so spaces count toward the limit and an entry of only
                // spaces passes the empty check.
                String commentText = self_ev.getText().toString();
                if (TextUtils.isEmpty(commentText)) {
                    MToastUtil.show("请输入自我评价！");
                }else if(commentText.length()>200){
                    MToastUtil.show("自我评价不得超200个字符");
                } else {
                    Keyboard.hideSoftInput(self_ev);
                    final ProgressDialog progressDialog = MyResumeUIHelper.createProgressDialog(getActivity(), "正在保存...");
                    progressDialog.show();
                    MiJobApi.editSelfComment(resumeId, commentText, new HttpResponseHandler<EditSelfCommentResponseModel>() {
                        @Override
                        protected void onSuccess(EditSelfCommentResponseModel editSelfCommentResponseModel) {
                            // Only a success code closes the screen. COMMON_FAIL_CODE shows a
                            // toast, and any other code leaves the screen open with no message.
                            if (editSelfCommentResponseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                                MToastUtil.show("自我评价保存成功！");
                                back();
                            } else if (editSelfCommentResponseModel.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                                MToastUtil.show("自我评价保存失败！");
                            }
                        }
                        @Override
                        protected void onFail(int errorCode, String errorInfo) {
                            MToastUtil.show("自我评价保存失败！");
                        }

                        @Override
                        protected void onFinish() {
                            // The dialog is closed only here, not in onSuccess or onFail.
                            if(progressDialog!=null){
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadData() {
        // Any failure is ignored, which leaves the editor empty for new input.
        MiJobApi.createSelfComment(resumeId, new HttpResponseHandler<SelfCommentResponseModel>() {
            @Override
            protected void onSuccess(SelfCommentResponseModel selfCommentResponseModel) {
                // Only a success code touches the editor; any other reply leaves its current text
                // in place.
                if (selfCommentResponseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                    self_ev.setText(selfCommentResponseModel.data.comment);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {

            }

            @Override
            protected void onFinish() {

            }
        });
    }

}
