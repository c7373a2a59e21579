/*
 * Drives the self-evaluation and additional-info editors under Robolectric. Each test first gets a
 * refusal toast for bad input and checks that no row was stored. It then saves valid input and
 * checks the stored row, and finally reopens the screen in EDIT mode to confirm it reloads what
 * was saved.
 */
package com.selnerix.android.ui.resume.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.selnerix.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class SelfEvaluationAndAdditionalInfoTest extends SectionTest {

    @Test
    public void savesTheSelfEvaluationWithinTwoHundredCharacters() {
        int rid = newResume();
        Activity a = open(new SelfEvaluationFragment(), rid, CREATE);
        // 201 characters is one over the limit, so the save is refused and resume_comment stays
        // empty.
        type(a, R.id.self_ev_editText, "x".repeat(201));
        save(a);
        assertEquals("自我评价不得超200个字符", toast());
        assertTrue(stored("resume_comment", rid).isEmpty());
        type(a, R.id.self_ev_editText, "踏实肯干");
        save(a);
        waitClosed(a);
        assertEquals("踏实肯干", storedOne("resume_comment", rid).get("comment"));

        Activity b = open(new SelfEvaluationFragment(), rid, EDIT);
        waitText(b, R.id.self_ev_editText, "踏实肯干");
    }

    @Test
    public void renamesTheAdditionalInfoInADialogAndSavesIt() {
        int rid = newResume();
        Activity a = open(new AdditionalInfor(), rid, CREATE);
        click(a, R.id.edit_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_msg)).setText("获 奖情况");
        confirmDialog();
        // The dialog text held a space and the shown name has none, so the rename strips spaces.
        assertEquals("获奖情况", text(a, R.id.addition_info_name));
        save(a);
        // A title on its own is not enough: saving with empty content is refused.
        assertEquals("请输入附加信息！", toast());
        type(a, R.id.addition_info_content, "省级三好学生");
        save(a);
        waitClosed(a);
        Map<String, Object> memo = storedOne("resume_memo", rid);
        assertEquals("获奖情况", memo.get("memo_title"));
        assertEquals("省级三好学生", memo.get("memo"));

        Activity b = open(new AdditionalInfor(), rid, EDIT);
        waitText(b, R.id.addition_info_content, "省级三好学生");
        assertEquals("获奖情况", text(b, R.id.addition_info_name));
    }
}
