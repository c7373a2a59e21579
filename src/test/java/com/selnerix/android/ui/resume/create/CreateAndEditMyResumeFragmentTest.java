/*
 * Drives the resume list, the creation chooser and the resume hub in Robolectric against the test
 * backend, and checks what each action leaves on screen and in the backend store. Each test logs
 * in a fresh user and follows the started intents screen by screen with started and open, so each
 * step must read the intent the previous click produced before the next click. The hub helper
 * reaches the editing hub of one existing resume, from which the tests cover renaming, the head
 * photo and blocked companies; the other tests cover creating a resume on the phone or on the web.
 */
package com.selnerix.android.ui.resume.create;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.backend.ResumeModule;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.ui.resume.MyResumeActivity;
import com.selnerix.android.ui.resume.ResumeTestSupport;
import com.selnerix.android.ui.resume.details.CompanyBlockFragment;
import com.selnerix.android.ui.scanandmap.ScanActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class CreateAndEditMyResumeFragmentTest extends ResumeTestSupport {

    /** The hub of the user's only resume, opened from the list's phone edit. */
    private static CommonActivity hub(MyResumeActivity list) {
        // Row 0 is used, so the list should hold only the resume the test created; the edit button
        // opens a bottom sheet, and its 手机编辑 item starts the hub.
        row(list, 0).findViewById(R.id.resume_edit).performClick();
        sheetItem("手机编辑");
        return open(started(list));
    }

    @Test
    public void createOnThePhoneMakesAnEmptyResumeThatTheListShowsOnBack() {
        // A fresh user has no resumes, so the create button is the only way in.
        int uid = loginNewUser().getUserId();
        MyResumeActivity list = openList(0);
        list.findViewById(R.id.create_resume).performClick();
        CommonActivity choose = open(started(list));
        choose.findViewById(R.id.create_resume_by_phone).performClick();
        Intent create = started(choose);
        // The chooser's phone option starts the host screen with CreateAndEditMyResumeFragment as
        // its fragment, and the resume is created when that screen opens.
        assertEquals(CreateAndEditMyResumeFragment.class.getName(), fragmentOf(create));
        CommonActivity hub = open(create);
        // The create call runs as the hub opens, before any input; waitFor polls until the backend
        // holds exactly one resume for the user.
        waitFor("the new resume", () -> resumesOf(uid).size() == 1);

        // Back finishes the hub, and the list then reloads and shows the new resume under the
        // default name 我的简历.
        pressBack(hub);
        assertTrue(hub.isFinishing());
        waitFor("the list to show it", () -> rows(list) == 1);
        assertEquals("我的简历", text(row(list, 0), R.id.resume_name));
    }

    @Test
    public void aCreateThatFailsSaysSoAndLeaves() {
        loginNewUser();
        // Everything inside the block runs while the resumeCreate action of resume.php is down.
        // Opening the hub then fails, so the hub shows the failure toast and closes itself instead
        // of staying open on a resume that does not exist.
        whileDown("resume.php", "resumeCreate", () -> {
            MyResumeActivity list = openList(0);
            list.findViewById(R.id.create_resume).performClick();
            CommonActivity choose = open(started(list));
            choose.findViewById(R.id.create_resume_by_phone).performClick();
            CommonActivity hub = open(started(choose));
            waitForToast("简历创建失败！");
            waitClosed(hub);
        });
    }

    @Test
    public void createOnTheWebConfirmsTheScannedCode() {
        int uid = loginNewUser().getUserId();
        MyResumeActivity list = openList(0);
        list.findViewById(R.id.create_resume).performClick();
        CommonActivity choose = open(started(list));
        choose.findViewById(R.id.create_resume_by_web).performClick();
        // The web option starts the scanner for a result. That result is faked with the scanned
        // code 815 under ScanActivity.KEY_RETURN, which makes the chooser start the confirmation
        // screen.
        IntentForResult scan = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(choose).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(ScanActivity.KEY_RETURN, "815"));
        CommonActivity confirm = open(started(choose));
        confirm.findViewById(R.id.mBtnLogin).performClick();
        waitClosed(confirm);
        // Confirming records a web_resume_confirm row keyed by the code 815. Its rid is 0 because
        // no resume exists yet, and its uid ties it to the logged-in user.
        Map<String, Object> confirmed = backend().store().find("web_resume_confirm", 815);
        assertEquals(0, confirmed.get("rid"));
        assertEquals(uid, confirmed.get("uid"));
    }

    @Test
    public void renameAcceptsANewNameAndRefusesAnEmptyOne() {
        int uid = loginNewUser().getUserId();
        createResume(uid);
        CommonActivity hub = hub(openList(1));
        hub.findViewById(R.id.modify_resume_name_iv).performClick();
        // Two spaces count as no name: the input is refused with a toast before anything is sent.
        confirm("  ");
        assertEquals("请输入新的简历名称", toast());
        // Inner spaces are removed as well as outer ones, so 技术 岗位 is shown and stored as 技术岗位.
        confirm("技术 岗位");
        waitFor("the new name", () -> "技术岗位".equals(text(hub, R.id.edit_resume_name)));
        assertEquals("技术岗位", resumesOf(uid).get(0).get("resume_name"));
    }

    @Test
    public void headPhotoFromTheGalleryIsCroppedUploadedAndServed() throws Exception {
        int uid = loginNewUser().getUserId();
        createResume(uid);
        CommonActivity hub = hub(openList(1));
        hub.findViewById(R.id.my_head).performClick();
        sheetItem("从相册选择");
        // Picking from the gallery sends ACTION_GET_CONTENT; returning a media URI for it makes
        // the hub start the crop action next.
        IntentForResult gallery = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(hub).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        IntentForResult crop = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop screen's result carries the picture in the data extra; the hub writes it to
        // header.jpg in its files dir and uploads it.
        Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(hub).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        waitFor("the upload", () -> "头像上传成功".equals(toast()));
        // The stored img URL must serve exactly the bytes of the saved header.jpg, so the upload
        // sent that file unchanged.
        String url = (String) resumesOf(uid).get(0).get("img");
        byte[] saved = java.nio.file.Files.readAllBytes(new java.io.File(hub.getFilesDir(), "header.jpg").toPath());
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(saved, in.readAllBytes());
        }
    }

    @Test
    public void aGalleryPickWithoutACropScreenLeavesTheHeadPhoto() {
        int uid = loginNewUser().getUserId();
        createResume(uid);
        CommonActivity hub = hub(openList(1));
        hub.findViewById(R.id.my_head).performClick();
        sheetItem("从相册选择");
        IntentForResult gallery = shadowOf(hub).getNextStartedActivityForResult();
        // With activity checks on, Robolectric refuses to start an intent that no registered
        // activity resolves. The crop action therefore cannot start after the gallery result, and
        // the resume's img must stay unset.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(hub).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertNull(resumesOf(uid).get(0).get("img"));
    }

    @Test
    public void blockedCompaniesAreAddedAndRemoved() {
        int uid = loginNewUser().getUserId();
        int rid = createResume(uid);
        CommonActivity hub = hub(openList(1));
        hub.findViewById(R.id.company_block).performClick();
        Intent next = started(hub);
        // The company block row opens CompanyBlockFragment on a separate host screen.
        assertEquals(CompanyBlockFragment.class.getName(), fragmentOf(next));
        CommonActivity block = open(next);
        ListView lv = block.findViewById(R.id.company_block_lv);
        // Adding with the name field empty is refused with a toast, and no row is added.
        block.findViewById(R.id.block_company_layout).performClick();
        assertEquals("公司名称不能为空！", toast());

        ((EditText) block.findViewById(R.id.input_company_name)).setText("上海 云帆");
        // The space in 上海 云帆 is dropped, so the row shows 上海云帆.
        block.findViewById(R.id.block_company_layout).performClick();
        waitFor("the blocked company", () -> lv.getAdapter().getCount() == 1);
        assertEquals("上海云帆", text(lv.getAdapter().getView(0, null, lv), R.id.company_name));

        // The delete icon asks for confirmation first; only after it is confirmed does the row
        // leave the list and the BLOCKED rows of this resume leave the store.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.resume_delete_icon).performClick();
        confirm(null);
        waitFor("the row to go", () -> lv.getAdapter().getCount() == 0);
        assertTrue(ResumeModule.rowsOf(backend().store(), ResumeModule.BLOCKED, rid).isEmpty());
    }
}
