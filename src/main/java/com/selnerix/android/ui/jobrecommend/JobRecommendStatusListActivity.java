/*
 * Lists the recommendation status entries for one job and opens the detail screen for a tapped
 * entry. onCreate reads jId, type and an optional list of user ids from the intent, sets up the
 * ListView and its adapter, then calls doRequest. doRequest builds a request whose data field is a
 * JSON string of the job id and the user ids. On a successful reply it adds the returned entries
 * to modelList and the adapter. An empty or unsuccessful reply shows the no-data view.
 */
package com.selnerix.android.ui.jobrecommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.model.jobrecommend.RecStatusRequestModel;
import com.selnerix.android.model.jobrecommend.RecStatusResponseModel;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.widget.FrameLayout4Loading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 职位推荐状态列表
 */
public class JobRecommendStatusListActivity extends BaseActivity {

    private ListView mListView;
    private FrameLayout4Loading mFrameLayout4Loading;

    private ListAdapter mListAdapter;
    /**
     * Holds the entries returned by the server; the adapter keeps its own copy, added from this
     * list.
     */
    private List<RecStatusResponseModel.RecStatusItemEntity> modelList = new ArrayList<RecStatusResponseModel.RecStatusItemEntity>();

    private int jId = 0;
    private int type = 0;
    private int uid = 0;
    /**
     * User ids from the "uIDs" extra; they stay null when the screen is started by the goTo
     * overload without a list.
     */
    private ArrayList<String> uids;

    /**
     * Starts the list for a job without user ids, so the request's JSON list is empty.
     */
    public static void goTo(Context context, int jId, int type) {
        Intent intent = new Intent(context, JobRecommendStatusListActivity.class);
        intent.putExtra("jId", jId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Starts the list limited to the given user ids, passed under "uIDs" as a serializable
     * ArrayList.
     */
    public static void goTo(Context context, int jId, ArrayList<String> uids, int type) {
        Intent intent = new Intent(context, JobRecommendStatusListActivity.class);
        intent.putExtra("jId", jId);
        intent.putExtra("uIDs", uids);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobrecommendstatuslist_activity);
        Intent intent = getIntent();
        if (intent != null) {
            jId = intent.getIntExtra("jId", 0);
            type = intent.getIntExtra("type", 0);
            if (intent.hasExtra("uIDs")) {
                // Cast back to ArrayList because getSerializableExtra returns a Serializable.
                uids = (ArrayList) intent.getSerializableExtra("uIDs");
            }
            // Views are bound and the request is made only when an intent is present.
            mFrameLayout4Loading = (FrameLayout4Loading) finder.find(R.id.mFrameLayout4Loading);
            mListView = (ListView) finder.find(R.id.mListView);
            mListAdapter = new ListAdapter(this);
            mListView.setAdapter(mListAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped item comes from the adapter; its js_id and name open the detail
                    // screen for that entry.
                    RecStatusResponseModel.RecStatusItemEntity model = (RecStatusResponseModel.RecStatusItemEntity) parent.getItemAtPosition(position);
                    JobRecommendStatusDetailActivity.goTo(JobRecommendStatusListActivity.this, model.js_id, model.name);
                }
            });
            doRequest();
        }
    }


    private void doRequest() {
        mFrameLayout4Loading.showLoadingView();
        RecStatusRequestModel request = new RecStatusRequestModel();
        // The data field is a JSON string. For jId 12 and uids "7" and "9" it carries jid 12 and a
        // list of two objects, {"uid":"7"} and {"uid":"9"}. With no uids the list is [].
        JSONObject datajson = new JSONObject();
        try {
            datajson.put("jid", this.jId);
            JSONArray jsonArray = new JSONArray();
            // uids is only set when started with a user id list
            if (uids != null) {
                for (String uid : uids) {
                    JSONObject json = new JSONObject();
                    json.put("uid", uid);
                    jsonArray.put(json);
                }
            }
            datajson.put("list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request.data = datajson.toString();
        request.jid = this.jId;
        request.type = this.type;
        // The logged-in user's id is sent along with the job id and the type.
        request.userid = LoginHelper.getLoginUid();

        MiJobApi.getRecStatus(request, new HttpResponseHandler<RecStatusResponseModel>() {
            @Override
            protected void onSuccess(RecStatusResponseModel response) {
                mFrameLayout4Loading.hideLoadingView();
                // Rows are added only when code equals SUCCESS_CODE and data holds at least one
                // entry; otherwise the no-data view is shown.
                if (response != null && response.code == HttpResponseHandler.SUCCESS_CODE) {
                    if (response.data != null && response.data.size() > 0) {
                        modelList.addAll(response.data);
                        mListAdapter.addAll(modelList);
                    } else {
                        mFrameLayout4Loading.showNoDataView();
                    }
                } else {
                    mFrameLayout4Loading.showNoDataView();
                }
            }

            @Override
            protected void onFail(int errorCode, String message) {
                // A failure only hides the loading view and leaves the list as it was.
                mFrameLayout4Loading.hideLoadingView();
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Array-backed adapter created with resource 0, so getView inflates the row layout itself.
     */
    private class ListAdapter extends ArrayAdapter<RecStatusResponseModel.RecStatusItemEntity> {
        private Context mContext;

        public ListAdapter(Context context) {
            super(context, 0);
            this.mContext = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated once and then reused through convertView. The ViewHolder kept in
            // the tag avoids repeated findViewById calls.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.jobrecommendlist_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mNameTV = (TextView) convertView.findViewById(R.id.mNameTV);
                viewHolder.mStatusTV = (TextView) convertView.findViewById(R.id.mStatusTV);
                viewHolder.mTimeTV = (TextView) convertView.findViewById(R.id.mTimeTV);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RecStatusResponseModel.RecStatusItemEntity model = this.getItem(position);
            // Names get a 1-based index prefix: position 0 with name "A" shows "1.A".
            viewHolder.mNameTV.setText(String.valueOf(position + 1) + "." + model.name);
            viewHolder.mStatusTV.setText(model.info);
            viewHolder.mTimeTV.setText(model.time);

            return convertView;
        }
    }

    /**
     * Static holder for one row's three text views, stored as that row's tag.
     */
    private static class ViewHolder {
        public TextView mNameTV;
        public TextView mStatusTV;
        public TextView mTimeTV;
    }
}
