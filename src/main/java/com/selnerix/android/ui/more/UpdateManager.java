/*
 * Checks the server for a newer app version and reports the result to the user in dialogs.
 * getUpdateManager hands out one shared instance. checkAppUpdate stores the given Context in a
 * field, shows a progress dialog and sends the installed version to MiJobApi.updateAppVersion. A
 * success code treats the response data as a download URL and offers it in a notice dialog. The
 * common fail code shows a "latest version" dialog instead. Both dialogs are built from the stored
 * Context, so they use whichever context the most recent check passed in.
 */
package com.selnerix.android.ui.more;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.model.more.UpdateAppVersionResponseModel;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.dialog.AlertDialog;

/**
 * Description:版本更新
 */
public class UpdateManager {

    /**
     * Created lazily on the first getUpdateManager call, then reused by every later call.
     */
    private static UpdateManager updateManager;

    /**
     * Kept for the dialog methods, which run later from the response callbacks and have no context
     * parameter.
     */
    private Context mContext;

    /**
     * Returns the same instance after the first call, so mContext is shared by all callers.
     */
    public static UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    public void checkAppUpdate(Context context) {
        mContext = context;
        final ProgressDialog progressDialog = MyResumeUIHelper.createProgressDialog(mContext, "正在检测，请稍后...");
        progressDialog.show();
        MiJobApi.updateAppVersion(DeviceUtils.getVersion(context), new HttpResponseHandler<UpdateAppVersionResponseModel>() {

            @Override
            protected void onSuccess(UpdateAppVersionResponseModel responseModel) {
                // Codes other than SUCCESS_CODE and COMMON_FAIL_CODE show no dialog; the user only
                // sees the progress dialog close.
                if (responseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                    showNoticeDialog(responseModel.data);
                } else if (responseModel.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                    showLatestDialog();
                }
            }

            @Override
            protected void onFail(int code, String errorInfo) {
                MToastUtil.show("网络异常！");
            }

            @Override
            protected void onFinish() {
                // Closes the progress dialog opened before the request.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void showLatestDialog() {
        new AlertDialog(mContext).builder().setTitle("提示").setMsg("您当前已经是最新版本！")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * downLoadUrl is the data string from the version response. The "以后更新" button only closes the
     * dialog.
     */
    private void showNoticeDialog(final String downLoadUrl) {
        new AlertDialog(mContext).builder().setTitle("提示").setMsg("软件版本有更新！")
                .setPositiveButton("立即更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_VIEW with the parsed URL hands the download to whatever app
                        // handles that link.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downLoadUrl));
                        mContext.startActivity(intent);
                    }
                })
                .setNegativeButton("以后更新", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }
}
