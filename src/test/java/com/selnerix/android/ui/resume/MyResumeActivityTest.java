/*
 * Robolectric tests for the resume list screen: listing, the five-resume limit, refresh, copy,
 * delete and the two edit paths. Resumes are created through ResumeTestSupport, and openList opens
 * the screen and waits for a given row count. Row buttons open dialogs, which confirm and
 * sheetItem answer. Each outcome is checked on screen and in the backend store through resumesOf
 * or ResumeModule.
 */
package com.selnerix.android.ui.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selnerix.android.R;
import com.selnerix.android.backend.ResumeModule;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.resume.ResumePreviewEntity;
import com.selnerix.android.ui.resume.create.CreateAndEditMyResumeFragment;
import com.selnerix.android.ui.resume.create.CreateMyResumeFromWebFragment;
import com.selnerix.android.ui.scanandmap.ScanActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.AbstractMap.SimpleEntry;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class MyResumeActivityTest extends ResumeTestSupport {
    /**
     * Today's date in the default time zone, computed once when the class loads, in the format the
     * create and update labels use.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Test
    public void listsTheUsersResumesAndRefusesASixth() {
        int uid = loginNewUser().getUserId();
        // The empty tip view appears only after the load, so it is checked for null before its
        // text is read.
        MyResumeActivity empty = openList(0);
        waitFor("the empty view", () -> empty.findViewById(R.id.empty_tip_tv) != null
                && "您还未添加简历".equals(text(empty, R.id.empty_tip_tv)));

        for (int i = 0; i < 5; i++) createResume(uid);
        MyResumeActivity list = openList(5);
        View row = row(list, 4);
        // Default names count up in creation order, so the fifth resume, at row 4, is 我的简历5.
        assertEquals("我的简历5", text(row, R.id.resume_name));
        assertEquals("完整度:0%", text(row, R.id.resume_finish_percent));
        assertEquals("创建:" + TODAY, text(row, R.id.resume_create_time));
        // The number shown is the stored resume_no of the same resume.
        assertEquals("编号:" + resumesOf(uid).get(4).get("resume_no"), text(row, R.id.resume_code));

        list.findViewById(R.id.create_resume).performClick();
        // With five resumes the create button only shows a toast; no screen is started and no
        // sixth resume is stored.
        assertEquals("最多只能创建5份简历！", toast());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(5, resumesOf(uid).size());
    }

    @Test
    public void refreshSetsTheUpdateTimeToNow() {
        int uid = loginNewUser().getUserId();
        int rid = createResume(uid);
        // updated_at is stored in seconds; setting it to 1000 puts it far in the past, so a
        // refresh must change it.
        backend().store().update(ResumeModule.RESUMES, rid, Map.of("updated_at", 1000L));
        View row = row(openList(1), 0);
        row.findViewById(R.id.resume_update_ext).performClick();
        // The update label stays hidden until the refresh answer arrives.
        waitFor("the update time", () -> row.findViewById(R.id.resume_update).getVisibility() == View.VISIBLE);
        assertEquals("更新于:" + TODAY, text(row, R.id.resume_update));
        long now = System.currentTimeMillis() / 1000;
        // Both times are in seconds, and the stored value must lie within a minute of now.
        assertTrue(now - ((Number) resumesOf(uid).get(0).get("updated_at")).longValue() < 60);
    }

    @Test
    public void copyMakesASecondResumeWithTheSameSectionsAndOpensIt() {
        int uid = loginNewUser().getUserId();
        int rid = createResume(uid);
        // A work section is stored so the test can check that a copy carries sections over.
        storeSection("resume_work", rid, new SimpleEntry<>("comp_name", "上海云帆"));
        Activity list = openList(1);
        row(list, 0).findViewById(R.id.resume_copy).performClick();

        // The phone rejects a blank name itself: a toast appears and the dialog stays open for
        // another try.
        confirm(" ");
        assertEquals("请输入简历名称", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm("我的简历");
        // A name that already exists is refused only by the server, so the test waits for that
        // toast.
        waitFor("the server's answer", () -> "简历名称已存在".equals(toast()));
        // The accepted name is stored without its space, giving 销售简历.
        confirm("销售 简历");

        Intent hub = started(list);
        assertEquals(CreateAndEditMyResumeFragment.class.getName(), fragmentOf(hub));
        List<Map<String, Object>> resumes = resumesOf(uid);
        assertEquals(2, resumes.size());
        assertEquals("销售简历", resumes.get(1).get("resume_name"));
        int copy = ((Number) resumes.get(1).get("id")).intValue();
        ResumePreviewEntity opened = (ResumePreviewEntity) hub.getBundleExtra("KEY_FRAGMENT_ARGS").getSerializable("KEY_MODEL");
        // The hub opens the copy, not the original: its model id is the new row's id.
        assertEquals(copy, opened.id);
        // The copy has its own work row with the same company.
        assertEquals("上海云帆", ResumeModule.rowsOf(backend().store(), "resume_work", copy).get(0).get("comp_name"));
    }

    @Test
    public void deleteRemovesTheResumeFromTheList() {
        int uid = loginNewUser().getUserId();
        createResume(uid);
        createResume(uid);
        MyResumeActivity list = openList(2);
        row(list, 0).findViewById(R.id.resume_delete).performClick();
        // A null input presses confirm without typing anything.
        confirm(null);
        waitFor("the list to reload", () -> rows(list) == 1);
        // Row 0 was deleted, so the second resume moves up to row 0.
        assertEquals("我的简历2", text(row(list, 0), R.id.resume_name));
        assertEquals(1, resumesOf(uid).size());
    }

    @Test
    public void editOnThePhoneOpensTheHubAndOnTheWebConfirmsTheScannedCode() {
        int uid = loginNewUser().getUserId();
        int rid = createResume(uid);
        Activity list = openList(1);
        row(list, 0).findViewById(R.id.resume_edit).performClick();
        // The edit button opens an action sheet, and 手机编辑 opens the editing hub for the resume.
        sheetItem("手机编辑");
        CommonActivity hub = open(started(list));
        assertEquals("我的简历", text(hub, R.id.edit_resume_name));
        assertEquals("级别：0级", text(hub, R.id.resume_level));

        row(list, 0).findViewById(R.id.resume_edit).performClick();
        // 网页编辑 starts ScanActivity with the resume id in KEY_ID.
        sheetItem("网页编辑");
        Intent scan = started(list);
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(rid, scan.getIntExtra("KEY_ID", 0));
        // The scan result returns the id with the scanned code under KEY_RETURN, and the list then
        // starts the web confirm screen.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("KEY_ID", rid).putExtra(ScanActivity.KEY_RETURN, "4711"));
        Intent web = started(list);
        assertEquals(CreateMyResumeFromWebFragment.class.getName(), fragmentOf(web));
        CommonActivity confirm = open(web);
        // Pressing mBtnLogin sends the confirmation and the screen closes; the backend then holds
        // a web_resume_confirm row keyed by the scanned code, with the resume and the user.
        confirm.findViewById(R.id.mBtnLogin).performClick();
        waitClosed(confirm);
        Map<String, Object> confirmed = backend().store().find("web_resume_confirm", 4711);
        assertEquals(rid, confirmed.get("rid"));
        assertEquals(uid, confirmed.get("uid"));
    }
}
