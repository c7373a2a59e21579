/*
 * Drives the recommendation status screens under Robolectric, from a stored recommendation to its
 * detail steps. Each test first creates a recommendation with recommend(), and JobsModule.advance
 * adds later steps directly in the backend Store. The first test then opens the status list for
 * the job, clicks the person's row, and builds the detail activity from the intent that click
 * started. It reads the steps and claims the reward from the list footer, and checks pay_state in
 * the stored row. The second test opens the detail screen directly for a recommendation with only
 * its first step, and expects no claim area.
 */
package com.selnerix.android.ui.jobrecommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.backend.JobsModule;
import com.selnerix.android.backend.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class JobRecommendStatusTest extends JobsAppTest {

    /**
     * setup() runs the whole create-start-resume sequence, so the detail list is attached before
     * the test reads it; the intent extras decide which recommendation it shows.
     */
    private static JobRecommendStatusDetailActivity detail(Intent intent) {
        return Robolectric.buildActivity(JobRecommendStatusDetailActivity.class, intent).setup().get();
    }

    /**
     * The footer is read at the adapter's last position, which rows() skips. This relies on the
     * footer being the final adapter entry.
     */
    private static View footer(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a.getView(a.getCount() - 1, null, lv);
    }

    @Test
    public void statusListOpensTheStepsWhereASuccessfulRecommendationsRewardIsClaimed() {
        startedNormally();
        int me = loginNewUser().getUserId();
        Store store = backend().store();
        int id = recommend(me, 2, "王五", "有安卓经验");
        // Three advances after the initial recommendation make four steps, which is why the detail
        // list later waits for exactly four rows. Row 0 is the recommendation itself, so the
        // second advance's text appears at row index 2.
        JobsModule.advance(store, id, "简历已转给部门");
        JobsModule.advance(store, id, "周三下午面试");
        JobsModule.advance(store, id, "已签约");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobRecommendStatusListActivity.class)
                .putExtra("jId", 2).putExtra("type", 0);
        JobRecommendStatusListActivity act = Robolectric.buildActivity(JobRecommendStatusListActivity.class, intent).setup().get();
        ListView people = (ListView) act.findViewById(R.id.mListView);
        waitFor("the recommended people", () -> !rows(people).isEmpty());
        assertEquals("1.王五", text(rows(people).get(0), R.id.mNameTV));
        assertEquals("已入职", text(rows(people).get(0), R.id.mStatusTV));
        // shadowOf(act).getNextStartedActivity() captures the intent the click started instead of
        // launching it, so the test builds the detail screen from that intent itself.
        people.performItemClick(null, 0, 0);

        JobRecommendStatusDetailActivity d = detail(shadowOf(act).getNextStartedActivity());
        assertEquals("王五状态详情", text(d.getWindow().getDecorView(), R.id.title_tv));
        ListView steps = (ListView) d.findViewById(R.id.mListView);
        waitFor("the steps", () -> rows(steps).size() == 4);
        assertEquals("有安卓经验", text(rows(steps).get(0), R.id.mRecommendReasonTV));
        assertEquals("周三下午面试", text(rows(steps).get(2), R.id.mRecommendReasonTV));
        View footer = footer(steps);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.confirm_ly).getVisibility());

        // Clicking submit claims the reward. The footer text then changes, the submit button is
        // hidden, and pay_state in the stored recommendation row becomes 2.
        footer.findViewById(R.id.mSubmitTV).performClick();
        waitFor("the claim", () -> "申请正在审批中".equals(text(footer, R.id.mFooterTextView)));
        assertEquals(View.GONE, footer.findViewById(R.id.mSubmitTV).getVisibility());
        assertEquals(2, store.find("recommendation", id).get("pay_state"));
    }

    @Test
    public void aRecommendationStillOnOffersNoClaim() {
        startedNormally();
        int me = loginNewUser().getUserId();
        int id = recommend(me, 1, "张三", "熟悉Java");
        // With no advance made, the detail activity is opened directly with id and name extras,
        // skipping the list screen.
        JobRecommendStatusDetailActivity d = detail(new Intent(RuntimeEnvironment.getApplication(),
                JobRecommendStatusDetailActivity.class).putExtra("id", id).putExtra("name", "张三"));
        ListView steps = (ListView) d.findViewById(R.id.mListView);
        waitFor("the first step", () -> rows(steps).size() == 1);
        assertEquals("已推荐", text(rows(steps).get(0), R.id.mTitleTV));
        assertEquals(View.GONE, footer(steps).findViewById(R.id.confirm_ly).getVisibility());
    }
}
