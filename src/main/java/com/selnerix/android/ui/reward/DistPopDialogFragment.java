/*
 * Shows a bottom pop-up listing the districts of the city held in the AreaTotalEntity argument,
 * fetched from the server by city id. Picking a row writes that district's id and name into the
 * entity's distEntity, posts the entity on the default EventBus and closes the dialog. The cancel
 * text posts the entity unchanged. The fragment registers with EventBus when its dialog is created
 * and unregisters in onDestroy, and an empty district list closes the dialog straight away.
 */
package com.selnerix.android.ui.reward;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.bottomPopEntity.BasePopModel;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.model.reward.DistEntity;
import com.selnerix.android.model.reward.DistListRequestModel;
import com.selnerix.android.model.reward.DistListResponseModel;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

/**
 * 区县选择弹层
 */
public class DistPopDialogFragment extends DialogFragment {


    ListView mListView;

    /**
     * Replaced by the server's list on success; the adapter reads this field, so it starts as an
     * empty list rather than null.
     */
    List<DistEntity> listdata = new ArrayList<>();

    /**
     * Default instance, replaced in onCreateView by the argument when one is present.
     */
    AreaTotalEntity totalEntity = new AreaTotalEntity();

    FrameLayout4Loading loadingLayout;


    /**
     * @param entity 传入的是city信息，选择后返回city和dist的信息
     */
    public static DistPopDialogFragment newInstance(AreaTotalEntity entity) {
        // The entity is stored under "totalEntity", the key onCreateView reads back.
        DistPopDialogFragment myFragment = new DistPopDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("totalEntity", entity);
        myFragment.setArguments(bundle);
        return myFragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //STYLE_NO_FRAME 没有边框
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PopDialogTheme);
        // setStyle runs before this call because the style is taken when super builds the dialog.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.province_list, container, false);
        rootView.setMinimumWidth(2000);
        mListView = (ListView) rootView.findViewById(R.id.province_lv);
        loadingLayout = (FrameLayout4Loading) rootView.findViewById(R.id.privince_loading);
        loadingLayout.showLoadingView();
        final TextView cancel_tv = (TextView) rootView.findViewById(R.id.cancel_tv_dialog);
        if (getArguments() != null) {
            totalEntity = (AreaTotalEntity) getArguments().getSerializable("totalEntity");
        }

        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity is posted with whatever distEntity it already holds, so the receiver
                // still gets the city.
                EventBus.getDefault().post(totalEntity);
                //销毁弹层
                dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DistEntity entity = (DistEntity) parent.getItemAtPosition(position);
                // Writes into the existing distEntity object, so it must be non-null in the
                // argument; that same entity is then posted.
                totalEntity.distEntity.id = entity.id;
                totalEntity.distEntity.name = entity.name;
                EventBus.getDefault().post(totalEntity);
                dismiss();
            }
        });
        DistListRequestModel requestModel = new DistListRequestModel();
        // The request needs cityEntity set on the argument, because its id selects the districts.
        requestModel.c_id = totalEntity.cityEntity.id;
        MiJobApi.getDistList(requestModel, new HttpResponseHandler<DistListResponseModel>() {
            @Override
            protected void onSuccess(DistListResponseModel model) {
                // A fresh adapter is set on each success and reads listdata, which this line
                // points at the response list.
                listdata = model.data;
                DialogListAdapter adapter = new DialogListAdapter();
                mListView.setAdapter(adapter);
                loadingLayout.hideLoadingView();
                // No districts means nothing to pick, so the dialog closes. The state-loss variant
                // does not throw if the fragment's state was already saved when the response
                // arrives.
                if (listdata.size() == 0) {
                    dismissAllowingStateLoss();
                }
            }

            @Override
            protected void onFail(int code, String msg) {
                // On failure the dialog stays open with an empty list, and the server message is
                // shown as a toast.
                loadingLayout.hideLoadingView();
                MToastUtil.show(msg);
            }

            @Override
            protected void onFinish() {

            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Position and size are set in onResume, once the dialog's window exists.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        //这是dialog的宽高
        window.setLayout(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class ViewHolder {
        TextView tv;

        ViewHolder(View convertView) {
            tv = (TextView) convertView.findViewById(R.id.province_name_tv);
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
            // Rows use their position as id; the click handler reads the entity through
            // getItemAtPosition.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            String dist_name = listdata.get(position).name;
            if (convertView == null) {
                // Inflates with the application context and no parent; the holder is cached as the
                // tag so recycled rows skip findViewById.
                convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.dist_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv.setText(dist_name);
            return convertView;
        }
    }

    /**
     * 接收 三级列表的eventbus
     *
     * @param pop
     */
    public void onEventMainThread(BasePopModel pop) {

    }


}
