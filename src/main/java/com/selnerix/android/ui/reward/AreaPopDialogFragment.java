/*
 * Shows a bottom-anchored dialog listing provinces fetched from the server and starts a chained
 * area picker. A tap copies the chosen province's id and name into the shared AreaTotalEntity. It
 * then either posts that entity on the EventBus as the final result or opens CityPopDialogFragment
 * with it to continue to city level. The isEx flag picks which province list request runs,
 * isShowAll comes from the arguments, and isOnlyCity is passed down so the city step can stop
 * there. Callers must set isEx and isOnlyCity before the dialog is shown, since onCreateView and
 * the tap handler read them.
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
import com.selnerix.android.model.reward.ProvinceEntity;
import com.selnerix.android.model.reward.ProvinceListResponse;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

/**
 * 省popwindow
 */
public class AreaPopDialogFragment extends DialogFragment{

    /**
     * Replaced wholesale by each successful response; the adapter reads this field on every call,
     * so it always shows the latest list.
     */
    List<ProvinceEntity> listdata = new ArrayList<ProvinceEntity>();
    /**
     * Carries the selection through the chain of dialogs; setTotalEntity can swap in a caller's
     * preset entity before the dialog is shown.
     */
    AreaTotalEntity totalEntity = new AreaTotalEntity();
    ListView mListView;
    FrameLayout4Loading loadingLayout;
    private boolean isShowAll = false;                          //是否显示全国。

    public boolean isOnlyCity = false;                          //是否只选择到市级，用于地址选择
    public boolean isEx = false;                                //是否使用扩展的省份列表接口。

    public static AreaPopDialogFragment newInstance(){
        return new AreaPopDialogFragment();
    }

    /**
     * Stores isShowAll under the "KEY_IS_CANCEL" key; onCreateDialog reads it back from the same
     * key, so both must stay in step.
     */
    public static AreaPopDialogFragment newInstanceExt(boolean isShowAll){
        AreaPopDialogFragment fragment = new AreaPopDialogFragment();

        Bundle bd = new Bundle();
        bd.putBoolean("KEY_IS_CANCEL", isShowAll);
        fragment.setArguments(bd);

        return fragment;
    }


    public AreaPopDialogFragment(){
    }

    /**
     * 初始化选项。
     */
    public void setTotalEntity(AreaTotalEntity entity){
        // Must be called before a row is tapped, since the click handler writes into this entity's
        // provinceEntity and forwards the same reference onward.
        this.totalEntity = entity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 应用样式：这里为了简单，我们把 style 应用于所有用户，
        // 无论他们是处于“手机”还是“平板电脑”界面。
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.PopDialogTheme);
        // 在基类 implementation 上调用 super 以创建实际的
        // 会话框实现者。
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setCanceledOnTouchOutside(true);
        // Registration lasts until onDestroy; the only handler is the empty onEventMainThread, so
        // this instance reacts to no posted event.
        EventBus.getDefault().register(this);

