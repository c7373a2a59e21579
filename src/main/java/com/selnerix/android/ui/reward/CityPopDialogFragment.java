/*
 * Shows a bottom-anchored dialog listing the cities of the province already recorded in the
 * AreaTotalEntity it receives, and records the tapped row back into that entity. The entity comes
 * through the arguments, and its provinceEntity.id drives the city list request. The response's
 * is_zxs flag decides whether a tap fills the city alone or the city name plus the district. Each
 * tap posts the entity on the EventBus, closes the dialog, and may open DistPopDialogFragment with
 * the same entity for the district step; the cancel button also posts the entity as it stands.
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
import com.selnerix.android.model.reward.CityEntity;
import com.selnerix.android.model.reward.CityListRequestModel;
import com.selnerix.android.model.reward.CityListResponseModel;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

public class CityPopDialogFragment extends DialogFragment {
    ListView mListView;
    List<CityEntity> listdata = new ArrayList<CityEntity>();
    AreaTotalEntity totalEntity = new AreaTotalEntity();
    /**
     * Set from each response; it is false until data arrives, but no row can be tapped before then
     * since the adapter is attached only on success.
     */
    private boolean is_zxs = false;
    FrameLayout4Loading loadingLayout;

    /**
     * Set by the caller after newInstance and before the dialog is shown; when true, a tap never
     * opens the district step.
     */
    public boolean isOnlyCity = false;                          //是否只选择到市级，用于地址选择

    public static CityPopDialogFragment newInstance(AreaTotalEntity model){
        CityPopDialogFragment fragment = new CityPopDialogFragment();
        Bundle args = new Bundle();
        // Passed as a Serializable so the entity can be read back in onCreateView; the entity type
        // must therefore implement Serializable.
        args.putSerializable("totalEntity", model);
        fragment.setArguments(args);
        return fragment;
    }

    public CityPopDialogFragment(){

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
        // Stays registered until onDestroy; the only handler is the empty onEventMainThread.
        EventBus.getDefault().register(this);
        return dialog;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState ) {
        View rootView = inflater.inflate(R.layout.province_list, container, false);
        rootView.setMinimumWidth(2000);
        mListView = (ListView)rootView.findViewById(R.id.province_lv);
        loadingLayout = (FrameLayout4Loading)rootView.findViewById(R.id.privince_loading);
        loadingLayout.showLoadingView();
        final TextView cancel_tv = (TextView)rootView.findViewById(R.id.cancel_tv_dialog);
        // Without arguments the field keeps its fresh default entity, and the request below then
        // uses that entity's province id.
        if(getArguments() != null){
            totalEntity = (AreaTotalEntity)getArguments().getSerializable("totalEntity");
        }

        // Cancel still delivers a result: subscribers get the entity with whatever was already
        // filled, e.g. only the province when no city was tapped.
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //实际发送点击数据
                EventBus.getDefault().post(totalEntity);

                CityPopDialogFragment.this.dismiss();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CityEntity entity = (CityEntity)adapterView.getItemAtPosition(i);

                //添加市的数据
                if(is_zxs){
                    // For an is_zxs list the city id is forced to 0 and the row's name becomes the
                    // city name. A row with id 0 fills only that name, while a non-zero id also
                    // becomes the district, e.g. a row with id 12 gives district id 12 and the
                    // same name at both levels.
                    totalEntity.cityEntity.id  = 0;
                    totalEntity.cityEntity.name  = entity.name;
                    //设置区的数据
                    if(entity.id != 0) {
                        totalEntity.distEntity.id = entity.id;
                        totalEntity.distEntity.name = entity.name;
                    }
                }else {
                    // Outside is_zxs the row is the city itself, and the district fields are left
                    // as they were.
                    totalEntity.cityEntity.id = entity.id;
                    totalEntity.cityEntity.name = entity.name;
                }
                //发送点击数据
                EventBus.getDefault().post(totalEntity);
                // The post above has already delivered the city-level result before any district
                // dialog appears.
                CityPopDialogFragment.this.dismiss();
                // Row 0 or an is_zxs response ends the chain here (the post above has already
                // sent it). Any other row opens the district dialog unless isOnlyCity is set.
                if(i==0 || is_zxs){
                }else{
                    if(!isOnlyCity){
                        //弹出选择区的弹出框。
                        DistPopDialogFragment diag = DistPopDialogFragment.newInstance(totalEntity);
                        // The same entity reference is handed on, so the district step builds on
                        // the province and city chosen so far.
                        diag.show(getActivity().getSupportFragmentManager(), DistPopDialogFragment.class.getCanonicalName());
                    }
                }

            }
        });
        CityListRequestModel requestModel = new CityListRequestModel();
        // The province id written by the province dialog selects which cities are returned.
        requestModel.p_id = totalEntity.provinceEntity.id;
        MiJobApi.getCityList(requestModel, new HttpResponseHandler<CityListResponseModel>() {
            @Override
            protected void onSuccess(CityListResponseModel responseBody) {
                // Hides the spinner before the flag and list are replaced; the new adapter then
                // reads the fresh listdata.
                loadingLayout.hideLoadingView();
                is_zxs = responseBody.is_zxs;
                listdata = responseBody.data;
                DialogListAdapter adapter = new DialogListAdapter();
                mListView.setAdapter(adapter);
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onFail(int code, String errorInfo) {
                // On failure no adapter is attached, so the list stays empty and only the cancel
                // button is useful.
                loadingLayout.hideLoadingView();
                MToastUtil.show(errorInfo);
            }
        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Width and height both equal the screen width, so the window is square and anchored to
        // the bottom.
        window.setLayout(DeviceUtils.getScreenWidth(), DeviceUtils.getScreenWidth());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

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
            // Row position doubles as the item id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            String city_name = listdata.get(i).name;

            ViewHolder viewHolder = null;
            if(view == null){
                // Reuses the province row layout; views are recycled through the ViewHolder kept
                // in the tag.
                view = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.province_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }

            viewHolder.tv.setText(city_name);
            return view;
        }


    }
}
