/*
 * Covers the language, certificate and professional skill sections, each with a list screen that
 * starts a detail screen. Each test adds an entry through the detail form, checking the refusal
 * toasts in the order the form validates. It then edits the entry from its list row and deletes
 * it, reading the backend rows with stored and storedOne.
 */
package com.selnerix.android.ui.resume.details;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.selnerix.android.R;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

public class LanguageCertificateSkillTest extends SectionTest {

    @Test
    public void addsALanguageAndKeepsItsAbilitiesOnAnEdit() {
        int rid = newResume();
        Activity list = open(new LanguageSkillFragment(), rid, CREATE);
        click(list, R.id.language_btn_layout);
        Activity a = next(list);
        type(a, R.id.mLanguageTypeET, "英语");
        // A language name alone is refused: the listening and speaking ability is the next
        // required field.
        save(a);
        assertEquals("请输入听说能力", toast());
        choose(a, R.id.listen_speak_skill, "熟练");
        choose(a, R.id.read_write_skill, "精通");
        type(a, R.id.mScoreET, "620");
        save(a);
        waitClosed(a);
        ListView lv = listed(list, R.id.language_skill_lv, 1);
        // The list row puts 听说： before the ability, so 熟练 shows as 听说：熟练.
        assertEquals("听说：熟练", text(row(lv, 0), R.id.lang_speak));

        // an edit that leaves the abilities as they are still sends them
        lv.performItemClick(null, 0, 0);
        Activity b = next(list);
        type(b, R.id.mScoreET, "650");
        save(b);
        waitClosed(b);
        // The score 650 replaces 620, while abi_speak and abi_read still hold 熟练 and 精通.
        Map<String, Object> lang = storedOne("resume_lang", rid);
        assertEquals("650", lang.get("score"));
        assertEquals("熟练", lang.get("abi_speak"));
        assertEquals("精通", lang.get("abi_read"));

        row(listed(list, R.id.language_skill_lv, 1), 0).findViewById(R.id.delete_icon).performClick();
        confirmDialog();
        waitFor("the row removed", () -> stored("resume_lang", rid).isEmpty());
    }

    @Test
    public void aLanguageWithoutAScoreShowsAndKeepsAnEmptyScore() {
        int rid = newResume();
        // The row is inserted straight into the store with no score key, so the edit screen has to
        // cope with a missing score.
        Map<String, Object> lang = new LinkedHashMap<>();
        lang.put("resume_id", rid);
        lang.put("lang_name", "日语");
        lang.put("abi_speak", "一般");
        lang.put("abi_read", "一般");
        backend().store().insert("resume_lang", lang);
        Activity list = open(new LanguageSkillFragment(), rid, EDIT);
        listed(list, R.id.language_skill_lv, 1).performItemClick(null, 0, 0);
        Activity b = next(list);
        // A missing score shows as an empty field, and saving stores an empty string rather than
        // failing.
        assertEquals("", text(b, R.id.mScoreET));
        save(b);
        waitClosed(b);
        assertEquals("", storedOne("resume_lang", rid).get("score"));
    }

    @Test
    public void addsEditsAndDeletesACertificate() {
        int rid = newResume();
        Activity list = open(new CertificationFragment(), rid, CREATE);
        click(list, R.id.certificate_btn_layout);
        Activity a = next(list);
        // The certificate form checks the name before the date: an empty save asks for the name,
        // and a named one asks for the date.
        save(a);
        assertEquals("请输入证书名称", toast());
        type(a, R.id.cer_detail_name, "软件设计师");
        save(a);
        assertEquals("请输入获得时间", toast());
        click(a, R.id.cer_get_time_layout);
        pickDate(a, "2014-11-08");
        save(a);
        waitClosed(a);
        ListView lv = listed(list, R.id.certificate_lv, 1);
        // The picked date appears in the row in the same yyyy-MM-dd form.
        assertEquals("2014-11-08", text(row(lv, 0), R.id.get_time));

        lv.performItemClick(null, 0, 0);
        Activity b = next(list);
        type(b, R.id.cer_detail_level, "中级");
        save(b);
        waitClosed(b);
        assertEquals("中级", storedOne("resume_cert", rid).get("level"));

        row(listed(list, R.id.certificate_lv, 1), 0).findViewById(R.id.delete_icon).performClick();
        confirmDialog();
        waitFor("the row removed", () -> stored("resume_cert", rid).isEmpty());
    }

    @Test
    public void addsEditsAndDeletesAProfessionalSkill() {
        int rid = newResume();
        Activity list = open(new ProfessionalSkillFragment(), rid, CREATE);
        click(list, R.id.professional_skill_layout);
        Activity a = next(list);
        type(a, R.id.mSkillNameET, "Java");
        type(a, R.id.mSkillTimeET, "两年");
        // A time written in words is refused, because the time field must parse as an integer.
        save(a);
        assertEquals("时间必须为整数", toast());
        type(a, R.id.mSkillTimeET, "24");
        choose(a, R.id.mLevelLayout, "熟练");
        save(a);
        waitClosed(a);
        ListView lv = listed(list, R.id.skill_lv, 1);
        // The number typed is shown with 个月 added, so 24 becomes 24个月.
        assertEquals("24个月", text(row(lv, 0), R.id.get_time));

        lv.performItemClick(null, 0, 0);
        Activity b = next(list);
        type(b, R.id.mSkillTimeET, "36");
        save(b);
        waitClosed(b);
        Map<String, Object> skill = storedOne("resume_skill", rid);
        // The edit to 36 is stored as the integer 36, not as text, and the level chosen when
        // adding stays on an edit that only changed the time.
        assertEquals(36, skill.get("use_time"));
        assertEquals("熟练", skill.get("level"));

        row(listed(list, R.id.skill_lv, 1), 0).findViewById(R.id.delete_icon).performClick();
        confirmDialog();
        waitFor("the row removed", () -> stored("resume_skill", rid).isEmpty());
        // the reload that finds no skill empties the list
        listed(list, R.id.skill_lv, 0);
    }
}
