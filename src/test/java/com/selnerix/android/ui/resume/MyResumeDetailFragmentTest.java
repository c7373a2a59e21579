/*
 * Robolectric tests for the resume preview, which is opened from the first row of the resume list.
 * Its ListView shows one item per section, each tagged with a MyResumeDetailType. Sections are
 * stored straight into the backend and read back through the adapter's views. The tests also check
 * that detaching and re-attaching the fragment does not duplicate sections. They check as well
 * that deleting from the preview removes the resume, closes the screen and broadcasts a refresh.
 */
package com.selnerix.android.ui.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.resume.MyResumeDetailModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.AbstractMap.SimpleEntry;

public class MyResumeDetailFragmentTest extends ResumeTestSupport {

    private static ListView preview(Activity list) {
        // The preview button starts a CommonActivity that hosts the preview fragment, and that
        // intent is built into a real screen.
        row(list, 0).findViewById(R.id.resume_preview).performClick();
        CommonActivity screen = open(started(list));
        ListView lv = screen.findViewById(R.id.resume_detail_lv);
        // The adapter is set only after the detail load returns, so the test waits for it.
        waitLater("the preview", () -> lv.getAdapter() != null);
        return lv;
    }

    private static View section(ListView lv, MyResumeDetailType type) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Takes the first item of that type and builds its view with no convertView, which
            // gives a fresh view bound to that item.
            if (((MyResumeDetailModel) lv.getAdapter().getItem(i)).detailType == type) {
                return lv.getAdapter().getView(i, null, lv);
            }
        }
        // A missing section fails the test with the type in the message.
        throw new AssertionError("no section " + type);
    }

    @Test
    public void showsWhatTheEditorsStoredInSectionsThatFoldOpen() {
        int uid = loginNewUser().getUserId();
        int rid = createResume(uid);
        storeSection("resume_self", rid, new SimpleEntry<>("name", "张三"), new SimpleEntry<>("sex", "男"),
                new SimpleEntry<>("work_age", "3"), new SimpleEntry<>("work_age_show", "3-5年"));
        storeSection("resume_expc", rid, new SimpleEntry<>("work_nature", "全职"), new SimpleEntry<>("prov1", "上海"),
                new SimpleEntry<>("city1", "上海"), new SimpleEntry<>("indu_name", "互联网"));
        // beg_time is stored as Unix seconds in a string; 1420113600 is noon UTC on 2015-01-01, so
        // the shown date is that day in most time zones.
        storeSection("resume_work", rid, new SimpleEntry<>("comp_name", "上海云帆"),
                new SimpleEntry<>("position_memo", "Android开发"), new SimpleEntry<>("beg_time", "1420113600"),
                new SimpleEntry<>("work_time", "全职"), new SimpleEntry<>("indu_name", "互联网/IT"));
        storeSection("resume_comment", rid, new SimpleEntry<>("comment", "踏实肯干"));

        ListView lv = preview(openList(1));
        // title, basic information, intention, work, self-evaluation
        assertEquals(5, lv.getAdapter().getCount());
        View title = section(lv, MyResumeDetailType.PERSONAL_TITLE);
        // 65% is the completeness the app reports for the four sections stored above.
        assertEquals("完整度:65%", text(title, R.id.resume_finish_percent));

        View info = section(lv, MyResumeDetailType.PERSONAL_INFORMATION);
        // Basic information starts folded: its detail layout stays GONE until the header row is
        // clicked.
        assertEquals(View.GONE, info.findViewById(R.id.info_detail_layout).getVisibility());
        info.findViewById(R.id.info_layout).performClick();
        assertEquals(View.VISIBLE, info.findViewById(R.id.info_detail_layout).getVisibility());
        assertEquals("姓名：张三", text(info, R.id.name));
        // The work_times label shows work_age_show, not the raw work_age.
        assertEquals("工作年限：3-5年", text(info, R.id.work_times));

        View will = section(lv, MyResumeDetailType.PERSONAL_JOBSEEK);
        assertEquals("全职", text(will, R.id.work_xingZhi));
        assertEquals("上海", text(will, R.id.work_place));
        View work = section(lv, MyResumeDetailType.PERSONAL_WORKING_EXPERIENCE);
        assertEquals("上海云帆", text(work, R.id.company_name));
        assertEquals("Android开发", text(work, R.id.company_position));
        assertEquals("互联网/IT", text(work, R.id.work_hangyeLeibie));
        assertEquals("2015-01-01", text(work, R.id.work_begin_time));
        assertEquals("踏实肯干", text(section(lv, MyResumeDetailType.PERSONAL_SELF_EVALUATION), R.id.self_comment));
    }

    @Test
    public void aRecreatedViewShowsEachSectionOnce() {
        createResume(loginNewUser().getUserId());
        ListView lv = preview(openList(1));
        // A resume with no sections stored still previews two items.
        assertEquals(2, lv.getAdapter().getCount());
        FragmentManager fm = ((FragmentActivity) lv.getContext()).getSupportFragmentManager();
        Fragment fragment = fm.getFragments().get(0);
        // Detaching and then attaching with commitNow destroys and recreates the fragment's view
        // at once, which runs its load again.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        ListView again = fragment.getView().findViewById(R.id.resume_detail_lv);
        waitLater("the preview again", () -> again.getAdapter() != null);
        // The count stays at 2, so the reload replaces the items rather than adding to them.
        assertEquals(2, again.getAdapter().getCount());
    }

    @Test
    public void deleteFromThePreviewRemovesTheResumeAndClosesIt() {
        int uid = loginNewUser().getUserId();
        createResume(uid);
        ListView lv = preview(openList(1));
        // The delete button sits in the title section, and confirm(null) confirms the dialog
        // without input.
        section(lv, MyResumeDetailType.PERSONAL_TITLE).findViewById(R.id.delete_resume).performClick();
        confirm(null);
        // The preview screen is the list view's context, and it must finish after the delete.
        Activity screen = (Activity) lv.getContext();
        waitClosed(screen);
        assertTrue(resumesOf(uid).isEmpty());
        boolean told = false;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Any matching broadcast counts: among the intents the application sent, one must have
            // action act_resume_refresh and refresh_type 1.
            told |= "act_resume_refresh".equals(i.getAction()) && i.getIntExtra("refresh_type", 0) == 1;
        }
        assertTrue("the list is told to reload", told);
    }
}
