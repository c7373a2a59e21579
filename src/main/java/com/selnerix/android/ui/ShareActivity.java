/*
 * Shows a screen with two share options and a picture panel. Tapping share_by_zx asks the server
 * for an image URL, loads it into zxPic and swaps shareLayout out for zxPicLayout; cancel_btn
 * swaps them back. Tapping share_by_recommend fetches a title, text and link and opens a
 * ShareDialog built from them. A progress dialog that cannot be cancelled covers each request
 * until the handler's onFinish runs. onActivityResult passes activity results on to the social SDK
 * so that SSO login can finish.
 */
package com.selnerix.android.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.model.friend.ShareByZXResponseModel;
import com.selnerix.android.model.friend.ShareInfoResponseModel;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.dialog.ShareDialog;
import com.sybevel.share.MShareUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

public class ShareActivity extends BaseActivity implements View.OnClickListener {


    /**
     * shareLayout and zxPicLayout are shown in turn: a successful share_by_zx request hides the
     * first and shows the second, and cancel_btn reverses that.
     */
    private View shareLayout;

    private View zxPicLayout;
    private ImageView zxPic;
    private Button shareBtn1;
    private Button shareBtn2;
    private ImageView cancelBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_fragment_layout);

        shareLayout = finder.find(R.id.share_layout);

        zxPicLayout = finder.find(R.id.zx_pic_layout);
        zxPic = finder.find(R.id.zx_img);
        shareBtn1 = finder.find(R.id.share_by_zx);
        shareBtn2 = finder.find(R.id.share_by_recommend);
        cancelBtn = finder.find(R.id.cancel_btn);

        // All three buttons route to onClick below, which tells them apart by view id.
        shareBtn1.setOnClickListener(this);
        shareBtn2.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, cancel included, but only the two request branches
        // show it; because it cannot be cancelled, the back key cannot hide it before onFinish
        // does.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(false);
        switch (v.getId()){
            case R.id.share_by_zx:
                progressDialog.show();
                MiJobApi.shareByZX(new HttpResponseHandler<ShareByZXResponseModel>() {
                    @Override
                    protected void onSuccess(ShareByZXResponseModel response) {
                         // Only the success code swaps the panels; any other code shows the
                         // failure toast and leaves the option panel visible.
                         if(response.code == HttpResponseHandler.SUCCESS_CODE){
                             // The image loads asynchronously, so zxPicLayout may become visible
                             // before the picture appears.
                             ImageLoader.getInstance().displayImage(response.data.url, zxPic);
                             shareLayout.setVisibility(View.GONE);
                             zxPicLayout.setVisibility(View.VISIBLE);
                         }else{
                             MToastUtil.show("分享失败");
                         }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        MToastUtil.show("分享失败");
                    }

                    @Override
                    protected void onFinish() {
                        // Dismissal happens here rather than in onSuccess or onFail.
                        progressDialog.dismiss();
                    }
                });
                break;
            case R.id.share_by_recommend:
                progressDialog.show();
                MiJobApi.shareInfo(new HttpResponseHandler<ShareInfoResponseModel>() {
                    @Override
                    protected void onSuccess(ShareInfoResponseModel response) {
                        // The response, its success code and its data are all checked before any
                        // field of data is read, so a null body ends in the failure toast instead.
                        if(response != null && response.code == HttpResponseHandler.SUCCESS_CODE && response.data != null){
                            // The share image is always the bundled shareicon drawable; only the
                            // title, the text (the context field) and the URL come from the
                            // server.
                            UMImage image = new UMImage(ShareActivity.this, R.drawable.shareicon);
                            new ShareDialog(ShareActivity.this,MShareUtil.getDefaultShareContents(response.data.title, response.data.context, image, response.data.URL)).show();
                        } else {
                            MToastUtil.show("分享失败");
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        MToastUtil.show("分享失败");
                    }

                    @Override
                    protected void onFinish() {
                        progressDialog.dismiss();
                    }
                });
                break;
            // Cancel makes no request; it just brings the option panel back.
            case R.id.cancel_btn:
                shareLayout.setVisibility(View.VISIBLE);
                zxPicLayout.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**使用SSO授权必须添加如下代码 */
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
