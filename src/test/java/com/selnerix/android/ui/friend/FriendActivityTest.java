package com.selnerix.android.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.backend.FriendModule;
import com.selnerix.android.backend.Reply;
import com.selnerix.android.backend.Store;
import com.selnerix.android.ui.reward.RewardHomeActivity;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class FriendActivityTest extends FriendTestBase {

    @Test
    public void myIncomeShowsMyFiguresLevelBonusAndTheFriendsIBroughtIn() {
        Store.User friend = friendOf(me);
        recommended(me, 1, true);
        recommended(me, 2, false);
        recommended(friend, 2, true);
        Map<String, Object> bonus = new LinkedHashMap<>();
        bonus.put("uid", me.id);
        bonus.put("amount", 5);
        bonus.put("kind", "wsjl");
        store().insert("income", bonus);
        Store.Job one = store().job(1), two = store().job(2);

        FriendActivity act = open(FriendActivity.class, null);
        waitFor("my income", () -> text(act, R.id.mMoneyTV).equals("￥ " + money(one.reward + two.shareReward + 5)));
        assertEquals("￥ " + money(one.reward), text(act, R.id.mMoney0TV));
        assertEquals("￥ " + money(two.shareReward), text(act, R.id.mMoney1TV));
        assertEquals("￥ 5", text(act, R.id.mMoney2TV));
        assertEquals("第1级", text(act, R.id.friendlvlTV));
        assertEquals("￥" + money(one.reward), text(act, R.id.mItemMoney0TV));
        assertEquals("￥" + money(one.shareReward), text(act, R.id.mItemMoney1TV));
        assertTrue(shown(act, R.id.wsjlLayout));
        assertEquals("注册奖励", text(act, R.id.mJLTitleTV));
        assertEquals("￥5", text(act, R.id.mJLTV));
        assertEquals(me.registered, text(act, R.id.mJLTimeTV));

        assertTrue(shown(act, R.id.friendlist));
        ListView friends = (ListView) act.findViewById(R.id.mListView);
        assertEquals(1, friends.getCount());
        View row = row(friends, 0);
        assertEquals(friend.phone, text(row, R.id.mNameTV));
        assertEquals("￥" + money(two.reward), text(row, R.id.mZSRTV));
        assertEquals("￥" + money(two.shareReward), text(row, R.id.mDQRTV));
    }

    @Test
    public void withoutBonusTheTipTellsTheRegistrationReward() {
        friendOf(me);
        FriendActivity act = open(FriendActivity.class, null);
        waitFor("my income", () -> text(act, R.id.mMoneyTV).equals("￥ 0"));
        assertFalse(shown(act, R.id.wsjlLayout));
        assertEquals("注册奖励0元", text(act, R.id.mTips));
    }

    @Test
    public void aUserWithNothingYetSeesTheEmptyView() {
        FriendActivity act = open(FriendActivity.class, null);
        waitFor("the empty view", () -> shown(act, R.id.empty_tip_tv));
        assertEquals("", text(act, R.id.mMoneyTV));
    }

    @Test
    public void aFailedRequestShowsTheRetryViewWhichRequestsAgain() {
        friendOf(me);
        backend().override("more.php", "myIncome", req -> Reply.json(500, Reply.answer(500, "down")));
        FriendActivity act;
        try {
            act = open(FriendActivity.class, null);
            waitFor("the retry view", () -> shown(act, R.id.loading_refreash_btn));
        } finally {
            backend().override("more.php", "myIncome", req -> FriendModule.myIncome(store(), req));
        }
        act.findViewById(R.id.loading_refreash_btn).performClick();
        waitFor("my income", () -> text(act, R.id.mMoneyTV).equals("￥ 0"));
        assertFalse(shown(act, R.id.loading_refreash_btn));
        assertTrue(shown(act, R.id.friendlist));
    }

    @Test
    public void goEarnMoneyOpensTheRewardJobs() {
        FriendActivity act = open(FriendActivity.class, null);
        act.findViewById(R.id.mBtnGotMoney).performClick();
        assertEquals(RewardHomeActivity.class.getName(), started(act).getComponent().getClassName());
    }
}
