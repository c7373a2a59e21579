/*
 * Covers the collected-jobs tab of the reward home screen, reached as page 1 of the ViewPager's
 * adapter. The tab lists the logged-in user's collection rows and reloads when a CollectFlagEntity
 * with isReflesh set is posted on the EventBus. It opens job detail marked as coming from the
 * collection, shows an empty tip after a pull finds nothing, and keeps working after a failed
 * pull. Each test logs in a fresh user and seeds collection rows before opening the home screen,
 * so the first load already has data.
 */
package com.selnerix.android.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.selnerix.android.R;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.backend.Store;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.reward.CollectFlagEntity;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

public class CollectedJobsTest extends RewardTestBase {

    @Test
    public void theCollectTabListsMyCollectionsReloadsAfterACollectAndOpensAJob() {
        startedNormally();
        loginNewUser();
        int uid = LoginHelper.getLoginUid();
        Store store = backend().store();
        store.insert("collection", row("uid", uid, "jid", 4));
        RewardHomeActivity home = open(RewardHomeActivity.class, null);
        ((SmartTabLayout) home.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        // Switching to the tab must not pop up a dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        myJobCollectFragment tab = (myJobCollectFragment) ((FragmentPagerItemAdapter)
                ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getPage(1);
        PullToRefreshListView list = (PullToRefreshListView) tab.getView().findViewById(R.id.collect_job_list_lv);
        // The shown names must match the collected job exactly, so any extra or missing row fails.
        waitFor("the collected job", () -> jobs(list).equals(Collections.singletonList(store.job(4).name)));

        // what the job detail posts after a collect succeeds
        store.insert("collection", row("uid", uid, "jid", 1));
        CollectFlagEntity collected = new CollectFlagEntity();
        collected.isReflesh = true;
        // The post stands in for the job detail screen; the tab must reload on this event alone.
        EventBus.getDefault().post(collected);
        // Both collected jobs must show after the reload, with job 1 before job 4.
        waitFor("both collected jobs", () -> jobs(list).equals(Arrays.asList(store.job(1).name, store.job(4).name)));

        clickJob(list, store.job(4).name);
        Intent detail = started(home);
        // The detail intent carries the job id and a flag that the job was opened from the
        // collection.
        assertEquals(4, detail.getIntExtra(JobDetailActivity.KEY_JOB_ID, -1));
        assertTrue(detail.getBooleanExtra(JobDetailActivity.KEY_ISFROM_MYCOLLECT, false));
    }

    @Test
    public void aPullAfterTheLastUncollectShowsTheEmptyTip() {
        startedNormally();
        loginNewUser();
        int uid = LoginHelper.getLoginUid();
        Store store = backend().store();
        // The returned id lets the test delete this collection row later.
        int id = store.insert("collection", row("uid", uid, "jid", 2));
        RewardHomeActivity home = open(RewardHomeActivity.class, null);
        myJobCollectFragment tab = (myJobCollectFragment) ((FragmentPagerItemAdapter)
                ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getPage(1);
        PullToRefreshListView list = (PullToRefreshListView) tab.getView().findViewById(R.id.collect_job_list_lv);
        waitFor("the collected job", () -> jobs(list).size() == 1);

        store.delete("collection", id);
        // The pull reloads from a store that now has no collection for this user.
        pull(list);
        waitFor("the empty tip", () -> {
            TextView tip = (TextView) tab.getView().findViewById(R.id.empty_tip_tv);
            // The tip view is looked up on every poll and null-checked, because it may not be in
            // the tree until the empty state shows.
            return tip != null && tip.isShown() && tip.getText().toString().equals("您还未收藏职位");
        });
    }

    @Test
    public void aPullThatFailsLeavesTheNextPullWorking() {
        startedNormally();
        loginNewUser();
        Store store = backend().store();
        store.insert("collection", row("uid", LoginHelper.getLoginUid(), "jid", 3));
        RewardHomeActivity home = open(RewardHomeActivity.class, null);
        myJobCollectFragment tab = (myJobCollectFragment) ((FragmentPagerItemAdapter)
                ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter()).getPage(1);
        PullToRefreshListView list = (PullToRefreshListView) tab.getView().findViewById(R.id.collect_job_list_lv);
        waitFor("the collected job", () -> jobs(list).size() == 1);
        // While the myJobCollectList call on Job.php is down, a pull must still end its refreshing
        // state.
        whileDown("Job.php", "myJobCollectList", () -> {
            pull(list);
            waitFor("the failed pull to end", () -> !list.isRefreshing());
        });

        // Clearing the adapter means the last check passes only if the second pull fills the list
        // anew, not from rows left before the failure.
        list.getRefreshableView().setAdapter(null);
        pull(list);
        waitFor("the reloaded list", () -> jobs(list).equals(Collections.singletonList(store.job(3).name)));
    }
}
