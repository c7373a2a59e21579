/*
 * Binds each resume preview entity to a list row and wires the row's actions: update, preview,
 * edit on the phone or through the web scan flow, copy under a new name, and delete. Each action
 * calls MiJobApi and reports back through toasts and dialogs. Results reach MyResumeActivity in
 * three ways: by opening further screens, by an activity result under its KEY_REQUEST, or by its
 * refresh broadcast after a delete. The list reference comes from the activity and is swapped by
 * injectData. The copy action enforces the same resume limit using that list's size.
 */
package com.selnerix.android.ui.resume;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.ResumeCopyResponseModel;
import com.selnerix.android.model.resume.ResumePreviewEntity;
import com.selnerix.android.model.resume.ResumeResponseModel;
import com.selnerix.android.model.resume.ResumeUpdateResponseModel;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.resume.create.CreateAndEditMyResumeFragment;
import com.selnerix.android.ui.scanandmap.ScanActivity;
import com.selnerix.android.util.DateUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.dialog.ActionSheetDialog;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.List;

public class MyResumeAdapter extends BaseAdapter {
    /**
     * Shared with the caller until injectData replaces the reference. getCount, getItem and the
     * copy limit all read it.
     */
    private List<ResumePreviewEntity> MyResumeModelList;
    private BaseActivity mContext;

