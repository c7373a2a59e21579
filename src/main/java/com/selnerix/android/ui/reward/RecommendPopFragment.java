/*
 * A dialog in which the user picks one of their resumes, writes a reason, and forwards that resume
 * for a job. onCreateView requests the resume list from the server. When the list arrives, it
 * installs the adapter and a click handler that keeps at most one entry checked. The commit
 * handler checks the reason and the selection, then sends the checked resume's id together with
 * the job id set through injectRecommendId. Separate loading frames cover the list while it loads
 * and the whole dialog while a submit runs.
 */
package com.selnerix.android.ui.reward;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.reward.ForwardResumeEntity;
import com.selnerix.android.model.reward.ForwardResumeListRequest;
import com.selnerix.android.model.reward.ForwardResumeListResponse;
import com.selnerix.android.model.reward.JobForwardRequest;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

public class RecommendPopFragment extends DialogFragment{

    Button btn_commit,btn_cancel;
    FrameLayout4Loading frameLayout4Loading_list;
    FrameLayout4Loading frameLayout4Loading_main;
    EditText job_forward_et;
    ListView forward_resume_lv;
    /**
     * Set through injectRecommendId, which also keeps it in the arguments, so a recreated dialog
     * reads it back in onCreateView. It stays 0 unless injected.
     */
    private int job_recommend_id;

