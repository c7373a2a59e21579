/*
 * Robolectric tests for the job search home screen. A search by keyword or by industry and
 * function is made, the results intent is opened as a CommonActivity list, and the stored search
 * is checked in the backend store. start builds the screen either located or not, then waits for
 * the place label so the location step has settled before a test touches it. pick drives the
 * CommonPopDialogFragment picker that a filter row opens and reads its options from the dialog's
 * list. The helpers poll with waitFor because searches and picker loads answer asynchronously.
 */
package com.selnerix.android.ui.mysearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnerix.android.R;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.bottomPopEntity.BasePopEntity;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.ui.jobrecommend.JobsAppTest;
import com.selnerix.android.ui.reward.CommonPopDialogFragment;


import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MysearchHomeActivityTest extends JobsAppTest {

    @After
    public void locateAgain() {
        // start(false) sets this system property before building the screen; clearing it after
        // every test keeps the next test located.
        System.clearProperty("selnerix.location.type");
    }

    private static ActivityController<MysearchHomeActivity> start(boolean located) {
        // Only the unlocated case sets the property, to 167; the located case uses the default,
        // which shows 上海市.
        if (!located) System.setProperty("selnerix.location.type", "167");
        ActivityController<MysearchHomeActivity> c = Robolectric.buildActivity(MysearchHomeActivity.class).setup();
        String place = located ? "上海市" : "全国";
        // Waiting on the label ensures the location step has finished, since a search uses the
        // shown place, and the stored cityname is later checked against it.
        waitFor("the place", () -> place.equals(text(c.get().getWindow().getDecorView(), R.id.recent_address)));
        return c;
    }

    private static MysearchHomeActivity open(boolean located) {
        return start(located).get();
    }

    private static Intent search(MysearchHomeActivity a, String keywords) {
        ((EditText) a.findViewById(R.id.input)).setText(keywords);
        // The started intent is polled because the results open only after the server answers.
        a.findViewById(R.id.search_btn).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first intent seen, since
        // getNextStartedActivity consumes it.
        waitFor("the results", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static List<String> names(List<RewardJobEntity> jobs) {
        List<String> out = new ArrayList<>();
        for (RewardJobEntity j : jobs) out.add(j.name);
        return out;
    }

    /** Opens a picker and chooses the named option. */
    private static void pick(MysearchHomeActivity a, int row, String option) {
        // The row click opens the picker; its options may arrive later, so the lookup is polled
        // until it returns a position.
        a.findViewById(row).performClick();
        waitFor(option, () -> position(a, option) >= 0);
        int position = position(a, option);
        options(a).performItemClick(null, position, position);
        // Idling the main looper runs the work posted by the click, so the choice is applied
        // before the helper returns.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static ListView options(MysearchHomeActivity a) {
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(CommonPopDialogFragment.class.getCanonicalName());
        // Returns null while the fragment is not added or its dialog not yet created, and position
        // treats that as not found.
        return f == null || f.getDialog() == null ? null : (ListView) f.getDialog().findViewById(R.id.pop_window_lv);
    }

    private static int position(MysearchHomeActivity a, String option) {
        ListView lv = options(a);
        // The loop guards cover a missing list or adapter and give -1, so pick keeps waiting.
        for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            if (option.equals(((BasePopEntity) lv.getItemAtPosition(i)).name)) return i;
        }
        return -1;
    }

    @Test
    public void keywordSearchInTheLocatedCityListsItsJobsKeepsTheSearchAndOpensAJob() {
        startedNormally();
        int me = loginNewUser().getUserId();
        MysearchHomeActivity a = open(true);
        Intent results = search(a, "开发");
        // The jobs travel in the intent as a serializable list under modelList in the fragment
        // arguments bundle.
        List<RewardJobEntity> jobs = (List<RewardJobEntity>) results.getBundleExtra("KEY_FRAGMENT_ARGS").getSerializable("modelList");
        assertEquals(Arrays.asList("Java开发工程师", "Android开发工程师"), names(jobs));
        // Exactly one search row is stored for the user, and its cityname is the located city.
        List<Map<String, Object>> stored = backend().store().where("search", r -> ((Number) r.get("uid")).intValue() == me);
        assertEquals(1, stored.size());
        assertEquals("上海市", stored.get(0).get("cityname"));

        // The results intent is started for real as a CommonActivity to check that the list shows
        // the same jobs.
        CommonActivity list = Robolectric.buildActivity(CommonActivity.class, results).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.search_result_list_lv);
        assertEquals(Arrays.asList("Java开发工程师", "Android开发工程师"), texts(lv, R.id.post_name));
        // Position 1 is the second job, Android开发工程师, whose job id is 2.
        lv.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra(JobDetailActivity.KEY_JOB_ID, 0));
    }

    @Test
    public void noMatchingJobIsToldAndOpensNothing() {
        startedNormally();
        loginNewUser();
        MysearchHomeActivity a = open(true);
        ((EditText) a.findViewById(R.id.input)).setText("潜水员");
        a.findViewById(R.id.search_btn).performClick();
        // With no match the screen only shows a toast, so no activity is started.
        waitFor("the toast", () -> "没有相关职位".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void nationwideSearchNeedsAFilterRefusesADistanceAndNarrowsByIndustryAndFunction() {
        startedNormally();
        int me = loginNewUser().getUserId();
        MysearchHomeActivity a = open(false);
        // Unlocated, with no keyword and no industry or function, the search is refused with a
        // toast.
        a.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入关键字，或者请选择行业和职能", ShadowToast.getTextOfLatestToast());
        // Function can only be chosen after an industry; the click shows a toast instead of the
        // picker.
        a.findViewById(R.id.func_rt).performClick();
        assertEquals("请先选择行业", ShadowToast.getTextOfLatestToast());

        // A distance filter without a current location is refused even with a keyword, and nothing
        // is stored.
        pick(a, R.id.distance_rt, "3公里内");
        ((EditText) a.findViewById(R.id.input)).setText("顾问");
        a.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入当前位置", ShadowToast.getTextOfLatestToast());
        assertTrue(backend().store().where("search", r -> ((Number) r.get("uid")).intValue() == me).isEmpty());

        // Setting the distance back to 不限 lifts that refusal; industry and function then narrow
        // the search without a keyword.
        pick(a, R.id.distance_rt, "不限");
        pick(a, R.id.indu_rt, "金融");
        pick(a, R.id.func_rt, "证券/投资");
        assertEquals("证券/投资", text(a.getWindow().getDecorView(), R.id.func_lv));
        // An empty keyword is accepted once both industry and function are set.
        Intent results = search(a, "");
        List<RewardJobEntity> jobs = (List<RewardJobEntity>) results.getBundleExtra("KEY_FRAGMENT_ARGS").getSerializable("modelList");
        assertEquals(Arrays.asList("投资顾问", "风控专员"), names(jobs));
    }

    @Test
    public void recentSearchesShowTheFiltersAndRepeatASearch() {
        startedNormally();
        loginNewUser();
        ActivityController<MysearchHomeActivity> c = start(true);
        MysearchHomeActivity a = c.get();
        ListView recent = ((PullToRefreshListView) a.findViewById(R.id.mysearch_lv)).getRefreshableView();
        // A new user starts with no history, so the prompt reads 暂无搜索记录.
        waitFor("no history", () -> "暂无搜索记录".equals(text(a.getWindow().getDecorView(), R.id.prompt_tv)));
        search(a, "开发");
        search(a, "产品");

        // Pausing and resuming makes the screen reload its recent searches, which then include
        // both searches just made.
        c.pause().resume();
        waitFor("the history", () -> rows(recent).size() == 2);
        assertEquals("近期搜索记录", text(a.getWindow().getDecorView(), R.id.prompt_tv));
        // Rows are newest first, each shown as keyword plus city.
        assertEquals(Arrays.asList("产品+上海市", "开发+上海市"), texts(recent, R.id.history_item_tv));

        // Header count plus one is the second row, the older 开发 search.
        recent.performItemClick(null, recent.getHeaderViewsCount() + 1, 0);
        Intent again = shadowOf(a).getNextStartedActivity();
        CommonActivity list = Robolectric.buildActivity(CommonActivity.class, again).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.search_result_list_lv);
        // The repeated search is loaded by the results screen itself, so its list is polled until
        // it shows the 开发 jobs.
        waitFor("the repeated search", () -> texts(lv, R.id.post_name).equals(Arrays.asList("Java开发工程师", "Android开发工程师")));
    }
}
