package com.selnerix.android.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.backend.Store;
import com.selnerix.android.base.CommonActivity;

import org.junit.Before;
import org.junit.Test;

public class FriendListBootomFragmentTest extends FriendTestBase {
    private Store.User friend, friendsFriend;
    private CommonActivity screen;

    @Before
    public void aFriendWithAFriend() {
        friend = friendOf(me);
        friendsFriend = friendOf(friend);
        recommended(friend, 2, true);
        recommended(friendsFriend, 3, true);
    }

    /** FriendActivity's row of the friend, tapped; the screen it opens. */
    private CommonActivity openFriendsIncome() {
        FriendActivity act = open(FriendActivity.class, null);
        ListView friends = (ListView) act.findViewById(R.id.mListView);
        waitFor("my friends", () -> friends.getCount() == 1);
        clickRow(friends, 0);
        Intent next = started(act);
        assertEquals(FriendListBootomFragment.class.getName(), fragmentOf(next));
        assertEquals(friend.id, argsOf(next).getInt("id"));
        assertEquals("第1级", argsOf(next).getString("lvl"));
        return open(CommonActivity.class, next);
    }

    @Test
    public void aFriendsRowShowsHisShareRewardsAndHisOwnFriends() {
        screen = openFriendsIncome();
        waitFor("his income", () -> text(screen, R.id.mNameTV).equals(friend.phone + "分享奖励"));
        Store.Job two = store().job(2), three = store().job(3);
        assertEquals(friend.phone + "的好友分享奖励", text(screen, R.id.mToastTV));
        assertEquals("第2级", text(screen, R.id.friendlvlTV));
        assertEquals("￥" + money(two.reward), text(screen, R.id.mItemMoney0TV));
        assertEquals("￥" + money(two.shareReward), text(screen, R.id.mItemMoney1TV));
        ListView friends = (ListView) screen.findViewById(R.id.mListView);
        assertEquals(1, friends.getCount());
        assertEquals(friendsFriend.phone, text(row(friends, 0), R.id.mNameTV));
        assertEquals("￥" + money(three.shareReward), text(row(friends, 0), R.id.mDQRTV));
    }

    @Test
    public void aRowDrillsOneLevelFurther() {
        screen = openFriendsIncome();
        ListView friends = (ListView) screen.findViewById(R.id.mListView);
        waitFor("his friends", () -> friends.getCount() == 1);
        clickRow(friends, 0);
        Intent next = started(screen);
        assertEquals(friendsFriend.id, argsOf(next).getInt("id"));
        assertFalse(argsOf(next).containsKey("lvl"));

        CommonActivity deeper = open(CommonActivity.class, next);
        waitFor("the next level", () -> text(deeper, R.id.friendlvlTV).equals("第3级"));
        assertEquals(friendsFriend.phone + "分享奖励", text(deeper, R.id.mNameTV));
        assertEquals(0, ((ListView) deeper.findViewById(R.id.mListView)).getCount());
    }

    @Test
    public void theStripOpensTheFriendsJobRewards() {
        screen = openFriendsIncome();
        waitFor("his income", () -> !text(screen, R.id.mNameTV).isEmpty());
        screen.findViewById(R.id.mShareLayout).performClick();
        Intent next = started(screen);
        assertEquals(FriendListTopFragment.class.getName(), fragmentOf(next));
        assertEquals(friend.id, argsOf(next).getInt("id"));
    }
}