    /**
     * Empty until the list request succeeds, so a commit before then fails the selection check. It
     * is then replaced by the response list, whose isChecked flags hold the selection.
     */
    List<ForwardResumeEntity> listdata= new ArrayList<ForwardResumeEntity>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(DialogFragment.STYLE_NO_FRAME,R.style.PopDialogTheme);

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_layout, container,false);
        if (getArguments() != null) {
            job_recommend_id = getArguments().getInt("job_recommend_id");
        }

        btn_commit = (Button) view.findViewById(R.id.btn_commit);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        frameLayout4Loading_main = (FrameLayout4Loading) view.findViewById(R.id.forward_resume_loading);
        job_forward_et = (EditText) view.findViewById(R.id.job_forward_et);

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both checks use the trimmed text, so blank input is rejected, and so is anything
                // longer than 200 characters after trimming.
                if (StringUtils.isNullOrEmpty(job_forward_et.getText().toString().trim())){
                    Toast.makeText(getActivity(), "请填写自荐理由", Toast.LENGTH_SHORT).show();
                    return;
                }else if(job_forward_et.getText().toString().trim().length()>200){
                    Toast.makeText(getActivity(), "自荐理由不得超过200个字符",Toast.LENGTH_SHORT).show();
                    return;
                }

                // Commit needs a checked resume. With an empty or not yet loaded list the loop
                // finds none, and the user is asked to choose one.
                boolean isSelected = false;

                for(ForwardResumeEntity entity: listdata){
                    if (entity.isChecked==true){
                        isSelected = true;
                        break;
                    }
                }

                if(!isSelected){
                    Toast.makeText(getActivity(), "请选择简历",Toast.LENGTH_SHORT).show();
                    return;
                }

                // The main loading view covers the dialog during the request and is hidden again
                // in onSuccess, onFail and onFinish.
                frameLayout4Loading_main.showLoadingView();

                JobForwardRequest body = new JobForwardRequest();
                body.description = job_forward_et.getText().toString().trim();
                body.ruid = LoginHelper.getLoginUid();
                body.jid = job_recommend_id;

                // The click handler keeps at most one entry checked, so the first checked entry is
                // the selected one and only a single rid is sent.
                for(ForwardResumeEntity entity: listdata){
                    if (entity.isChecked==true){
                        body.rid = entity.id;
                        break;
                    }
                }

                MiJobApi.JobForward(body, new HttpResponseHandler<BaseResponseModel>() {
                    @Override
                    protected void onSuccess(BaseResponseModel responseBody) {
                        frameLayout4Loading_main.hideLoadingView();
                        // On the common-fail code the dialog stays open after the message.
                        // Success, 401 and any other code close it, and for other codes no message
                        // is shown. dismissAllowingStateLoss also works after the host has saved
                        // its state.
                        if(responseBody.code==HttpResponseHandler.SUCCESS_CODE){
                            MToastUtil.show(responseBody.message);
                        }else if(responseBody.code==HttpResponseHandler.COMMON_FAIL_CODE){
                            MToastUtil.show(responseBody.message);
                            return;
                        } else if(responseBody.code==401){
                            MToastUtil.show(responseBody.message);
                        }
                        dismissAllowingStateLoss();
                    }

                    @Override
                    protected void onFail(int errorCode,String errorInfo) {
                        MToastUtil.show(errorInfo);
                        frameLayout4Loading_main.hideLoadingView();;
                    }
                    @Override
                    protected void onFinish() {
                    frameLayout4Loading_main.hideLoadingView();;
                    }
        });
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                   dismiss();
            }
        });

        forward_resume_lv = (ListView) view.findViewById(R.id.forward_resume_lv);
        frameLayout4Loading_list = (FrameLayout4Loading) view.findViewById(R.id.forward_resume_list_loading);


        // This frame covers only the resume list and is separate from the main frame used by
        // commit.
        frameLayout4Loading_list.showLoadingView();


        ForwardResumeListRequest body = new ForwardResumeListRequest();

        body.uid = LoginHelper.getLoginUid();

        MiJobApi.getForwardResumeList(body, new HttpResponseHandler<ForwardResumeListResponse>() {
            @Override
            protected void onSuccess(ForwardResumeListResponse responseBody) {
                frameLayout4Loading_list.hideLoadingView();
                List<ForwardResumeEntity> modelList = responseBody.data;
                // An empty list shows the empty view but still installs an adapter, one that has
                // no rows.
                if(modelList.size()==0){
                    frameLayout4Loading_list.showEmptyView();
                }
                // Replaces the field with the response list, so the adapter, the click handler and
                // the commit loops all read these objects directly.
                listdata = modelList;

                final DialogListAdapter adapter = new DialogListAdapter();
                forward_resume_lv.setAdapter(adapter);
                forward_resume_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The checkbox from the row's tag decides the toggle. Tapping a checked
                        // row unchecks it, while tapping any other row clears every flag first and
                        // then checks only that row. For example, with row 0 checked, tapping row
                        // 2 leaves only row 2 checked, and tapping row 2 again leaves none
                        // checked.
                        ViewHolder holder = (ViewHolder) view.getTag();
                        if (holder.cb.isChecked()){
                            listdata.get(position).isChecked = false;
                        }else{
                            for(ForwardResumeEntity entity:listdata){
                                entity.isChecked=false;
                            }
                            listdata.get(position).isChecked = true;
                        }
                        // Rebinding pushes the updated flags to every visible checkbox.
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            protected void onFail(int errorCode,String errorInfo) {
                MToastUtil.show(errorInfo);
                frameLayout4Loading_list.showEmptyView();
            }
            @Override
            protected void onFinish() {
               frameLayout4Loading_list.hideLoadingView();;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        // For example, a widthPixels of 1080 gives a window width of 972 after the int cast. Only
        // the width is changed here.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        /**
         * 设置宽度为屏幕的百分比
         */
        params.width = (int) (dm.widthPixels * 0.9);
        window.setAttributes(params);
    }


    /**
     * The list click handler reads this holder from the clicked row's tag to reach its checkbox,
     * so getView has to set the tag on every row.
     */
    private class ViewHolder {
        public TextView tv;
        public CheckBox cb;

        ViewHolder(View view) {
            tv = (TextView) view.findViewById(R.id.forward_item_tv);
            cb = (CheckBox) view.findViewById(R.id.forward_item_cb);
        }
    }

    private class DialogListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int position) {
            return listdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            String name = listdata.get(position).resume_name;
            boolean isChecked = listdata.get(position).isChecked;

            if (convertView == null) {
                convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.forward_resume_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv.setText(name);
            // The checkbox is set from isChecked on every bind, so a recycled row never keeps the
            // check from another entry.
            holder.cb.setChecked(isChecked);
            return convertView;
        }
    }

    /**
     * The value becomes jid in the forward request. It must be called before the dialog is shown,
     * because it sets the arguments.
     */
    public void injectRecommendId(int job_id) {
        this.job_recommend_id = job_id;
        // A new Bundle replaces any earlier arguments, so job_recommend_id is the only value they
        // hold.
        Bundle args = new Bundle();
        args.putInt("job_recommend_id", job_id);
        setArguments(args);
    }
}
