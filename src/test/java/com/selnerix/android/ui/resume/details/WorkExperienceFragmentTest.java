/*
 * Exercises the work-experience list, its editor, the nested job-description screen and the
 * per-work project list, all against the test backend's store. Screens are reached by clicking and
 * then taking the activity started next. Results are checked both in the list rows and in the
 * resume_work and resume_work_project rows. Some tests insert or delete store rows directly to
 * reach states the UI cannot set up quickly, such as the ten-entry cap or a row vanishing behind
 * an open editor.
 */
package com.selnerix.android.ui.resume.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.widget.FrameLayout4Loading;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class WorkExperienceFragmentTest extends SectionTest {

    @Test
    public void addsEditsAndDeletesAWorkEntry() {
        int rid = newResume();
        Activity list = open(new WorkExperienceFragment(), rid, CREATE);
        waitText(list, R.id.empty_tip_tv, "您还未添加工作经历");
        click(list, R.id.add_work_exp_btn_layout);
        Activity a = next(list);
        // Saving with nothing filled in is refused, and the first check is the start time.
        save(a);
        assertEquals("请选择开始时间", toast());
        click(a, R.id.mStartTimeLayout);
        pickDate(a, "2015-03-01");
        type(a, R.id.company_et, "星辰科技");
        choose(a, R.id.work_natrue_lt, "全职");
        choose(a, R.id.gsxz_rt, "民营");
        choose(a, R.id.gsgm_rt, "100-499人");
        choose(a, R.id.indu_sort_lt, "互联网/IT");
        choose(a, R.id.func_lt, "软件开发");
        choose(a, R.id.job_sort_lt, "Android开发工程师");
        choose(a, R.id.level_rt, "经理");
        choose(a, R.id.year_salary_lt, "12-20万");
        type(a, R.id.department_et, "移动组");
        click(a, R.id.job_desc_rt);
        // The description is edited on its own screen. Its text must appear on the work editor
        // once that screen closes, before the editor itself is saved.
        Activity desc = next(a);
        type(desc, R.id.description_editText, "负责客户端开发");
        save(desc);
        waitClosed(desc);
        assertEquals("负责客户端开发", text(a, R.id.job_desc_tv));
        save(a);
        waitClosed(a);

        ListView lv = listed(list, R.id.work_exp_lv, 1);
        assertEquals("星辰科技", text(row(lv, 0), R.id.comp_name));
        // The stored row holds the text labels chosen in the pickers.
        Map<String, Object> work = storedOne("resume_work", rid);
        assertEquals("民营", work.get("comp_typ"));
        assertEquals("Android开发工程师", work.get("pos_name"));
        assertEquals("负责客户端开发", work.get("description"));
        assertEquals("经理", work.get("pl_name"));

        // edit from the list opened anew: the entry loads, a change is saved and the list shows it
        Activity listAgain = open(new WorkExperienceFragment(), rid, EDIT);
        ListView lvAgain = listed(listAgain, R.id.work_exp_lv, 1);
        row(lvAgain, 0).findViewById(R.id.work_exp_rt).performClick();
        Activity b = next(listAgain);
        // The editor loads the entry asynchronously, so the first field is waited for before the
        // others are read.
        waitText(b, R.id.gsxz_tv, "民营");
        assertEquals("Android开发工程师", text(b, R.id.job_sort_tv));
        // No end time was picked. It is stored as 0 and shown as 至今.
        assertEquals("至今", text(b, R.id.end_time_tv));
        choose(b, R.id.level_rt, "主管");
        type(b, R.id.department_et, "平台组");
        save(b);
        waitClosed(b);
        // The list refreshes after the editor closes, so the row is polled rather than read at
        // once.
        waitFor("the changed department", () -> "平台组".equals(text(row(lvAgain, 0), R.id.edu_department_name)));
        work = storedOne("resume_work", rid);
        assertEquals("主管", work.get("pl_name"));
        // Fields left alone in this edit, such as company scale, keep their values.
        assertEquals("100-499人", work.get("comp_scale"));
        assertEquals(0L, work.get("end_time"));

        row(lvAgain, 0).findViewById(R.id.delete_icon).performClick();
        // Delete asks for confirmation first, and the row goes only once the dialog is confirmed.
        confirmDialog();
        waitFor("the row removed", () -> lvAgain.getAdapter().getCount() == 0);
        assertTrue(stored("resume_work", rid).isEmpty());
    }

    @Test
    public void aLaterScreenClosingDoesNotReloadAClosedList() {
        int rid = newResume();
        Activity list = open(new WorkExperienceFragment(), rid, CREATE);
        waitText(list, R.id.empty_tip_tv, "您还未添加工作经历");
        click(list, R.id.add_work_exp_btn_layout);
        // Closing the add screen without saving still reloads the list. The loading view is then
        // waited on until it is hidden again.
        next(list).finish();
        FrameLayout4Loading frame = list.findViewById(R.id.work_experience_framelayout);
        // cachedLayout is read directly to hold the very loading view the frame shows, so it can
        // still be checked after the list activity is finished.
        View loading = frame.cachedLayout.get(FrameLayout4Loading.ViewType_Loading);
        waitFor("the list reloaded", () -> loading.getVisibility() == View.GONE);
        list.finish();
        // Opening and closing another list screen after the first list is finished must not show
        // the finished list's loading view again.
        open(new WorkExperienceFragment(), rid, EDIT).finish();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void refusesAnEleventhEntry() {
        int rid = newResume();
        // Ten rows, which is the cap, go straight into the store, each with a distinct beg_time
        // and company name.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("resume_id", rid);
            row.put("beg_time", 1420070400L + i);
            row.put("end_time", 0);
            row.put("comp_name", "公司" + i);
            backend().store().insert("resume_work", row);
        }
        Activity list = open(new WorkExperienceFragment(), rid, EDIT);
        listed(list, R.id.work_exp_lv, 10);
        click(list, R.id.add_work_exp_btn_layout);
        assertEquals("工作经历最多添加10条", toast());
        // The refusal must not start an editor activity.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aProjectReloadThatFindsNoProjectEmptiesTheShownList() {
        int rid = newResume();
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("resume_id", rid);
        project.put("wid", 1);
        project.put("beg_time", 1451606400L);
        project.put("end_time", 0);
        project.put("name", "客户端重构");
        // insert returns the new row's id, which is used below to delete the row while its editor
        // is open.
        int id = backend().store().insert("resume_work_project", project);
        Bundle args = new Bundle();
        // The fragment is opened directly: KEY_ID carries work id 1, matching the seeded wid, and
        // KEY_BUSINESS_ID carries the resume.
        args.putInt("KEY_ID", 1);
        args.putInt("KEY_BUSINESS_ID", rid);
        ProjectExperienceFragment fragment = new ProjectExperienceFragment();
        fragment.setArguments(args);
        Activity list = open(fragment);
        ListView lv = listed(list, R.id.project_exp_lv, 1);
        lv.performItemClick(null, 0, 0);
        Activity edit = next(list);
        // Removing the row behind the open editor means the reload that follows its closing finds
        // no project. The list must then show the empty tip and clear the stale row.
        backend().store().delete("resume_work_project", id);
        edit.finish();
        waitText(list, R.id.empty_tip_tv, "您还未添加项目经验");
        assertEquals(0, lv.getCount());
    }

    @Test
    public void addsEditsAndDeletesAProjectOfAWorkEntry() {
        int rid = newResume();
        Map<String, Object> work = new LinkedHashMap<>();
        work.put("resume_id", rid);
        work.put("beg_time", 1420070400L);
        work.put("end_time", 0);
        work.put("comp_name", "星辰科技");
        backend().store().insert("resume_work", work);
        Activity works = open(new WorkExperienceFragment(), rid, EDIT);
        // The project list is reached from the work row's project button, so new projects get that
        // work's id.
        row(listed(works, R.id.work_exp_lv, 1), 0).findViewById(R.id.project_exp_rt).performClick();
        Activity list = next(works);
        waitText(list, R.id.empty_tip_tv, "您还未添加项目经验");

        click(list, R.id.project_btn_layout);
        Activity a = next(list);
        // Opening the end-time picker before a start time is chosen is refused.
        click(a, R.id.mEndTimeLayout);
        assertEquals("请选择开始时间", toast());
        click(a, R.id.mStartTimeLayout);
        pickDate(a, "2016-01-01");
        type(a, R.id.project_name_et, "客户端重构");
        save(a);
        // A start time and a name are given but no description, so the save is refused.
        assertEquals("请填写项目描述", toast());
        type(a, R.id.project_desc_et, "重写网络层");
        type(a, R.id.project_duty_et, "负责人");
        save(a);
        waitClosed(a);
        ListView lv = listed(list, R.id.project_exp_lv, 1);
        Map<String, Object> project = storedOne("resume_work_project", rid);
        // The project's wid must equal the id of the seeded work entry.
        assertEquals(work.get("id"), project.get("wid"));
        // No end date was picked, so end_time is stored as 0 and the editor shows 至今 for it.
        assertEquals(0L, project.get("end_time"));

        lv.performItemClick(null, 0, 0);
        Activity b = next(list);
        waitText(b, R.id.project_name_et, "客户端重构");
        assertEquals("至今", text(b, R.id.end_time_tv));
        type(b, R.id.project_name_et, "客户端重写");
        save(b);
        waitClosed(b);
        // The list reloads after the editor closes, so the new name is polled for.
        waitFor("the new name", () -> "客户端重写".equals(text(row(lv, 0), R.id.project_name)));

        row(lv, 0).findViewById(R.id.delete_icon).performClick();
        confirmDialog();
        waitFor("the row removed", () -> lv.getAdapter().getCount() == 0);
        assertTrue(stored("resume_work_project", rid).isEmpty());
    }
}
