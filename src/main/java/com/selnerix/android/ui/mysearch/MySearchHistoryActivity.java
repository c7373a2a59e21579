/*
 * Shows the logged-in user's saved searches in a pull-to-refresh list, where each entry can be
 * opened or deleted. onCreate binds the views, installs the pull listener and calls loadData.
 * loadData requests the history for the login uid. On success it builds a new SearchHistoryAdapter
 * over the returned list and makes a row tap open MysearchResultListFragment with that entry's id.
 * The isRefreshing flag is shared between the pull listener and loadData's callbacks. Each row
 * joins the entry's non-empty fields with "+". A delete icon asks for confirmation, removes the
 * entry on the server, then removes it from the adapter's list.
 */
package com.selnerix.android.ui.mysearch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.mysearch.MySearchHistoryEntity;
import com.selnerix.android.model.mysearch.MySearchHistoryRequestModel;
import com.selnerix.android.model.mysearch.MySearchHistoryResponseModel;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:搜索历史
 */
public class MySearchHistoryActivity extends BaseActivity {
    /**
     * Pull-to-refresh list; a pull down reloads the history, and a pull up does nothing.
     */
    PullToRefreshListView lv;
    List<MySearchHistoryEntity> modelList = new ArrayList<MySearchHistoryEntity>();
    /**
     * Replaced on each successful load; the delete callback refreshes through this field.
     */
    SearchHistoryAdapter adapter;
    /**
     * Shows the loading, no-data and content states around the list.
     */
    FrameLayout4Loading layout4Loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_history);
        lv = finder.find(R.id.history_lv);
        layout4Loading = finder.find(R.id.loading_layout);

        List<MySearchHistoryEntity> modelList = new ArrayList<MySearchHistoryEntity>();
        MySearchHistoryEntity model = new MySearchHistoryEntity();
        model.city_name = "上海";
        modelList.add(model);
        modelList.add(model);
        modelList.add(model);
        modelList.add(model);
        //拉动刷新
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // isRefreshing is cleared when loadData's request succeeds or fails.
                if (!isRefreshing) {
                    isRefreshing = true;  //判断只能请求一次
                    //更新数据
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 100);
                } else {
                    // A pull during a pending request only ends the refresh indicator, so the list
                    // does not stay stuck in the refreshing state.
                    lv.onRefreshComplete();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // The first load does not set isRefreshing, so the flag guards only loads started by a
        // pull.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set true by the pull listener; cleared in both the success and fail callbacks of loadData.
     */
    boolean isRefreshing;

    public void loadData() {
        MySearchHistoryRequestModel requestModel = new MySearchHistoryRequestModel();
        // The history is fetched for the current login uid only.
        requestModel.uid = LoginHelper.getLoginUid();
            MiJobApi.getMySearchHistoryList(requestModel, new HttpResponseHandler<MySearchHistoryResponseModel>() {
                @Override
                protected void onSuccess(MySearchHistoryResponseModel responseBody) {
                    layout4Loading.hideLoadingView();
                    lv.onRefreshComplete();
                    isRefreshing = false;
                    // The adapter wraps this response list directly, so deletions through the
                    // adapter change this same list.
                    List<MySearchHistoryEntity> modelList = responseBody.data;
                    // The listener is set again on every load. The tapped entry is read back from
                    // the list's adapter by position.
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            MySearchHistoryEntity entity = (MySearchHistoryEntity) parent.getItemAtPosition(position);
                            // Opens the result list for this saved search by its id; the fragment
                            // fetches the jobs itself.
                            MysearchResultListFragment.go(MySearchHistoryActivity.this, entity.id);
                        }
                    });
                    // Each load swaps in a fresh adapter instead of updating the old one.
                    adapter = new SearchHistoryAdapter(modelList);
                    lv.setAdapter(adapter);
                    // An empty list shows the no-data view; the empty adapter is still attached.
                    if (modelList.size() == 0) {
                        layout4Loading.showNoDataView();
                    }
                }

                @Override
                protected void onFail(int code, String errorInfo) {
                    // On failure the server's error text is shown, and any previously loaded
                    // adapter stays in place.
                    MToastUtil.show(errorInfo);
                    layout4Loading.hideLoadingView();
                    lv.onRefreshComplete();
                    isRefreshing = false;
                }

                @Override
                protected void onFinish() {
                    // Hides the loading view again after either outcome.
                    layout4Loading.hideLoadingView();
                }
            });

    }

    /**
     * Adapter over the history entries that builds each row's summary text and wires its delete
     * icon.
     */
    public class SearchHistoryAdapter extends BaseAdapter {

        List historyList = new ArrayList<MySearchHistoryEntity>();

        public SearchHistoryAdapter(List list) {
            // Keeps the given list by reference, so removals here change the caller's list too.
            historyList = list;
        }

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row position, not the entry's server id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Reuses a recycled row and its ViewHolder when one is given, and inflates a new row
            // only the first time.
            if (convertView == null) {
                // Inflated with the application context and no parent.
                convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.search_history_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Final so the delete listeners below can capture the entry for this row.
            final MySearchHistoryEntity model = (MySearchHistoryEntity) historyList.get(position);
            // Fields are appended in a fixed order, from keywords through location and job
            // category to distance, each followed by "+".
            StringBuffer sb = new StringBuffer();
            if (!StringUtils.isNullOrEmpty(model.keywords))
                sb.append(model.keywords + "+");
            if (!StringUtils.isNullOrEmpty(model.province_name))
                sb.append(model.province_name + "+");
            if (!StringUtils.isNullOrEmpty(model.city_name))
                sb.append(model.city_name + "+");
            if (!StringUtils.isNullOrEmpty(model.district_name))
                sb.append(model.district_name + "+");
            if (!StringUtils.isNullOrEmpty(model.road))
                sb.append(model.road + "+");
            // nong gets the "弄" suffix; num below gets "号".
            if (!StringUtils.isNullOrEmpty(model.nong))
                sb.append(model.nong + "弄" + "+");
            // A num of "0", like a missing one, counts as no house number and is left out.
            if (!StringUtils.isNullOrEmpty(model.num)) {
                if (!model.num.equals("0"))
                    sb.append(model.num + "号" + "+");
            }
            if (!StringUtils.isNullOrEmpty(model.address))
                sb.append(model.address + "+");
            if (!StringUtils.isNullOrEmpty(model.indu_name))
                sb.append(model.indu_name + "+");
            if (!StringUtils.isNullOrEmpty(model.func_name))
                sb.append(model.func_name + "+");
            if (!StringUtils.isNullOrEmpty(model.pos_name))
                sb.append(model.pos_name + "+");
            if (!StringUtils.isNullOrEmpty(model.seadattyp))
                sb.append(model.seadattyp + "+");
            if (!StringUtils.isNullOrEmpty(model.dis))
                sb.append(model.dis + "+");

            // Drops the trailing "+". For example, keywords "java" and city "上海" build "java+上海+",
            // which becomes "java+上海". An entry with none of the fields shows an empty row.
            String msg = sb.length() == 0 ? "" : sb.toString().substring(0, sb.length() - 1);
            viewHolder.tv.setText(msg);

            // Set again on every getView because a recycled row may now show a different entry,
            // and the listener must capture the current model.
            viewHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog(MySearchHistoryActivity.this).builder().setTitle("提示").setMsg("确认删除这项吗？")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The server delete uses the entry's own id, not its row
                                    // position.
                                    MiJobApi.removeHistoryItem(model.id, new HttpResponseHandler<BaseResponseModel>() {
                                        @Override
                                        protected void onSuccess(BaseResponseModel responseModel) {
                                            if (responseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                                                // The entry is removed from the shared list by
                                                // object equality, then the outer adapter field
                                                // redraws the rows.
                                                historyList.remove(model);
                                                adapter.notifyDataSetChanged();
                                            } else if (responseModel.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                                                MToastUtil.show("删除失败！");
                                            }
                                        }

                                        @Override
                                        protected void onFail(int code, String errorInfo) {
                                            MToastUtil.show("删除失败！");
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
                    })
                            .show();
                }
            });
            return convertView;
        }

        /**
         * Holds the row's text view and delete icon so findViewById runs only when a row is first
         * inflated.
         */
        class ViewHolder {
            TextView tv;
            ImageView iv;

            ViewHolder(View view) {
                tv = (TextView) view.findViewById(R.id.history_item_tv);
                iv = (ImageView) view.findViewById(R.id.delete_icon);
            }
        }
    }
}
