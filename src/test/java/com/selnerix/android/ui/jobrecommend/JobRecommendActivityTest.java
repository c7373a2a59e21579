package com.selnerix.android.ui.jobrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.backend.Handler;
import com.selnerix.android.backend.JobsModule;
import com.selnerix.android.backend.Store;
import com.selnerix.android.model.jobrecommend.RecommendOnRequestModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

public class JobRecommendActivityTest extends JobsAppTest {

    private static JobRecommendFragment tab(JobRecommendActivity act, int position) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof JobRecommendFragment && f.getArguments().getInt(JobRecommendActivity.KEY_POSITION) == position) {
                return (JobRecommendFragment) f;
            }
        }
        return null;
    }

    private static ListView list(JobRecommendActivity act, int position) {
        return tab(act, position).mListView.getRefreshableView();
    }

    private static List<String> jobs(JobRecommendActivity act, int position) {
        return tab(act, position) == null ? Collections.<String>emptyList() : texts(list(act, position), R.id.mJobNameTV);
    }

    @Test
    public void tabsListMyRecommendationsAndTheFilterAndAFriendsAvatarSwitchTheList() {
        startedNormally();
        int me = loginNewUser().getUserId();
        Store store = backend().store();
        Store.User friend = store.addUser(newPhone(), "x", store.user(me).phone);
        friend.name = "李四";
        Store.User other = store.addUser(newPhone(), "x", store.user(me).phone);
        recommend(me, 1, "张三", "熟悉Java");
        int hired = recommend(me, 2, "王五", "有安卓经验");
        while (JobsModule.advance(store, hired, "")) {
        }
        recommend(friend.id, 6, "赵六", "有教师资格");
        recommend(other.id, 8, "钱七", "机械专业");

        JobRecommendActivity act = Robolectric.buildActivity(JobRecommendActivity.class).setup().get();
        waitFor("both tabs", () -> jobs(act, 0).equals(Arrays.asList("Java开发工程师"))
                && jobs(act, 1).equals(Arrays.asList("Android开发工程师")));
        View row = rows(list(act, 0)).get(0);
        assertEquals("￥3000", text(row, R.id.mMoneyTV));
        assertEquals("1", text(row, R.id.mRecommendCountTV));
        row.findViewById(R.id.mStatusLayout).performClick();
        Intent status = shadowOf(act).getNextStartedActivity();
        assertEquals(JobRecommendStatusListActivity.class.getName(), status.getComponent().getClassName());
        assertEquals(1, status.getIntExtra("jId", 0));
        assertEquals(Arrays.asList(String.valueOf(me)), status.getSerializableExtra("uIDs"));

        act.findViewById(R.id.mBtnMore).performClick();
        act.popupWindow.getContentView().findViewById(R.id.mFriendReommendTV).performClick();
        waitFor("the friends' recommendations", () -> jobs(act, 0).equals(Arrays.asList("机械工程师", "小学数学教师")));
        waitFor("no friend's success", () -> tab(act, 1).mFrameLayout4Loading.findViewById(R.id.empty_tip_tv) != null);
        assertEquals("您的好友还未推荐职位", text(tab(act, 1).mFrameLayout4Loading, R.id.empty_tip_tv));
        row = rows(list(act, 0)).get(1);
        assertEquals("李四", text(row, R.id.mUserNameTV));
        assertEquals(View.VISIBLE, row.findViewById(R.id.mRecommendUserAvatar).getVisibility());

        row.findViewById(R.id.mRecommendUserAvatar).performClick();
        waitFor("李四's own list", () -> jobs(act, 0).equals(Arrays.asList("小学数学教师")));
        assertEquals("李四的推荐", text(act.getWindow().getDecorView(), R.id.mTitleText));
    }

    @Test
    public void aListReplyArrivingAfterTheScreenIsLeftIsDropped() {
        startedNormally();
        int me = loginNewUser().getUserId();
        recommend(me, 1, "张三", "熟悉Java");
        Handler own = handlerOf("Job.php", "recommendOn");
        CountDownLatch left = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        backend().override("Job.php", "recommendOn", req -> {
            left.await();
            answered.incrementAndGet();
            return own.handle(req);
        });
        try {
            ActivityController<JobRecommendActivity> screen = Robolectric.buildActivity(JobRecommendActivity.class).setup();
            assertNotNull(tab(screen.get(), 0));
            screen.pause().stop().destroy();
        } finally {
            left.countDown();
            backend().override("Job.php", "recommendOn", own);
        }
        waitFor("the held replies", () -> answered.get() > 0);
        RecommendOnRequestModel model = new RecommendOnRequestModel();
        model.tt = 1;
        model.uid = me;
        await("a later list reply", h -> MiJobApi.getRecommendOn(model, h));
        later(500);
    }
}