        // In a DialogFragment onCreateDialog runs before onCreateView, so isShowAll is set here
        // before the province request uses it; newInstance() supplies no arguments and leaves it
        // false.
        if (getArguments() != null) {
            this.isShowAll = getArguments().getBoolean("KEY_IS_CANCEL");
        }
        return dialog;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState ) {
        View rootView = inflater.inflate(R.layout.province_list, container, false);
        rootView.setMinimumWidth(2000);
        mListView = (ListView)rootView.findViewById(R.id.province_lv);
        loadingLayout = (FrameLayout4Loading)rootView.findViewById(R.id.privince_loading);
        // The spinner stays up until one of the request callbacks hides it.
        loadingLayout.showLoadingView();
        TextView cancel_tv = (TextView)rootView.findViewById(R.id.cancel_tv_dialog);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AreaPopDialogFragment.this.dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ProvinceEntity entity = (ProvinceEntity)adapterView.getItemAtPosition(i);
                // The city dialog later sends provinceEntity.id as its p_id, so these writes must
                // happen before it is created.
                totalEntity.provinceEntity.id = entity.id;
                totalEntity.provinceEntity.name = entity.name;

                AreaPopDialogFragment.this.dismiss();
                // Checks run in order: "全国" and, for the extended list only, "请选择" post the entity
                // straight away. With isOnlyCity set, a name ending in "市" also posts directly.
                // For example, a three-character name ending in "市" gives lastIndexOf 2, and 2 + 1
                // equals length 3. A name with no "市" gives -1 + 1 = 0, which matches only an
                // empty name. Everything else opens the city step.
                if(entity.name.equals("全国")){
                    //选择 全国
                    EventBus.getDefault().post(totalEntity);
                }else if(isEx && entity.name.equals("请选择")) {
                    //扩展列表中选择 请选择
                    EventBus.getDefault().post(totalEntity);
                }else if(isOnlyCity && entity.name.lastIndexOf("市") + 1 == entity.name.length()) {
                    //选中的本身是市，直接发送
                    EventBus.getDefault().post(totalEntity);
                }else{
                    //生成选择市个区的弹出框。
                    CityPopDialogFragment diag = CityPopDialogFragment.newInstance(totalEntity);
                    // Set after newInstance but before show, so the city dialog sees it when its
                    // rows are tapped.
                    diag.isOnlyCity = isOnlyCity;
                    diag.show(getActivity().getSupportFragmentManager(), CityPopDialogFragment.class.getCanonicalName());
                }
            }
        });

        // Both branches handle the response the same way; they differ only in which province list
        // endpoint is called with isShowAll.
        if(isEx) {
            MiJobApi.getProvListEx(this.isShowAll, new HttpResponseHandler<ProvinceListResponse>() {
                @Override
                protected void onSuccess(ProvinceListResponse responseBody) {
                    // The adapter is attached only after data arrives, so no row can be tapped
                    // before the list is filled.
                    listdata = responseBody.data;
                    DialogListAdapter adapter = new DialogListAdapter();
                    mListView.setAdapter(adapter);
                    loadingLayout.hideLoadingView();
                }

                @Override
                protected void onFinish() {

                }

                @Override
                protected void onFail(int code, String errorInfo) {
                    // On failure no adapter is attached and the list stays empty; the user sees
                    // only the toast and can cancel.
                    loadingLayout.hideLoadingView();
                    MToastUtil.show(errorInfo);
                }
            });
        }else{
            MiJobApi.getProvList(this.isShowAll, new HttpResponseHandler<ProvinceListResponse>() {
                @Override
                protected void onSuccess(ProvinceListResponse responseBody) {
                    listdata = responseBody.data;
                    DialogListAdapter adapter = new DialogListAdapter();
                    mListView.setAdapter(adapter);
                    loadingLayout.hideLoadingView();
                }

                @Override
                protected void onFinish() {

                }

                @Override
                protected void onFail(int code, String errorInfo) {
                    loadingLayout.hideLoadingView();
                    MToastUtil.show(errorInfo);

                }
            });
        }


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Window settings are applied here because the dialog window exists only after
        // onCreateDialog; the dialog is pinned to the bottom edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Width and height are both set to the screen width, giving a square window, e.g. 1080 ×
        // 1080 on a 1080-pixel-wide screen.
        window.setLayout(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreateDialog.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handler for BasePopModel events delivered while registered; its body is empty, so they
     * change nothing.
     */
    public void onEventMainThread(BasePopModel model){

    }

    private class ViewHolder{
        TextView tv;
        ViewHolder(View convertView){
            this.tv = (TextView)convertView.findViewById(R.id.province_name_tv);
        }
    }

    private class DialogListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return listdata.size();
        }

        @Override
        public Object getItem(int i) {
            return listdata.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Uses the row position as the id, since entries are addressed by index in this list.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            String province_name = listdata.get(i).name;

            ViewHolder viewHolder = null;
            if(view == null){
                // Inflates through the application context with no parent; rows are recycled
                // through the ViewHolder kept in the tag, so findViewById runs once per row view.
                view = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.province_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }
            viewHolder.tv.setText(province_name);
            return view;
        }


    }
}
