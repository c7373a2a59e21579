/*
 * Runs RewardHomeActivity, the job-list screen, under Robolectric against the test backend, with
 * no user logged in. Each test opens a fresh screen in the Before method. It then drives the tabs,
 * swipes, area and industry pickers or pull-to-refresh, and waits until the job names shown equal
 * the names of the store's seeded jobs filtered the same way. The located city is read from the
 * system property selnerix.location.city. With the property unset, the tests expect the list for
 * 上海市. Both sides are sorted before comparing, so only which jobs are shown is checked, not their
 * order.
 */
package com.selnerix.android.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.selnerix.android.R;
import com.selnerix.android.backend.Store;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.ui.MainActivity;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.ui.login.LoginAndRegisterActivity;
import com.selnerix.android.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class RewardHomeTest extends RewardTestBase {
    private RewardHomeActivity home;
    /**
     * The list that shownSorted reads. The last test points it at its own screen's list, because
     * that test builds a second activity.
     */
    private PullToRefreshListView jobList;

    /**
     * Also called a second time by aCityWithoutJobsListsAllJobsUnder全国 after it sets the city
     * property, so this method must stay safe to call more than once per test.
     */
    @Before
    public void openRewardJobs() {
        startedNormally();
        home = open(RewardHomeActivity.class, null);
        jobList = (PullToRefreshListView) home.findViewById(R.id.collect_job_list_lv);
    }

    /**
     * Only one test sets the property, but clearing it after every test stops that city leaking
     * into tests that run later and expect the default location.
     */
    @After
    public void forgetLocation() {
        System.clearProperty("selnerix.location.city");
    }

    /**
     * Builds the expected names from the backend store: every seeded job that passes the filter,
     * sorted by String's natural order (sort(null) uses Comparable). It stays comparable with
     * shownSorted whatever order the screen uses.
     */
    private List<String> seeded(Predicate<Store.Job> which) {
        List<String> names = new ArrayList<>();
        for (Store.Job j : backend().store().jobs()) if (which.test(j)) names.add(j.name);
        names.sort(null);
        return names;
    }

    /**
     * The screen's job names, sorted the same way as seeded. While the list has no adapter this is
     * empty, so the waits keep polling.
     */
    private List<String> shownSorted() {
        List<String> names = jobs(jobList);
        names.sort(null);
        return names;
    }

    /**
     * Trimmed so that padding spaces in the label do not break the equality checks.
     */
    private String label(int id) {
        return ((TextView) home.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void theCollectTabAsksALoggedOutUserToLogIn() {
        ((SmartTabLayout) home.findViewById(R.id.viewpagertab)).getTabAt(1).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        // Clicking the second tab still switches the pager to page 1. Because nobody is logged in,
        // the latest dialog is the log-in prompt, and its positive button must start
        // LoginAndRegisterActivity.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("请先登录/注册！", ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        prompt.findViewById(R.id.btn_pos).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(), started(home).getComponent().getClassName());
    }

    /**
     * Builds a horizontal swipe at y=300 as down, move and up events 10 ms apart, with the move at
     * the midpoint. For example, fling(400, 100) moves through x=250, a right-to-left swipe. The
     * events go to the activity itself, so its own touch handling sees the whole gesture.
     */
    private void fling(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    @Test
    public void flingsMoveToTheNeighbouringScreens() {
        // A right-to-left swipe opens the settings screen. The left-to-right swipe then opens
        // MainActivity and also finishes this screen.
        fling(400, 100);
        assertEquals(SettingActivity.class.getName(), started(home).getComponent().getClassName());
        fling(100, 400);
        assertEquals(MainActivity.class.getName(), started(home).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void theFirstLoadListsTheJobsOfTheLocatedCityAndARowOpensTheJob() {
        // The expected list is computed before waiting, so every poll compares against the same
        // seeded set.
        List<String> shanghai = seeded(j -> j.city.equals("上海市"));
        waitFor("the located city's jobs", () -> shownSorted().equals(shanghai));
        assertEquals("上海市", label(R.id.area_tv));

        clickJob(jobList, "Java开发工程师");
        // The id 1 in the extra is the seeded id of the job named in the clicked row.
        assertEquals(1, started(home).getIntExtra(JobDetailActivity.KEY_JOB_ID, -1));
    }

    @Test
    public void aCityWithoutJobsListsAllJobsUnder全国() {
        // The Before method already opened a screen located at the default city. It is finished so
        // that the reopened screen is the only one and it reads the new property.
        home.finish();
        System.setProperty("selnerix.location.city", "拉萨市");
        openRewardJobs();
        // A city with no seeded jobs must fall back to every job, with the area label reading 全国.
        waitFor("all jobs", () -> shownSorted().equals(seeded(j -> true)));
        assertEquals("全国", label(R.id.area_tv));
    }

    @Test
    public void pickingProvinceCityAndDistrictListsOnlyThatDistrictsJobs() {
        // Waiting for the first load means the located-city result has arrived before any pick is
        // made.
        waitFor("the first load", () -> !jobs(jobList).isEmpty());
        home.findViewById(R.id.area_lt).performClick();
        // All three picker fragments show their rows in a list with id province_lv. The city pick
        // alone already narrows the list before the district dialog is used.
        pick(dialog(home, AreaPopDialogFragment.class), R.id.province_lv, "广东省");
        pick(dialog(home, CityPopDialogFragment.class), R.id.province_lv, "广州市");
        waitFor("the city's jobs", () -> shownSorted().equals(seeded(j -> j.city.equals("广州市"))));
        pick(dialog(home, DistPopDialogFragment.class), R.id.province_lv, "天河区");

        waitFor("the district's jobs", () -> shownSorted().equals(seeded(j -> j.district.equals("天河区"))));
        // The label joins the chosen province, city and district with single spaces.
        assertEquals("广东省 广州市 天河区", label(R.id.area_tv));
    }

    @Test
    public void aMunicipalityIsPickedWithoutACityStep() {
        waitFor("the first load", () -> !jobs(jobList).isEmpty());
        home.findViewById(R.id.area_lt).performClick();
        // For a municipality, the second dialog (CityPopDialogFragment) already lists districts,
        // so the pick there is 浦东新区.
        pick(dialog(home, AreaPopDialogFragment.class), R.id.province_lv, "上海市");
        pick(dialog(home, CityPopDialogFragment.class), R.id.province_lv, "浦东新区");

        waitFor("the district's jobs", () -> shownSorted().equals(seeded(j -> j.district.equals("浦东新区"))));
        assertEquals("上海市 浦东新区", label(R.id.area_tv));
        // No district dialog must ever have been added under its class-name tag.
        assertEquals(null, home.getSupportFragmentManager().findFragmentByTag(DistPopDialogFragment.class.getCanonicalName()));
    }

    @Test
    public void theDismissedAreaPickersLeaveTheEventBus() {
        waitFor("the first load", () -> !jobs(jobList).isEmpty());
        home.findViewById(R.id.area_lt).performClick();
        // The references are kept because, once dismissed, the fragments can no longer be found by
        // their tags.
        AreaPopDialogFragment province = dialog(home, AreaPopDialogFragment.class);
        pick(province, R.id.province_lv, "广东省");
        CityPopDialogFragment city = dialog(home, CityPopDialogFragment.class);
        pick(city, R.id.province_lv, "广州市");
        DistPopDialogFragment district = dialog(home, DistPopDialogFragment.class);
        pick(district, R.id.province_lv, "天河区");

        de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();
        assertFalse(bus.isRegistered(province));
        assertFalse(bus.isRegistered(city));
        assertFalse(bus.isRegistered(district));
    }

    @Test
    public void aCityWithoutDistrictsClosesThePickerWhileTheAppIsInTheBackground() {
        // The picker is hosted in a bare FragmentActivity, independent of the reward screen. City
        // id 999999 is one the test expects to have no districts.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AreaTotalEntity area = new AreaTotalEntity();
        area.cityEntity.id = 999999;
        String tag = DistPopDialogFragment.class.getCanonicalName();
        DistPopDialogFragment.newInstance(area).show(host.get().getSupportFragmentManager(), tag);
        // Idling runs the show transaction, so the fragment is attached before the host is paused
        // and stopped. The picker must then remove itself even though its host is stopped.
        shadowOf(Looper.getMainLooper()).idle();
        host.pause().stop();
        waitFor("the picker to close", () -> host.get().getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    @Test
    public void anIndustryPickerRecreatedOnRotationClosesItself() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        String tag = CommonPopDialogFragment.class.getCanonicalName();
        // Shown with no-op callbacks. After recreate the fragment manager restores the fragment,
        // and the test expects the restored copy to dismiss itself rather than stay on screen.
        CommonPopDialogFragment.newInstance("请选择行业", () -> { }, entity -> { })
                .show(host.get().getSupportFragmentManager(), tag);
        shadowOf(Looper.getMainLooper()).idle();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void pickingAnIndustryListsItsJobsAndAPullRepeatsThatQuery() {
        waitFor("the first load", () -> !jobs(jobList).isEmpty());
        home.findViewById(R.id.career_lt).performClick();
        CommonPopDialogFragment picker = dialog(home, CommonPopDialogFragment.class);
        assertEquals("请选择行业", text(picker.getView(), R.id.bottom_pop_title));
        pick(picker, R.id.pop_window_lv, "金融");

        List<String> finance = seeded(j -> j.industry.equals("金融"));
        waitFor("the industry's jobs", () -> shownSorted().equals(finance));
        assertEquals("金融", label(R.id.career));

        // Dropping the adapter empties shownSorted. The wait below can then only pass once the
        // pull has refilled the list with the industry's jobs again.
        jobList.getRefreshableView().setAdapter(null);
        pull(jobList);
        waitFor("the repeated query", () -> shownSorted().equals(finance));
        assertFalse(jobList.isRefreshing());
    }

    @Test
    public void aPullThatFailsLeavesTheNextPullWorking() {
        List<String> shanghai = seeded(j -> j.city.equals("上海市"));
        waitFor("the first load", () -> shownSorted().equals(shanghai));
        // The failing pull runs inside whileDown for Job.php's jobList action. Waiting for
        // refreshing to stop checks that the failure still ends the refresh state.
        whileDown("Job.php", "jobList", () -> {
            pull(jobList);
            waitFor("the failed pull to end", () -> !jobList.isRefreshing());
        });

        // The adapter is cleared so that the next wait proves this second pull reloaded the list.
        jobList.getRefreshableView().setAdapter(null);
        pull(jobList);
        waitFor("the reloaded list", () -> shownSorted().equals(shanghai));
    }

    @Test
    public void leavingBeforeTheLocationCameLoadsTheListOnReturn() {
        // This test builds its own controller instead of using home, so it can step the lifecycle
        // by hand.
        ActivityController<RewardHomeActivity> screen = Robolectric.buildActivity(RewardHomeActivity.class).create().start().resume();
        // A one-element array, because the anonymous callback can only change an effectively final
        // holder.
        boolean[] left = new boolean[1];
        screen.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                if (f instanceof RewardFragment && !left[0]) {
                    left[0] = true; // the user leaves as soon as the list shows, before the location came
                    // Posting at the front of the queue pauses and stops the screen before
                    // anything already queued runs, such as the location result. The left flag
                    // makes this happen only on the first start.
                    new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> screen.pause().stop());
                }
            }
        }, false);
        screen.visible();
        assertTrue(left[0]);
        later(100);
        screen.restart().resume();
        // The field is repointed at the restarted screen's list, because shownSorted reads
        // jobList.
        jobList = (PullToRefreshListView) screen.get().findViewById(R.id.collect_job_list_lv);
        waitFor("the located city's jobs", () -> shownSorted().equals(seeded(j -> j.city.equals("上海市"))));
    }
}
