/*
 * Walks the education and training sections of a new resume through add, edit and delete, using
 * the list screen and the detail screen it starts. Each detail screen is reached with next from
 * the list, filled through SectionTest's pickers and typing helpers, and closed by a successful
 * save, after which the list shows the entry. The checks cover the validation toasts, the rows the
 * list shows and the rows stored in the backend.
 */
package com.selnerix.android.ui.resume.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.ui.resume.details.edit.EduExperienceDetailFragment;

import org.junit.Test;

import java.util.Map;

public class EduAndTrainingTest extends SectionTest {

    @Test
    public void addsEditsAndDeletesAnEducationEntry() {
        int rid = newResume();
        Activity list = open(new EduExperienceFragment(), rid, CREATE);
        click(list, R.id.edu_exp_btn_layout);
        Activity a = next(list);
        click(a, R.id.mStartTimeLayout);
        pickDate(a, "2008-09-01");
        click(a, R.id.mEndTimeLayout);
        pickDate(a, "2012-07-01");
        type(a, R.id.mSchoolET, "东南大学");
        // Dates and school are set but the education level is not, so 请输入学历 is the first check to
        // fail and nothing is stored.
        save(a);
        assertEquals("请输入学历", toast());
        choose(a, R.id.mEducationLayout, "本科");
        choose(a, R.id.mDegreeLayout, "学士");
        // Two-level pickers take their names in order: the major category, then the sub-major; the
        // province, then the city. The area view joins the two with a space.
        choose(a, R.id.mBigMajorLayout, "计算机类", "软件工程");
        choose(a, R.id.mCityLayout, "江苏省", "南京市");
        assertEquals("江苏省 南京市", text(a, R.id.area_tv));
        save(a);
        waitClosed(a);
        ListView lv = listed(list, R.id.edu_exp_lv, 1);
        assertEquals("东南大学", text(row(lv, 0), R.id.edu_school_name));

        // edit: the small-major row picks again, the loaded place stays
        lv.performItemClick(null, 0, 0);
        Activity b = next(list);
        // The sub-major is filled only once the load arrives. Picking a sub-major alone reuses the
        // loaded category, and the stored province and city stay as loaded.
        waitText(b, R.id.small_major_tv, "软件工程");
        choose(b, R.id.mSmallMajorLayout, "网络工程");
        save(b);
        waitClosed(b);
        Map<String, Object> edu = storedOne("resume_edu", rid);
        assertEquals("网络工程", edu.get("s_major"));
        assertEquals("江苏省", edu.get("province"));
        assertEquals("南京市", edu.get("city"));

        row(listed(list, R.id.edu_exp_lv, 1), 0).findViewById(R.id.delete_icon).performClick();
        confirmDialog();
        waitFor("the row removed", () -> stored("resume_edu", rid).isEmpty());
    }

    @Test
    public void aFailedLoadOfAnEducationEntryShowsTheFailureView() {
        int rid = newResume();
        whileDown("resume.php", "eduEdit", () -> {
            // The detail screen is opened directly in EDIT mode and loads its entry through
            // eduEdit; with that call down it shows the failure view with the refresh button
            // instead of the form.
            Activity a = open(MyResumeUIHelper.setBundleForFragment(new EduExperienceDetailFragment(), rid, 1, EDIT));
            waitFor("the failure view", () -> a.findViewById(R.id.loading_refreash_btn) != null
                    && a.findViewById(R.id.loading_refreash_btn).isShown());
        });
    }

    @Test
    public void addsEditsAndDeletesATrainingEntry() {
        int rid = newResume();
        Activity list = open(new TrainingExperienceFragment(), rid, CREATE);
        click(list, R.id.train_btn_layout);
        Activity a = next(list);
        // Only the start date is set, and no end date is ever chosen for this entry.
        click(a, R.id.mStartTimeLayout);
        pickDate(a, "2013-03-01");
        type(a, R.id.mTrainOrganizationET, "新东方");
        save(a);
        // Organization and start date pass, so the course is the next required field to fail.
        assertEquals("请输入课程", toast());
        type(a, R.id.mTrainClassET, "英语口语");
        choose(a, R.id.mTrainAddressLayout, "北京市", "海淀区");
        save(a);
        waitClosed(a);
        ListView lv = listed(list, R.id.train_skill_lv, 1);
        Map<String, Object> train = storedOne("resume_train", rid);
        // The training address is stored as one string, with province and district joined by a
        // space.
        assertEquals("北京市 海淀区", train.get("address"));

        lv.performItemClick(null, 0, 0);
        Activity b = next(list);
        assertEquals("新东方", text(b, R.id.mTrainOrganizationET));
        // The entry has no end date, so it shows 至今 and is stored with end_time 0L, as checked
        // after the edit.
        assertEquals("至今", text(b, R.id.mEndTimeTV));
        type(b, R.id.mZhengShuET, "结业证书");
        save(b);
        waitClosed(b);
        train = storedOne("resume_train", rid);
        assertEquals("结业证书", train.get("cetificate"));
        assertEquals(0L, train.get("end_time"));

        row(listed(list, R.id.train_skill_lv, 1), 0).findViewById(R.id.delete_icon).performClick();
        confirmDialog();
        waitFor("the row removed", () -> stored("resume_train", rid).isEmpty());
        assertTrue(stored("resume_train", rid).isEmpty());
    }
}
