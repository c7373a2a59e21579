/*
 * Shows a dialog pinned to the top of the screen with a resume's header: avatar, name, update time
 * and level. onCreate takes the resume entity from the KEY_MODEL argument. Tapping the avatar
 * opens an action sheet that starts, for a result, either camera capture into header.jpg on
 * external storage or a gallery image picker, using the request codes defined here. Tapping the
 * rename icon opens an edit dialog. Its confirm button sends the name to editResumeName under the
 * resume's id and shows the name once the server reports success.
 */
package com.selnerix.android.ui.resume;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.ResumePreviewEntity;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.dialog.ActionSheetDialog;
import com.selnerix.android.widget.dialog.AlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 复制简历的头部信息fragment
 */
public class ResumeCopyHeaderDialogFragment extends DialogFragment implements View.OnClickListener {

    private CircleImageView my_head_icon;
    private TextView resumeName;
    private TextView resume_update_time;
    private TextView resume_level;

    /**
     * Its id is the one the rename request targets; it is set once in onCreate.
     */
    private ResumePreviewEntity resumeModel;// 当前收到的简历

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        // A missing key leaves this null, which fails only later when renaming reads its id; a
        // value of another type throws ClassCastException here.
        resumeModel = (ResumePreviewEntity) bd.getSerializable("KEY_MODEL");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle runs before super.onCreateDialog, so the frameless style and theme apply to the
        // dialog that call creates.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PopDialogTheme);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only outside touches are blocked; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);//点击区域外不消失
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.resume_copy_header_dialog_layout, container, false);
        rootView.setMinimumWidth(2000);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        my_head_icon = (CircleImageView) rootView.findViewById(R.id.my_head_icon);
        resumeName = (TextView) rootView.findViewById(R.id.edit_resume_name);
        resume_update_time = (TextView) rootView.findViewById(R.id.resume_update_time);
        resume_level = (TextView) rootView.findViewById(R.id.resume_level);

        rootView.findViewById(R.id.block_company_tv).setOnClickListener(this);
        my_head_icon.setOnClickListener(this);
        rootView.findViewById(R.id.modify_resume_name_iv).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the dialog resumes. Width and height are both set to the screen width,
        // giving a square window anchored at the top: on a 1080-pixel-wide screen it is 1080 by
        // 1080.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
        window.setLayout(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth());
    }

    //更改头像

    /**
     * 使用照相机拍摄获取图片
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * 使用图片这里获取图片
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * 图片剪切
     */
    private static final int RESIZE_REQUEST_CODE = 2;
    /**
     * A fixed name, so every camera capture writes to the same file at the root of external
     * storage and overwrites the previous one.
     */
    private static final String IMAGE_FILE_NAME = "header.jpg";

    /**
     * Builds a file Uri for that path: a new Uri object on each call, always for the same
     * location.
     */
    private Uri getImageUri() {
        return Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_head_icon:
                // Sheet items appear in the order they are added: camera first, then gallery.
                new ActionSheetDialog(getActivity()).builder().
                        setCancelable(false).
                        setCanceledOnTouchOutside(false).
                        addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {

                            @Override
                            public void onClick(int which) {
                                //调用摄像头
                                if (DeviceUtils.isSdcardExisting()) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageUri());
                                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                                    // Started from the fragment, so the result comes back to this
                                    // fragment tagged with CAMERA_REQUEST_CODE.
                                    startActivityForResult(intent, CAMERA_REQUEST_CODE);
                                } else {
                                    MToastUtil.show("请插入sd卡!");
                                }
                            }
                        }).
                        addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        //调用相册
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        // CATEGORY_OPENABLE limits the picker to content that can
                                        // be opened as a stream, and the MIME type limits it to
                                        // images.
                                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                                        intent.setType("image/*");
                                        startActivityForResult(intent, IMAGE_REQUEST_CODE);
                                    }
                                }).show();
                break;

            case R.id.modify_resume_name_iv:
                final AlertDialog dialog = new AlertDialog(getActivity()).builder();
                // The current name is shown as the edit field's hint.
                dialog.setEditHintMsg(resumeName.getText().toString())
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // replace removes every space, inner ones too: "My CV" becomes
                                // "MyCV". A name made only of spaces becomes empty and sends
                                // nothing.
                                final String name = dialog.getEditTextString().replace(" ", "");
                                if (!TextUtils.isEmpty(name)) {
                                    MiJobApi.editResumeName(resumeModel.id, name, new HttpResponseHandler<BaseResponseModel>() {
                                        @Override
                                        protected void onSuccess(BaseResponseModel response) {
                                            if (response.code == HttpResponseHandler.SUCCESS_CODE) {
                                                MToastUtil.show("修改成功！");
                                                // The view shows the new name only after the server
                                                // confirms; other codes toast the server's message
                                                // instead.
                                                resumeName.setText(name);
                                            } else {
                                                MToastUtil.show(response.message);
                                            }
                                        }

                                        @Override
                                        protected void onFail(int errorType, String errorInfo) {
                                            // Request failures toast the error text and leave the
                                            // shown name unchanged.
                                            MToastUtil.show(errorInfo);
                                        }

                                        @Override
                                        protected void onFinish() {

                                        }
                                    });
                                }
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
                break;

            case R.id.block_company_tv:
                break;

        }
    }
}
