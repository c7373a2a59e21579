/*
 * Opens the company page for company 1 from a bare host activity and checks it against the store's
 * Company record. It covers the header texts, the welfare tags, the map button's intent with its
 * coordinates, and the full job list for that company. CompanyDetailFragment.go starts a
 * CommonActivity, and that activity is then built from the captured intent, as is the all-jobs
 * page.
 */
package com.selnerix.android.ui.reward;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnerix.android.R;
import com.selnerix.android.backend.Store;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.ui.scanandmap.MapViewBDActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class CompanyTest extends RewardTestBase {

    @Test
    public void theCompanyPageShowsItsDataOpensTheMapAndListsItsJobs() {
        startedNormally();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompanyDetailFragment.go(host, 1, 2);
        CommonActivity page = open(CommonActivity.class, started(host));
        Store.Company c = backend().store().company(1);
        waitFor("the company", () -> text(page, R.id.com_name).equals(c.name));
        assertEquals("地区 ： 上海市 徐汇区", text(page, R.id.area_tv));
        assertEquals("行业 ： " + c.industry, text(page, R.id.indu_tv));
        // The street line is the province and district run together, followed by the road, with no
        // spaces.
        assertEquals("上海市徐汇区" + c.road, text(page, R.id.road_tv));
        assertEquals(c.intro, text(page, R.id.com_desc));
        assertEquals("五险一金", text(page, R.id.fl1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.fl2layout).getVisibility());

        page.findViewById(R.id.tomap).performClick();
        Intent map = started(page);
        assertEquals(MapViewBDActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates travel as double extras and are compared within 1e-9.
        assertEquals(c.lat, map.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(c.lng, map.getDoubleExtra("lng", 0), 1e-9);

        page.findViewById(R.id.all_company_job_rt).performClick();
        CommonActivity all = open(CommonActivity.class, started(page));
        List<String> expected = new ArrayList<>();
        for (Store.Job j : backend().store().jobs()) if (j.companyId == 1) expected.add(j.name);
        View list = all.findViewById(R.id.list_lv);
        waitFor("the company's jobs", () -> jobs(list).size() == expected.size());
        // The count is checked first, then that every shown name is one of the company's jobs;
        // order is not checked.
        assertEquals(expected.size(), jobs(list).stream().filter(expected::contains).count());

        clickJob(list, "产品经理");
        // The job named 产品经理 must open detail with job id 3.
        assertEquals(3, started(all).getIntExtra(JobDetailActivity.KEY_JOB_ID, -1));
    }
}
