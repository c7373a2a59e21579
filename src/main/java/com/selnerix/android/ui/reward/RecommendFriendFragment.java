/*
 * Lets the user review a list of contacts, remove entries, enter a reason, and send a job
 * recommendation for those contacts to the server. go packs the job id and the contact list into
 * arguments and starts the host activity. onCreateView reads them back, and onViewCreated wires
 * the buttons and the list adapter. The adapter's delete icon and sendRecommenedRequest both work
 * on contact_list_data, so the contacts left in the list after any removals are the ones
 * recommended.
 */
package com.selnerix.android.ui.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.jobrecommend.RecommendJob;
import com.selnerix.android.model.jobrecommend.SendJobRecommendRequestModel;
import com.selnerix.android.model.reward.ContactInfoWithCb;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.widget.MListView;

import java.util.ArrayList;

public class RecommendFriendFragment extends BaseFragment{

    MListView contact_lv;
    Button btn_commit,btn_cancel;
    EditText job_forward_et;
    /**
     * Shared by the adapter and the request builder. onCreateView replaces it with the list from
     * the arguments.
     */
    ArrayList<ContactInfoWithCb> contact_list_data = new ArrayList<>();
    int job_id;
    /**
     * CommonActivity.start receives the class and args, so job_id and listdata reach the shown
     * fragment through its arguments.
     */
    public static void go(Activity activity,int job_id,ArrayList<ContactInfoWithCb> listdata){
        RecommendFriendFragment fragment = new RecommendFriendFragment();
        Bundle args = new Bundle();
        args.putInt("job_id",job_id);
        args.putSerializable("listdata",listdata);
        fragment.setArguments(args);
        CommonActivity.start(activity,RecommendFriendFragment.class,args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_friend_layout,container,false);
        // Arguments are read here so the fields are filled before onViewCreated builds the adapter
        // over contact_list_data.
        if (getArguments()!=null){
            job_id = getArguments().getInt("job_id");
            contact_list_data = (ArrayList<ContactInfoWithCb>) getArguments().getSerializable("listdata");
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        contact_lv = (MListView) finder.find(R.id.contact_recp_lv);
        btn_commit = (Button) finder.find(R.id.btn_commit);
        btn_cancel = (Button) finder.find(R.id.btn_cancel);
        job_forward_et = (EditText) finder.find(R.id.job_forward_et);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.doSendKeyBackEvent(getActivity());
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reason is trimmed before both checks, so whitespace-only input counts as
                // empty and the limit applies to the trimmed length. For example, 200 characters
                // plus trailing spaces passes, while 201 characters is rejected.
                String content = job_forward_et.getText().toString().trim();

                if (StringUtils.isNullOrEmpty(content)){
                    Toast.makeText(getActivity(), "推荐理由不能为空",Toast.LENGTH_SHORT).show();
                }else if(content.length()>200){
                    Toast.makeText(getActivity(), "推荐理由不能超过200个字符",Toast.LENGTH_SHORT).show();
                }else {
                    sendRecommenedRequest();
                }

            }
        });
        RecommendFriendLsitAdapter adapter = new RecommendFriendLsitAdapter();
        contact_lv.setAdapter(adapter);

    }

    /**
     * Builds one RecommendJob per remaining contact, in list order, then sets the job id, the
     * logged-in uid and the trimmed reason. If every contact was deleted, data goes out with no
     * entries.
     */
    public void sendRecommenedRequest() {
        SendJobRecommendRequestModel body = new SendJobRecommendRequestModel();
        for (int i = 0; i < contact_list_data.size(); i++) {
            RecommendJob rj = new RecommendJob();
            rj.setName(contact_list_data.get(i).getName());
            rj.setTel(contact_list_data.get(i).getNumber());
            body.data.add(rj);
        }
        body.jid = job_id;
        body.ruid = LoginHelper.getLoginUid();
        body.description = job_forward_et.getText().toString().trim();

        // On success the server message is shown and the host activity finishes. On failure only a
        // generic toast appears and the screen stays open.
        MiJobApi.sendJobRecommend(body, new HttpResponseHandler<BaseResponseModel>() {
            @Override
            protected void onSuccess(BaseResponseModel model) {
                MToastUtil.show(model.message);
                getActivity().finish();
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                MToastUtil.show("fail");
            }

            @Override
            protected void onFinish() {

            }
        });
    }

    /**
     * Reads contact_list_data on each call, so deletions made through the rows show after
     * notifyDataSetChanged.
     */
    private class RecommendFriendLsitAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return contact_list_data.size();
        }

        @Override
        public Object getItem(int position) {
            return contact_list_data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(MJApplication.getApplication()).inflate(R.layout.recommend_friend_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ContactInfoWithCb data = contact_list_data.get(position);

            // Name and number are joined by a comma and two spaces, e.g. name "A" and number "123"
            // give "A,  123".
            holder.name_tel.setText(data.getName() + ",  " + data.getNumber());

            // A new listener is set on every bind, so the captured position matches the row's
            // current data. After a removal, notifyDataSetChanged rebinds the rows with their
            // shifted positions.
            holder.delete_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contact_list_data.remove(position);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            ImageView delete_icon;
            TextView name_tel;
            ViewHolder(View view) {
                delete_icon = (ImageView) view.findViewById(R.id.delete_icon);
                name_tel = (TextView) view.findViewById(R.id.name_tel);
            }
        }
    }
}
