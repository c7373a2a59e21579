/*
 * Hosts the job recommendation screen: a two-tab pager of the same fragment class plus a drop-down
 * menu that switches which recommendations the pages show. The static launcher passes a flag that
 * picks the starting tab. EventBus links the activity and its fragments: onCreate registers it,
 * onEvent updates the title from a posted EventResponse, and onClick posts a new EventResponse
 * when a menu item is picked. onDestroy unregisters it, so the register and unregister calls must
 * stay paired.
 */
package com.selnerix.android.ui.jobrecommend;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.jobrecommend.MJobRecommendGetListMenuIdUtil;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.MCheckerUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class JobRecommendActivity extends BaseActivity implements OnClickListener {
    public static final String KEY_POSITION = "key_position";
    /**
     * Intent extra read in onCreate; when it is absent the screen opens on the first tab.
     */
    private static String KEY_IS_RECOMMENDING = "key_is_recommending";
    private TextView mTitleText;
    private ImageView mBtnBack, mBtnMore;
    PopupWindow popupWindow;
    private boolean mIsRecommending = true;

    /**
     * Starts the screen, opening on the first tab when isRecommending is true and the second when
     * false. It does nothing if MCheckerUtil.needBreak reports true for the context.
     */
    public static void goToJobRecommendActivity(Context context, boolean isRecommending){
        if (MCheckerUtil.needBreak(context))return;

        Intent intent= new Intent(context, JobRecommendActivity.class);
        intent.putExtra(KEY_IS_RECOMMENDING, isRecommending);
        context.startActivity(intent);
    }

    /**
     * EventBus subscriber method, found by its name and parameter type. The title changes only
     * when the response carries a non-empty uname, with a fixed suffix appended to it.
     */
    public void onEvent(JobRecommendFragment.EventResponse response) {
        if (response != null && !response.uname.equals(""))
            mTitleText.setText(response.uname + "的推荐");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the views are looked up means an event arriving this early would
        // reach onEvent while mTitleText is still unassigned.
        EventBus.getDefault().register(this);
        setContentView(R.layout.jobrecommend_activity);
        MJobRecommendGetListMenuIdUtil.doGetStatusListRequest();

        Intent intent = getIntent();
        if (intent != null){
            mIsRecommending = intent.getBooleanExtra(KEY_IS_RECOMMENDING, true);
        }

        mTitleText = finder.find(R.id.mTitleText);
        mBtnBack = finder.find(R.id.mBtnBack);
        mBtnMore = finder.find(R.id.mBtnMore);

        mBtnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelWindow(JobRecommendActivity.this);
            }
        });

        mBtnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.doSendKeyBackEvent(JobRecommendActivity.this);
            }
        });

        initViewPager();
    }

    /**
     * Both pages use JobRecommendFragment and differ only in the KEY_POSITION argument, 0 or 1.
     * The pager index matches that value, so setCurrentItem(1) shows the page created with
     * position 1.
     */
    private void initViewPager() {

        Bundle bundle1 = new Bundle();
        bundle1.putInt(KEY_POSITION, 0);
        Bundle bundle2 = new Bundle();
        bundle2.putInt(KEY_POSITION, 1);

        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.recommending, JobRecommendFragment.class, bundle1)
                .add(R.string.recommendSuccess, JobRecommendFragment.class, bundle2)
                .create());

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The tab strip is attached before the current item is chosen, so the strip highlights the
        // selected tab.
        viewPagerTab.setViewPager(viewPager);
        viewPager.setCurrentItem(mIsRecommending ? 0 : 1);
    }

    /**
     * Inflates a fresh menu view on every call but reuses one PopupWindow, creating it only the
     * first time. The activity itself handles clicks on all three items.
     */
    private void showSelWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.jobfriend_popupwindow, null);
        TextView mMyReommendTV = (TextView) view.findViewById(R.id.mMyReommendTV);
        TextView mFriendReommendTV = (TextView) view.findViewById(R.id.mFriendReommendTV);
        TextView mAllReommendTV = (TextView) view.findViewById(R.id.mAllReommendTV);

        mMyReommendTV.setOnClickListener(this);
        mFriendReommendTV.setOnClickListener(this);
        mAllReommendTV.setOnClickListener(this);
        if(popupWindow == null)
            popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background together with setOutsideTouchable lets a touch outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(DeviceUtils.getPixelFromDip(90f));
        popupWindow.setHeight(DeviceUtils.getPixelFromDip(110f));
        popupWindow.setContentView(view);
        // The menu drops down directly under the more button, 90 by 110 dip in size.
        popupWindow.showAsDropDown(mBtnMore, 0, 0);

    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        if (v.getId() == R.id.mMyReommendTV) {
            mTitleText.setText("我的推荐");
            EventBus.getDefault().post(new JobRecommendFragment.EventResponse(MJobRecommendGetListMenuIdUtil.getTT("推荐好友",1),"您还未推荐职位，建议去悬赏职位中推荐"));
        } else if (v.getId() == R.id.mFriendReommendTV) {
            mTitleText.setText("好友推荐");
            EventBus.getDefault().post(new JobRecommendFragment.EventResponse(MJobRecommendGetListMenuIdUtil.getTT("好友推荐",2),"您的好友还未推荐职位"));
        } else if (v.getId() == R.id.mAllReommendTV) {
            mTitleText.setText("所有推荐");
            EventBus.getDefault().post(new JobRecommendFragment.EventResponse(MJobRecommendGetListMenuIdUtil.getTT("所有推荐", 0),"无推荐职位，建议去悬赏职位中推荐"));
        }
    }
}
