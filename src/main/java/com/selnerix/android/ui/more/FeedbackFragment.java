/*
 * A feedback form: the text must be non-empty and at most 200 characters, and it is sent with the
 * logged-in user's id. A success code shows a confirmation and closes the screen. The common fail
 * code and transport failures each show their own message, and the text is kept so it can be sent
 * again.
 */
package com.selnerix.android.ui.more;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.MToastUtil;

/**留言表单
 */
public class FeedbackFragment extends BaseFragment {

    private EditText feedbackTv;
    private Button send_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feedback_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up after super.onViewCreated, which `finder` relies on.
        feedbackTv = (EditText)finder.find(R.id.feedback_tv);
        send_btn = (Button)finder.find(R.id.send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String feedBack = feedbackTv.getText().toString();
                // TextUtils.isEmpty checks only for null or zero length, so text made only of
                // spaces passes.
                if(TextUtils.isEmpty(feedBack)){
                    MToastUtil.show("亲，请给点建议吧");
                    return;
                }

                // Counts chars: 200 are accepted and 201 are rejected.
                if(feedBack.length() > 200){
                    MToastUtil.show("意见反馈长度不得超200个字符");
                    return;
                }

                // Sends the logged-in user's id from LoginHelper along with the text.
                MiJobApi.sendFeedBack(LoginHelper.getLoginUid(), feedBack, new HttpResponseHandler<BaseResponseModel>() {
                    @Override
                    protected void onSuccess(BaseResponseModel responseBody) {
                        // A code that is neither success nor the common fail code shows nothing
                        // and keeps the form open.
                        if(responseBody.code == HttpResponseHandler.SUCCESS_CODE){
                            MToastUtil.show("意见反馈成功！");
                            back();
                        }else if(responseBody.code == HttpResponseHandler.COMMON_FAIL_CODE){
                            MToastUtil.show("意见反馈失败！");
                        }
                    }

                    @Override
                    protected void onFail(int code, String errorInfo) {
                        // Transport or parse failure; the message differs from the common fail
                        // code message above.
                        MToastUtil.show("留言反馈失败！");
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
            }
        });
    }
}
