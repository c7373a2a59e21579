/*
 * Checks the job intention form: the order of its required-field checks, the area pickers' rule
 * against repeats, and that a save stores each choice in the resume_expc row. Each test fills and
 * saves the form in CREATE mode, then opens it again in EDIT mode on a fresh host screen and waits
 * for the load before reading or saving. The third test changes the stored row between the two
 * opens.
 */
package com.selnerix.android.ui.resume.details;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.selnerix.android.R;

import org.junit.Test;

import java.util.Map;

public class JobIntensionFragmentTest extends SectionTest {

    @Test
    public void picksEveryChoiceSavesAndShowsItAgain() {
        int rid = newResume();
        Activity a = open(new JobIntensionFragment(), rid, CREATE);
        // An empty save fails first on the work nature; once nature and areas are set, the next
        // save fails on the industry.
        save(a);
        assertEquals("请选择期望工作性质", toast());
        choose(a, R.id.job_nature_rt, "全职");
        // The first area takes one name, a municipality, while the second takes a province and
        // then a city, shown as 广东省 深圳市; prov1 and city2 keep their parts.
        choose(a, R.id.expect_area_rt, "上海市");
        choose(a, R.id.expect_area_rt2, "广东省", "深圳市");
        save(a);
        assertEquals("请选择期望行业", toast());
        choose(a, R.id.indu_rt, "互联网/IT");
        choose(a, R.id.func_rt, "软件开发");
        choose(a, R.id.position_rt, "Java开发工程师");
        choose(a, R.id.level_rt, "经理");
        choose(a, R.id.expect_salary_rt, "12-20万");
        choose(a, R.id.current_salary_rt, "8000-10000");
        choose(a, R.id.date_rt, "1个月内");
        assertEquals("广东省 深圳市", text(a, R.id.expect_area_tv2));
        save(a);
        waitClosed(a);

        Map<String, Object> row = storedOne("resume_expc", rid);
        assertEquals("全职", row.get("work_nature"));
        assertEquals("上海市", row.get("prov1"));
        assertEquals("深圳市", row.get("city2"));
        assertEquals("Java开发工程师", row.get("pos_name"));
        assertEquals("经理", row.get("pl_name"));
        assertEquals("12-20万", row.get("yearSalary"));
        assertEquals("8000-10000", row.get("salary"));
        assertEquals("1个月内", row.get("comTime"));

        // shown again; saving unchanged keeps the current salary and the arrival time
        Activity b = open(new JobIntensionFragment(), rid, EDIT);
        waitText(b, R.id.indu_tv, "互联网/IT");
        assertEquals("软件开发", text(b, R.id.func_tv));
        assertEquals("8000-10000", text(b, R.id.current_salary_tv));
        assertEquals("1个月内", text(b, R.id.date_tv));
        // Saving without touching the pickers must send the loaded current salary, arrival time
        // and level again instead of clearing them.
        save(b);
        waitClosed(b);
        row = storedOne("resume_expc", rid);
        assertEquals("8000-10000", row.get("salary"));
        assertEquals("1个月内", row.get("comTime"));
        assertEquals("经理", row.get("pl_name"));
    }

    @Test
    public void refusesTheSamePlaceTwiceAndReloadsAnIntentionWithoutCurrentPay() {
        int rid = newResume();
        Activity a = open(new JobIntensionFragment(), rid, CREATE);
        choose(a, R.id.expect_area_rt, "北京市");
        // Picking 北京市 for the third area while the first already holds it is refused with a toast,
        // and the third area stays empty.
        choose(a, R.id.expect_area_rt3, "北京市");
        assertEquals("期望工作地点不可重复", toast());
        assertEquals("", text(a, R.id.expect_area_tv3));
        choose(a, R.id.job_nature_rt, "兼职");
        choose(a, R.id.indu_rt, "金融");
        choose(a, R.id.expect_salary_rt, "5-8万");
        save(a);
        waitClosed(a);

        // a yearly salary without a current one loads
        Activity b = open(new JobIntensionFragment(), rid, EDIT);
        waitText(b, R.id.expect_salary_tv, "5-8万");
        waitText(b, R.id.indu_tv, "金融");
        // Only the yearly salary was chosen, so the current salary shows empty and the load does
        // not fail on its absence.
        assertEquals("", text(b, R.id.current_salary_tv));
    }

    @Test
    public void resavingAnIntentionWithoutAFunctionKeepsTheExpectedSalary() {
        int rid = newResume();
        Activity a = open(new JobIntensionFragment(), rid, CREATE);
        choose(a, R.id.job_nature_rt, "全职");
        choose(a, R.id.expect_area_rt, "上海市");
        choose(a, R.id.indu_rt, "金融");
        choose(a, R.id.expect_salary_rt, "5-8万");
        save(a);
        waitClosed(a);
        // no function chosen: the server reports its id as "" (as in JobIntensionEntity's sample)
        storedOne("resume_expc", rid).put("function_id", "");

        Activity b = open(new JobIntensionFragment(), rid, EDIT);
        waitText(b, R.id.expect_salary_tv, "5-8万");
        // A resave with an empty function id must keep the yearly salary of 5-8万.
        save(b);
        waitClosed(b);
        assertEquals("5-8万", storedOne("resume_expc", rid).get("yearSalary"));
    }
}
