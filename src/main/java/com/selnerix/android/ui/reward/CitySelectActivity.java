/*
 * Full-screen page listing the cities of one province, whose id and name arrive as intent extras.
 * onCreate loads the city list for that province id and fills the list on success. Tapping a row
 * posts that CityEntity on the EventBus and closes the page, so the caller receives the choice as
 * an event.
 */
package com.selnerix.android.ui.reward;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.eventbus.EventBusEntity;
import com.selnerix.android.model.reward.CityEntity;
import com.selnerix.android.model.reward.CityListRequestModel;
import com.selnerix.android.model.reward.CityListResponseModel;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.List;

/**
 * 市级数据选择页面。
 */
public class CitySelectActivity extends BaseActivity{
    ListView city_lv;
    FrameLayout4Loading layout4Loading;
    /**
     * Null until the request succeeds; the adapter, which reads it on every call, is attached only
     * after it is set.
     */
    List<CityEntity> listdata;
    int province_id;
    String province_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list);
        city_lv = (ListView)finder.find(R.id.city_lv);
        layout4Loading = (FrameLayout4Loading)finder.find(R.id.city_list_loading);
        layout4Loading.showLoadingView();

        // Read through BaseActivity helpers; province_id becomes the request's p_id below.
        province_id = getIntExtra("province_id");
        province_name = getStringExtra("province_name");

        // Registered here until onDestroy. The only handler is the empty onEvent below.
        EventBus.getDefault().register(this);

        city_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CityEntity entity = (CityEntity)adapterView.getItemAtPosition(i);

                //发送数据。
                EventBus.getDefault().post(entity);

                // The entity is posted before finish, and nothing else is handed back to the
                // caller.
                CitySelectActivity.this.finish();
            }
        });

        CityListRequestModel requestModel = new CityListRequestModel();
        requestModel.p_id = this.province_id;

        // Success swaps in the list, attaches a fresh adapter and hides the spinner; failure only
        // hides the spinner and shows the server's message, leaving the list empty.
        MiJobApi.getCityList(requestModel, new HttpResponseHandler<CityListResponseModel>() {
            @Override
            protected void onSuccess(CityListResponseModel responseBody) {
                listdata = responseBody.data;
                DialogListAdapter adapter = new DialogListAdapter();
                city_lv.setAdapter(adapter);
                layout4Loading.hideLoadingView();
            }

            @Override
            protected void onFinish() {

            }

            @Override
            protected void onFail(int code, String errorInfo) {
                layout4Loading.hideLoadingView();
                MToastUtil.show(errorInfo);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_city_select, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action; other items go to the default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusEntity event){

    }

    private class ViewHolder{
        TextView tv;
        ViewHolder(View convertView){
            this.tv = (TextView)convertView.findViewById(R.id.city_name_tv);
        }
    }

    private class DialogListAdapter extends BaseAdapter {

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
            // Uses the row position as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CityEntity entity = listdata.get(i);
            ViewHolder viewHolder = null;
            if(view == null){
                // Inflates the city row layout without a parent and keeps a ViewHolder in the tag,
                // so recycled rows skip findViewById.
                view = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.city_item, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }
            viewHolder.tv.setText(entity.name);
            return view;
        }


    }
}
