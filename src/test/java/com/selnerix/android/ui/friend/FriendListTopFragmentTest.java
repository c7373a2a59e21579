package com.selnerix.android.ui.friend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.backend.Store;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.ui.jobrecommend.JobRecommendStatusListActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

public class FriendListTopFragmentTest extends FriendTestBase {

    /** My income's strip, tapped; the list it opens, once loaded. */
    private CommonActivity openMyJobRewards() {
        FriendActivity act = open(FriendActivity.class, null);
        waitFor("my income", () -> !text(act, R.id.mMoneyTV).isEmpty());
        act.findViewById(R.id.mShareLayout).performClick();
        Intent next = started(act);
        assertEquals(FriendListTopFragment.class.getName(), fragmentOf(next));
        assertEquals(me.id, argsOf(next).getInt("id"));
        CommonActivity screen = open(CommonActivity.class, next);
        waitFor("the jobs", () -> list(screen).getCount() > 0);
        return screen;
    }

    private static ListView list(CommonActivity screen) {
        return (ListView) screen.findViewById(R.id.mListView);
    }

    @Test
    public void theStripListsTheJobsIRecommendedWithTheirRewards() {
        recommended(me, 1, true);
        recommended(me, 1, false);
        recommended(me, 3, false);
        ListView jobs = list(openMyJobRewards());
        assertEquals(2, jobs.getCount());
        Store.Job three = store().job(3), one = store().job(1);
        View latest = row(jobs, 0);
        assertEquals(three.sn, text(latest, R.id.mJobIdTV));
        assertEquals(three.name, text(latest, R.id.mJobNameTV));
        assertEquals("￥" + money(three.reward), text(latest, R.id.mMoneyTV));
        assertEquals("￥" + money(three.shareReward), text(latest, R.id.mShareTV));
        assertEquals("1", text(latest, R.id.mRecommendCountTV));
        assertEquals(one.name, text(row(jobs, 1), R.id.mJobNameTV));
        assertEquals("2", text(row(jobs, 1), R.id.mRecommendCountTV));
    }

    @Test
    public void aRowOpensTheJobDetail() {
        recommended(me, 4, false);
        CommonActivity screen = openMyJobRewards();
        clickRow(list(screen), 0);
        assertEquals(4, started(screen).getIntExtra(JobDetailActivity.KEY_JOB_ID, -1));
        row(list(screen), 0).findViewById(R.id.mJobDetailLayout).performClick();
        assertEquals(4, started(screen).getIntExtra(JobDetailActivity.KEY_JOB_ID, -1));
    }

    @Test
    public void theStatusEntryOpensTheRecommendationsOfThatJob() {
        recommended(me, 2, false);
        CommonActivity screen = openMyJobRewards();
        row(list(screen), 0).findViewById(R.id.mStatusLayout).performClick();
        Intent next = started(screen);
        assertEquals(JobRecommendStatusListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("jId", -1));
        assertEquals(new ArrayList<>(Collections.singletonList(String.valueOf(me.id))), next.getSerializableExtra("uIDs"));
        assertEquals(0, next.getIntExtra("type", -1));
    }

    @Test
    public void someoneWhoRecommendedNothingSeesTheEmptyView() {
        Bundle args = new Bundle();
        args.putInt("id", friendOf(me).id);
        Intent intent = new Intent(MJApplication.getApplication(), CommonActivity.class)
                .putExtra("KEY_FRAGMENT_CLASS", FriendListTopFragment.class.getName())
                .putExtra("KEY_FRAGMENT_ARGS", args);
        CommonActivity screen = open(CommonActivity.class, intent);
        waitFor("the empty view", () -> shown(screen, R.id.empty_tip_tv));
        assertEquals(0, list(screen).getCount());
    }
}
