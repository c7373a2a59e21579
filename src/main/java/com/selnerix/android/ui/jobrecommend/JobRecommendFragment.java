/*
 * Shows a pull-to-refresh list of job recommendations in one of two modes, chosen by the
 * "key_position" argument: position 0 loads the "On" list and any other value loads the "Success"
 * list. Each load is driven by an EventResponse, which arrives through the event bus or is
 * replayed from mEventResponse on refresh or retry. The event picks the user whose list is fetched
 * and the tt filter, and supplies the empty-list message. A server reply is copied into
 * mRecommendingDataList and bound through a new JobRecommendAdapter. Tapping an avatar in a row
 * posts a new EventResponse, which reloads the list for that row's recommending user.
 */
package com.selnerix.android.ui.jobrecommend;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.jobrecommend.JobRecommendEntity;
import com.selnerix.android.model.jobrecommend.JobRecommendSuccessEntity;
import com.selnerix.android.model.jobrecommend.MJobRecommendGetListMenuIdUtil;
import com.selnerix.android.model.jobrecommend.RecommendOnRequestModel;
import com.selnerix.android.model.jobrecommend.RecommendOnResponseModel;
import com.selnerix.android.model.jobrecommend.RecommendSuccessRequestModel;
import com.selnerix.android.model.jobrecommend.RecommendSuccessResponseModel;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.MViewCompatUtil;
import com.selnerix.android.widget.FrameLayout4Loading;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JobRecommendFragment extends BaseFragment {
    PullToRefreshListView mListView;
    FrameLayout4Loading mFrameLayout4Loading;
    private JobRecommendAdapter mJobRecommendAdapter;
    /**
     * Holds the rows of the latest reply only; each processData or processSData call clears it
     * before refilling.
     */
    private List<JobRecommendEntity> mRecommendingDataList = new ArrayList<JobRecommendEntity>();

    /**
     * Comes from the "key_position" argument and stays 0 when no arguments are given, so the "On"
     * list is the default.
     */
    private int mPosition = 0;

    /**
     * Holds the last event handled by onEvent. The refresh, retry and reply handlers read tt and
     * emptyMsg from it, so it must be set before any request starts.
     */
    public EventResponse mEventResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the first event is posted in onViewCreated, so the fragment is already
        // subscribed when that event goes out; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        View rootView = inflater.inflate(R.layout.jobfriendrecommend_fragment, null);
        mFrameLayout4Loading = (FrameLayout4Loading) rootView.findViewById(R.id.mFrameLayout4Loading);
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.mListView);
        MViewCompatUtil.initListView(mListView.getRefreshableView());
        // Retry replays the last event unchanged; before the first event there is nothing to
        // replay, so the tap does nothing.
        mFrameLayout4Loading.setRefreashClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEventResponse != null) {
                    onEvent(mEventResponse);
                }
            }
        });

        // Allows only a pull down from the top, so there is refresh but no load-more at the
        // bottom.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                if (mEventResponse != null) {
                    onEvent(mEventResponse);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JobRecommendEntity model = (JobRecommendEntity) parent.getItemAtPosition(position);
                // Expects id to hold a decimal integer; Integer.parseInt throws
                // NumberFormatException otherwise.
                JobDetailActivity.goToJobDetail(getActivity(), Integer.parseInt(model.id));
            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Read here rather than in onCreateView; it only has to be set before the first
            // onEvent, which this method triggers below.
            mPosition = args.getInt("key_position", 0);
        }

        // 第一次默认推荐好友
        int tt = MJobRecommendGetListMenuIdUtil.getTT("推荐好友", 1);
        // This two-argument event leaves uname "" and uid 0, so onEvent takes the logged-in-user
        // branch with the tt computed above.
        EventResponse eventResponse = new EventResponse(tt, "您还未推荐职位，建议去悬赏职位中推荐");
        // The first load goes through the bus instead of a direct onEvent call, so it follows the
        // same path as later events posted from rows.
        EventBus.getDefault().post(eventResponse);
    }

    /**
     * Picks one of four requests. The list type comes from mPosition, and the user from uname, not
     * uid: an empty uname means the logged-in user with the event's tt, any other uname means the
     * event's uid with tt fixed at 1. For example, a row with uname "" whose avatar is tapped
     * still reloads the logged-in user's list. uname must not be null, or equals throws.
     */
    public void onEvent(EventResponse eventResponse) {
        if (eventResponse != null) {
            mEventResponse = eventResponse;
            if (eventResponse.uname.equals("")) {
                if (mPosition == 0) {
                    doReommendOnRequest();
                } else {
                    doReommendSuccessRequest();
                }
            } else {
                if (mPosition == 0) {
                    doReommendOnRequest(eventResponse.uid);
                } else {
                    doReommendSuccessRequest(eventResponse.uid);
                }
            }
        }

    }

    /**
     * Loads the "On" list of another user. tt is always 1 here, but the adapter later takes
     * mEventResponse.tt, which is also 1 for events posted from rows.
     */
    private void doReommendOnRequest(int uid) {
        mFrameLayout4Loading.showLoadingView();
        RecommendOnRequestModel requestModel = new RecommendOnRequestModel();
        requestModel.tt = 1;
        requestModel.uid = uid;
        MiJobApi.getRecommendOn(requestModel, new HttpResponseHandler<RecommendOnResponseModel>() {
            @Override
            protected void onSuccess(RecommendOnResponseModel recommendOnResponseModel) {
                // A null reply shows nothing new; the loading view stays up, and only onFinish
                // runs.
                if (recommendOnResponseModel != null) {
                    if (recommendOnResponseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                        // Binds the data first. For code 200 neither branch below matches, so the
                        // list or processData's empty view stays on screen.
                        processData(recommendOnResponseModel.data, 1);
                    }
                    // 400 is treated as an empty result; any other code but 200 shows the retry view.
                    if (recommendOnResponseModel.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                        mFrameLayout4Loading.showEmptyView(mEventResponse.emptyMsg);
                    } else if (recommendOnResponseModel.code != HttpResponseHandler.SUCCESS_CODE) {
                        mFrameLayout4Loading.showExceptionView();
                    }
                }
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                // Transport failures pass the error code to the loading frame. Reply codes other
                // than 200 and 400 use the no-argument form instead.
                mFrameLayout4Loading.showExceptionView(errorCode);
                Log.e(getClass().getSimpleName(), errorInfo);
            }

            @Override
            protected void onFinish() {
                mListView.onRefreshComplete();
            }
        });
    }

    /**
     * Same flow as the uid variant of doReommendOnRequest, but it calls the success endpoint and
     * binds through processSData with adapter type 0.
     */
    private void doReommendSuccessRequest(int uid) {
        mFrameLayout4Loading.showLoadingView();
        RecommendSuccessRequestModel requestModel = new RecommendSuccessRequestModel();
        requestModel.tt = 1;
        requestModel.uid = uid;
        MiJobApi.getRecommendSuccess(requestModel, new HttpResponseHandler<RecommendSuccessResponseModel>() {
            @Override
            protected void onSuccess(RecommendSuccessResponseModel recommendSuccessResponseModel) {
                if (recommendSuccessResponseModel != null) {
                    if (recommendSuccessResponseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                        processSData(recommendSuccessResponseModel.data, 0);
                    }
                    if (recommendSuccessResponseModel.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                        mFrameLayout4Loading.showEmptyView(mEventResponse.emptyMsg);
                    } else if (recommendSuccessResponseModel.code != HttpResponseHandler.SUCCESS_CODE) {
                        mFrameLayout4Loading.showExceptionView();
                    }
                }
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                mFrameLayout4Loading.showExceptionView(errorCode);
                Log.e(getClass().getSimpleName(), errorInfo);
            }

            @Override
            protected void onFinish() {
                mListView.onRefreshComplete();
            }
        });
    }

    /**
     * Loads the logged-in user's "On" list with the tt carried by the last event, unlike the uid
     * variant, which fixes tt at 1.
     */
    private void doReommendOnRequest() {
        mFrameLayout4Loading.showLoadingView();
        RecommendOnRequestModel requestModel = new RecommendOnRequestModel();
        requestModel.tt = mEventResponse.tt;
        requestModel.uid = LoginHelper.getLoginUid();
        MiJobApi.getRecommendOn(requestModel, new HttpResponseHandler<RecommendOnResponseModel>() {
            @Override
            protected void onSuccess(RecommendOnResponseModel recommendOnResponseModel) {
                if (recommendOnResponseModel != null) {
                    if (recommendOnResponseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                        processData(recommendOnResponseModel.data, 1);
                    }
                    if (recommendOnResponseModel.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                        mFrameLayout4Loading.showEmptyView(mEventResponse.emptyMsg);
                    } else if (recommendOnResponseModel.code != HttpResponseHandler.SUCCESS_CODE) {
                        mFrameLayout4Loading.showExceptionView();
                    }
                }
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                mFrameLayout4Loading.showExceptionView(errorCode);
                Log.e(getClass().getSimpleName(), errorInfo);
            }

            @Override
            protected void onFinish() {
                mListView.onRefreshComplete();
            }
        });
    }

    /**
     * Logged-in-user variant for the success list; tt comes from the event and the uid from
     * LoginHelper.
     */
    private void doReommendSuccessRequest() {
        mFrameLayout4Loading.showLoadingView();
        RecommendSuccessRequestModel requestModel = new RecommendSuccessRequestModel();
        requestModel.tt = mEventResponse.tt;
        requestModel.uid = LoginHelper.getLoginUid();
        MiJobApi.getRecommendSuccess(requestModel, new HttpResponseHandler<RecommendSuccessResponseModel>() {
            @Override
            protected void onSuccess(RecommendSuccessResponseModel recommendSuccessResponseModel) {
                if (recommendSuccessResponseModel != null) {
                    if (recommendSuccessResponseModel.code == HttpResponseHandler.SUCCESS_CODE) {
                        processSData(recommendSuccessResponseModel.data, 0);
                    }
                    if (recommendSuccessResponseModel.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                        mFrameLayout4Loading.showEmptyView(mEventResponse.emptyMsg);
                    } else if (recommendSuccessResponseModel.code != HttpResponseHandler.SUCCESS_CODE) {
                        mFrameLayout4Loading.showExceptionView();
                    }
                }
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                mFrameLayout4Loading.showExceptionView(errorCode);
                Log.e(getClass().getSimpleName(), errorInfo);
            }

            @Override
            protected void onFinish() {
                mListView.onRefreshComplete();
            }
        });
    }


    /**
     * type is stored in the adapter and forwarded to the status-list screen; "On" replies pass 1
     * and success replies pass 0. A null response is treated like an empty list.
     */
    void processData(List<JobRecommendEntity> response, int type) {
        // A reply that arrives after the screen has gone has nowhere to be shown.
        if (getActivity() == null) {
            return;
        }
        mRecommendingDataList.clear();
        if (response != null) {
            mRecommendingDataList.addAll(response);
        }
        // The loading view is hidden before the adapter is set. An empty list then brings up the
        // empty view with the event's message, so a 200 reply with no rows looks the same as a
        // 400.
        mFrameLayout4Loading.hideLoadingView();
        // A new adapter is built on every load so that it takes the current type and tt; the old
        // one is discarded rather than updated.
        mJobRecommendAdapter = new JobRecommendAdapter(getActivity(), type, mEventResponse.tt);
        mJobRecommendAdapter.addAll(mRecommendingDataList);
        mListView.setAdapter(mJobRecommendAdapter);
        if (mRecommendingDataList.size() == 0) {
            mFrameLayout4Loading.showEmptyView(mEventResponse.emptyMsg);
        }
    }

    /**
     * Converts each success entity into a JobRecommendEntity so one adapter and one row layout
     * serve both lists. Fields not copied here keep their JobRecommendEntity defaults.
     */
    void processSData(List<JobRecommendSuccessEntity> newlist, int type) {
        // A reply that arrives after the screen has gone has nowhere to be shown.
        if (getActivity() == null) {
            return;
        }
        ArrayList<JobRecommendEntity> list = new ArrayList<JobRecommendEntity>();
        if (newlist != null) {
            for (JobRecommendSuccessEntity old : newlist) {
                JobRecommendEntity entity = new JobRecommendEntity();
                entity.com_name = old.com_name;
                entity.com_recom = old.com_recom;
                entity.com_share = old.com_share;
                entity.id = old.id;
                entity.img = old.img;
                entity.level = old.level;
                entity.name = old.name;
                entity.num = old.num;
                entity.sn = old.sn;
                entity.uname = old.uname;
                // The same rec_id list is shared, not copied. The row's status and avatar handlers
                // read it, so it must carry the recommender uids.
                entity.rec_id = old.rec_id;
                list.add(entity);
            }
        }
        mRecommendingDataList.clear();
        if (list != null) {
            mRecommendingDataList.addAll(list);
        }
        mFrameLayout4Loading.hideLoadingView();
        mJobRecommendAdapter = new JobRecommendAdapter(getActivity(), type, mEventResponse.tt);
        mJobRecommendAdapter.addAll(mRecommendingDataList);
        mListView.setAdapter(mJobRecommendAdapter);
        if (mRecommendingDataList.size() == 0) {
            mFrameLayout4Loading.showEmptyView(mEventResponse.emptyMsg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public TextView mJobIdTV;
        public TextView mJobNameTV;
        public TextView mMoneyTV;
        public TextView mMoneyFriendTV;
        public TextView mRecommendCountTV;
        public TextView mLevelTV;
        public TextView mUserNameTV;
        public TextView mLevel;
        public ImageView mRecommendUserAvatar;
        public LinearLayout mJobDetailLayout;
        public LinearLayout mStatusLayout;
        public LinearLayout mAvatarLayout;
    }

    /**
     * Row binding depends on two numbers fixed at construction: tt controls which columns show,
     * and type is only passed through to JobRecommendStatusListActivity.
     */
    private static class JobRecommendAdapter extends ArrayAdapter<JobRecommendEntity> {
        private Context mContext;
        private int type = 0;
        private int tt = 0;

        public JobRecommendAdapter(Context context, int type, int tt) {
            super(context, 0);
            this.mContext = context;
            this.type = type;
            this.tt = tt;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;

            // A row is inflated only when the list has no recycled view to offer. Otherwise the
            // cached holder is reused, and every field below must be reset because the view last
            // showed another item.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.jobfriend_recommending_item, null);
                vh.mJobIdTV = (TextView) convertView.findViewById(R.id.mJobIdTV);
                vh.mJobNameTV = (TextView) convertView.findViewById(R.id.mJobNameTV);
                vh.mMoneyTV = (TextView) convertView.findViewById(R.id.mMoneyTV);
                vh.mMoneyFriendTV = (TextView) convertView.findViewById(R.id.mMoneyFriendTV);
                vh.mRecommendCountTV = (TextView) convertView.findViewById(R.id.mRecommendCountTV);
                vh.mLevel = (TextView) convertView.findViewById(R.id.mLevel);
                vh.mLevelTV = (TextView) convertView.findViewById(R.id.mLevelTV);
                vh.mUserNameTV = (TextView) convertView.findViewById(R.id.mUserNameTV);
                vh.mRecommendUserAvatar = (ImageView) convertView.findViewById(R.id.mRecommendUserAvatar);
                vh.mJobDetailLayout = (LinearLayout) convertView.findViewById(R.id.mJobDetailLayout);
                vh.mStatusLayout = (LinearLayout) convertView.findViewById(R.id.mStatusLayout);
                vh.mAvatarLayout = (LinearLayout) convertView.findViewById(R.id.mAvatarLayout);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final JobRecommendEntity model = getItem(position);

            vh.mJobIdTV.setText(model.sn);
            vh.mJobNameTV.setText(model.name);
            if (TextUtils.isEmpty(model.com_recom)) {
                // Writes "0" back into the entity, so later binds and anything else that reads
                // this item see "0" instead of an empty value.
                model.com_recom = "0";
            }
            vh.mMoneyTV.setText("￥" + model.com_recom);
            vh.mMoneyFriendTV.setText("￥" + model.com_share);
            vh.mRecommendCountTV.setText(String.valueOf(model.num));
            vh.mLevelTV.setText(String.valueOf(model.level));
            vh.mUserNameTV.setText(model.uname);
            // With an image URL both the avatar and the user name show; without one both hide. The
            // tt check further down can still hide them.
            if (!TextUtils.isEmpty(model.img)) {
                vh.mRecommendUserAvatar.setVisibility(View.VISIBLE);
                vh.mUserNameTV.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(model.img, vh.mRecommendUserAvatar);
            } else {
                vh.mRecommendUserAvatar.setVisibility(View.GONE);
                vh.mUserNameTV.setVisibility(View.GONE);
            }

            // tt 0 hides both level views; any other tt shows them.
            if (tt == 0) {
                vh.mLevel.setVisibility(View.GONE);
                vh.mLevelTV.setVisibility(View.GONE);
            } else {
                vh.mLevel.setVisibility(View.VISIBLE);
                vh.mLevelTV.setVisibility(View.VISIBLE);
            }


            // Runs after the image check, so it wins: with tt 0 or 1 the avatar and name stay
            // hidden even when img is set. For example, tt 1 with a non-empty img gives no avatar,
            // while tt 2 with the same img shows it.
            if (tt == 0 || tt == 1) {
                vh.mRecommendUserAvatar.setVisibility(View.GONE);
                vh.mUserNameTV.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind because a recycled row must act on its new
            // item, not on the one it showed before.
            vh.mRecommendUserAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts a user-specific event with tt 1 and an empty emptyMsg. onEvent then
                    // fetches that user's list, so an empty reply shows an empty message. It
                    // expects rec_id to hold at least one entry and its first uid to be a decimal
                    // integer.
                    EventBus.getDefault().post(new EventResponse(1, "", model.uname, Integer.parseInt(model.rec_id.get(0).uid)));
                }
            });
            vh.mJobDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JobDetailActivity.goToJobDetail(mContext, Integer.parseInt(model.id));
                }
            });
            vh.mStatusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With recommender uids, the status screen gets their list; with none, it
                    // opens with only the job id and type.
                    if (model.rec_id.size() > 0) {
                        ArrayList<String> arrayList = new ArrayList<String>();
                        for (JobRecommendEntity.recid recid : model.rec_id) {
                            arrayList.add(recid.uid);
                        }
                        JobRecommendStatusListActivity.goTo(mContext, Integer.parseInt(model.id), arrayList, type);
                    } else {
                        JobRecommendStatusListActivity.goTo(mContext, Integer.parseInt(model.id), type);
                    }

                }
            });
            vh.mAvatarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JobRecommendActivity.goToJobRecommendActivity(mContext, true);
                }
            });
            return convertView;
        }
    }

    /**
     * Carries a list request through the bus: tt filter, target user and the message for an empty
     * result. uname defaults to "" so that events built with the two-argument constructor take the
     * logged-in-user branch in onEvent.
     */
    public static class EventResponse {
        public int tt;
        public int uid;
        public String uname = "";
        public String emptyMsg;

        public EventResponse(int tt, String emptyMsg) {
            this.tt = tt;
            this.emptyMsg = emptyMsg;
        }

        /**
         * uname decides the branch in onEvent, so pass a non-empty name to make uid take effect. A
         * null uname makes onEvent throw.
         */
        public EventResponse(int tt, String emptyMsg, String uname, int uid) {
            this.tt = tt;
            this.uid = uid;
            this.uname = uname;
            this.emptyMsg = emptyMsg;
        }
    }
}