    public MyResumeAdapter(BaseActivity context, List<ResumePreviewEntity> MyResumeModelList){
        mContext = context;
        this.MyResumeModelList = MyResumeModelList;
    }
    /**
     * Replaces the reference only. The caller must call notifyDataSetChanged afterwards, as
     * MyResumeActivity does.
     */
    public void injectData(List<ResumePreviewEntity> MyResumeModelList){
        this.MyResumeModelList = MyResumeModelList;
    }
    @Override
    public int getCount() {
        return MyResumeModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return MyResumeModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same resume can get a different id after a reload.
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Final so that every listener set below acts on the item at this position. Listeners are
        // set again on each bind, so a recycled row acts on its new item.
        final ResumePreviewEntity entity = (ResumePreviewEntity) getItem(position);
        // A null convertView means a new row: its views are found once and cached in a ViewHolder
        // stored as the tag. A recycled row reuses that tag and skips every findViewById.
        if(convertView == null){
            // Inflated with the application context and no parent view.
            convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.my_resume_listview_item,null);
            holder = new ViewHolder();
            holder.resume_name = (TextView)convertView.findViewById(R.id.resume_name);
            holder.resume_finish_percent = (TextView)convertView.findViewById(R.id.resume_finish_percent);
            holder.resume_create_time = (TextView)convertView.findViewById(R.id.resume_create_time);
            holder.resume_code = (TextView)convertView.findViewById(R.id.resume_code);
            holder.resume_preview = (TextView)convertView.findViewById(R.id.resume_preview);
            holder.resume_update = (TextView)convertView.findViewById(R.id.resume_update);
            holder.resume_update_ext = (TextView)convertView.findViewById(R.id.resume_update_ext);
            holder.resume_edit = (TextView)convertView.findViewById(R.id.resume_edit);
            holder.resume_copy = (TextView)convertView.findViewById(R.id.resume_copy);
            holder.resume_delete = (TextView)convertView.findViewById(R.id.resume_delete);
            holder.resume_finish_percent_progressbar = (ProgressBar) convertView.findViewById(R.id.resume_finish_percent_progressbar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.resume_name.setText(entity.resume_name);
        holder.resume_finish_percent.setText("完整度:"+entity.wcd);
        // Formatted with the pattern yyyy-MM-dd. The copy flow below stores seconds in created_at.
        holder.resume_create_time.setText("创建:"+ DateUtils.getFormatTime(entity.created_at,"yyyy-MM-dd"));
        holder.resume_code.setText("编号:"+entity.resume_no);

        // 设置简历完整度
        UIHelper.setProgress(holder.resume_finish_percent_progressbar,entity.wcd);
        // Held in a final local so the update callback can write to this row's update label once
        // the reply arrives.
        final TextView update = holder.resume_update;
        // 简历更新
        holder.resume_update_ext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before the request and dismissed in the handler's onFinish.
                final ProgressDialog pd = MyResumeUIHelper.createProgressDialog(mContext,"正在更新...");
                pd.show();
                MiJobApi.resumeUpdate(entity.id, new HttpResponseHandler<ResumeUpdateResponseModel>() {
                    @Override
                    protected void onSuccess(ResumeUpdateResponseModel resumeUpdateResponseModel) {
                        // A success code writes the returned upTime as the update date, in grey,
                        // and makes the label visible. Code 401 shows a failure toast. Any other
                        // code leaves the row unchanged.
                        if(resumeUpdateResponseModel.code == HttpResponseHandler.SUCCESS_CODE){
                            update.setText("更新于:" + DateUtils.getFormatTime(resumeUpdateResponseModel.data.upTime,"yyyy-MM-dd"));
                            update.setTextColor(Color.parseColor("#9c9c9c"));
                            update.setVisibility(View.VISIBLE);
                            MToastUtil.show("简历更新成功！");
                        }else if(resumeUpdateResponseModel.code == 401){
                            MToastUtil.show("简历更新失败！");
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String errorInfo) {
                        // A request failure shows the handler's error text.
                        MToastUtil.show(errorInfo);
                    }

                    @Override
                    protected void onFinish() {
                        if(pd != null){
                            pd.dismiss();
                        }
                    }
                });
            }
        });
        // 简历预览
        holder.resume_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the id, the resume name and the resume number in the
                // bundle.
                BaseFragment ft = new MyResumeDetailFragment();
                Bundle b = new Bundle();
                b.putInt("KEY_ID",entity.id);
                b.putString("KEY_NAME",entity.resume_name);
                b.putString("KEY_VALUE",entity.resume_no);
                ft.setArguments(b);
                CommonActivity.start(mContext,MyResumeDetailFragment.class,b);
            }
        });
        // 简历编辑
        holder.resume_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-cancelable action sheet with two choices: phone edit loads the full resume
                // first, while web edit goes through the scan screen.
                new ActionSheetDialog(mContext).builder()
                        .setTitle("选择编辑")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .addSheetItem("手机编辑", ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // edit
                                        final ProgressDialog pd = MyResumeUIHelper.createProgressDialog(mContext,"加载中...");
                                        pd.show();
                                        // The preview is fetched so its img can be copied into the
                                        // list entity, which is then passed whole to the edit
                                        // screen in edit mode. A non-success code opens nothing.
                                        MiJobApi.resumePreview(entity.id,new HttpResponseHandler<ResumeResponseModel>() {
                                            @Override
                                            protected void onSuccess(ResumeResponseModel resumeResponseModel) {
                                                if(resumeResponseModel.code == HttpResponseHandler.SUCCESS_CODE){
                                                    CreateAndEditMyResumeFragment ft = new CreateAndEditMyResumeFragment();
                                                    Bundle b = new Bundle();
                                                    // This writes into the entity held by the adapter's
                                                    // list, so that row's item keeps the new img.
                                                    entity.img = resumeResponseModel.data.img;
                                                    b.putSerializable("KEY_TYPE", MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT);
                                                    b.putSerializable("KEY_MODEL", entity);
                                                    ft.setArguments(b);
                                                    CommonActivity.start(mContext,CreateAndEditMyResumeFragment.class,b);
                                                }
                                            }

                                            @Override
                                            protected void onFail(int errorCode, String errorInfo) {
                                                MToastUtil.show(errorInfo);
                                            }

                                            @Override
                                            protected void onFinish() {
                                                if(pd != null){
                                                    pd.dismiss();
                                                }
                                            }
                                        });

                                    }
                                }).addSheetItem("网页编辑", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // to edit by web
                                Intent in = new Intent(mContext ,ScanActivity.class);
                                in.putExtra("KEY_ID", entity.id);
                                // Started through the context activity for a result under
                                // KEY_REQUEST. MyResumeActivity handles that code by opening the
                                // web creation screen with the returned KEY_ID.
                                mContext.startActivityForResult(in, MyResumeActivity.KEY_REQUEST);
                            }
                        }).show();
            }
        });
        // 简历拷贝
        holder.resume_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same limit as the create button, but counted from this adapter's list. At 5 rows
                // the name dialog never opens.
                if(MyResumeModelList.size() >= MyResumeActivity.RESUME_TOTAL_NUMBER){
                    MToastUtil.show("最多只能创建"+ MyResumeActivity.RESUME_TOTAL_NUMBER+"份简历！");
                    return ;
                }

                final ProgressDialog progressDialog = MyResumeUIHelper.createProgressDialog(mContext, "正在复制...");
                // The dialog is kept so that a failed copy can show it again and let the user
                // retry with another name.
                final AlertDialog dialog = new AlertDialog(mContext).builder();
                // Not cancelable, so the user must press confirm or cancel.
                dialog.setCancelable(false);
                // The current name, trimmed, is offered as the hint for the copy's name.
                dialog.setEditHintMsg(entity.resume_name.toString().trim())
                        .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String inputName = dialog.getEditTextString();
                        // Every space character is removed before the checks, so "my cv" becomes
                        // "mycv", and a name made only of spaces ends up empty.
                        inputName = inputName.replace(" ","");
                        if(TextUtils.isEmpty(inputName)){
                            v.setTag("xx");
                            MToastUtil.show("请输入简历名称");
                            return ;
                        }
                        // Length is counted after space removal: 15 characters pass and 16 are
                        // rejected.
                        if(inputName.length() > 15){
                            v.setTag("xx");
                            MToastUtil.show("简历名称不得超过15个字符");
                            return ;
                        }

                        // Shown only after both name checks pass.
                        progressDialog.show();
                        MiJobApi.resumeCopy(entity.id, inputName, new HttpResponseHandler<ResumeCopyResponseModel>() {
                                    @Override
                                    protected void onSuccess(ResumeCopyResponseModel resumeCopyResponseModel) {
                                        if (resumeCopyResponseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                                            // The copy reply supplies only the new id, so a second
                                            // request fetches the copy's details to build the
                                            // entity for the edit screen.
                                            MiJobApi.resumePreview(resumeCopyResponseModel.data.id, new HttpResponseHandler<ResumeResponseModel>() {
                                                @Override
                                                protected void onSuccess(ResumeResponseModel resumeResponseModel) {
                                                    // This reply dismisses the progress dialog itself,
                                                    // since its own onFinish is empty.
                                                    progressDialog.dismiss();
                                                    if (resumeResponseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                                                        ResumePreviewEntity mResumePreviewEntity = new ResumePreviewEntity();
                                                        mResumePreviewEntity.id = resumeResponseModel.data.id;
                                                        mResumePreviewEntity.name = resumeResponseModel.data.name;
                                                        mResumePreviewEntity.resume_name = resumeResponseModel.data.resume_name;
                                                        mResumePreviewEntity.img = resumeResponseModel.data.img;
                                                        mResumePreviewEntity.wcd = resumeResponseModel.data.wcd;
                                                        mResumePreviewEntity.level = resumeResponseModel.data.level;
                                                        // The mobile number goes into the entity's model
                                                        // field.
                                                        mResumePreviewEntity.model = resumeResponseModel.data.mobile;
                                                        // The creation time is not read from the reply. The
                                                        // current time in seconds is used instead, so 12,345
                                                        // ms becomes 12.
                                                        mResumePreviewEntity.created_at = System.currentTimeMillis()/1000L;

                                                        CreateAndEditMyResumeFragment ft = new CreateAndEditMyResumeFragment();
                                                        Bundle b = new Bundle();
                                                        // The copy opens straight in the edit screen in edit
                                                        // mode, as in the phone-edit flow.
                                                        b.putSerializable("KEY_TYPE", MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT);
                                                        b.putSerializable("KEY_MODEL", mResumePreviewEntity);
                                                        ft.setArguments(b);
                                                        CommonActivity.start(mContext, CreateAndEditMyResumeFragment.class, b);
                                                    }
                                                }

                                                @Override
                                                protected void onFail(int errorCode, String errorInfo) {
                                                    MToastUtil.show(errorInfo);
                                                }

                                                @Override
                                                protected void onFinish() {

                                                }
                                            });
                                        } else {
                                            // A non-success code shows the server's message and
                                            // reopens the name dialog.
                                            MToastUtil.show(resumeCopyResponseModel.message);
                                            dialog.show();
                                        }
                                    }

                                    @Override
                                    protected void onFail(int errorCode, String errorInfo) {
                                        MToastUtil.show(errorInfo);
                                        dialog.show();
                                    }

                                    @Override
                                    protected void onFinish() {
                                        // Dismissed once the copy request ends, after either
                                        // outcome.
                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }

                        });

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel also dismisses the progress dialog.
                        progressDialog.dismiss();
                    }
                }).show();

            }
        });
        // 简历删除
        holder.resume_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete asks for confirmation first; its cancel button does nothing.
                new com.selnerix.android.widget.dialog.AlertDialog(mContext).builder()
                        .setMsg("确认删除简历吗？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 删除
                                MiJobApi.resumeDelete(entity.id, new HttpResponseHandler<BaseResponseModel>() {
                                    @Override
                                    protected void onSuccess(BaseResponseModel baseResponseModel) {
                                        // The row is not removed here. On success, a refresh
                                        // broadcast of the delete type makes MyResumeActivity's
                                        // receiver reload the whole list from the server.
                                        if(baseResponseModel.code == HttpResponseHandler.SUCCESS_CODE){
                                            Intent intent = new Intent(MyResumeActivity.MyResumeReceiver.ACTION_RESUME_REFRESH);
                                            intent.putExtra(MyResumeActivity.MyResumeReceiver.REFRESH_TYPE, MyResumeActivity.MyResumeReceiver.REFRESH_TYPE_DELETE_RESUME);
                                            mContext.sendBroadcast(intent);
                                            MToastUtil.show("简历删除成功！");
                                        } else {
                                            // A non-success code and a request failure show the
                                            // same failure toast, and the list stays as it was.
                                            MToastUtil.show("简历删除失败！");
                                        }
                                    }

                                    @Override
                                    protected void onFail(int errorCode, String errorInfo) {
                                        MToastUtil.show("简历删除失败！");
                                    }

                                    @Override
                                    protected void onFinish() {

                                    }
                                });



                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });
        return convertView;
    }

    /**
     * Holds a row's views, found once when the row is inflated and reused through the view's tag.
     */
    static class ViewHolder{
        TextView resume_name;
        TextView resume_finish_percent;
        TextView resume_create_time;
        TextView resume_code;
        TextView resume_preview;
        ProgressBar resume_finish_percent_progressbar;
        TextView resume_update;
        TextView resume_update_ext; // 立即更新
        TextView resume_edit;
        TextView resume_copy;
        TextView resume_delete;

    }
}
