/*
 * Checks the personal information form: what the pickers and typed fields save into the
 * resume_self row, the order of its required-field and email checks, and what an EDIT reopen
 * shows. A save in CREATE mode closes the screen and shows 保存成功, and a refused save stores
 * nothing.
 */
package com.selnerix.android.ui.resume.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selnerix.android.R;

import org.junit.Test;

import java.util.Map;

public class PersonalInfoFragmentTest extends SectionTest {

    @Test
    public void fillsTheFormFromThePickersSavesItAndShowsItAgain() {
        int rid = newResume();
        Activity a = open(new PersonalInfoFragment(), rid, CREATE);
        type(a, R.id.name_et, "张三");
        click(a, R.id.female_lt);
        click(a, R.id.birt_date_rt);
        pickDate(a, "1990-05-20");
        // The work-years label is stored as the code 5 rather than as its text, and the edit
        // screen maps that code back to 3-4年.
        choose(a, R.id.work_year_rt, "3-4年");
        choose(a, R.id.nation_rt, "汉族");
        choose(a, R.id.married_rt, "未婚");
        // The area picker takes three levels here, and only the city part is checked in addr_city.
        choose(a, R.id.area_rt, "广东省", "广州市", "天河区");
        // The household area is stored as one string, with its two names joined by a space.
        choose(a, R.id.hk_area_rt, "上海市", "徐汇区");
        choose(a, R.id.indu_rt, "互联网/IT");
        choose(a, R.id.func_rt, "软件开发");
        type(a, R.id.email_tv, "zs@example.com");
        assertEquals("广东省 广州市 天河区", text(a, R.id.area_tv));
        save(a);
        waitClosed(a);
        assertEquals("保存成功", toast());

        Map<String, Object> self = storedOne("resume_self", rid);
        assertEquals("张三", self.get("name"));
        assertEquals("女", self.get("sex"));
        assertEquals("1990-05-20", self.get("birthday"));
        assertEquals("5", self.get("work_age"));
        assertEquals("广州市", self.get("addr_city"));
        assertEquals("上海市 徐汇区", self.get("hk"));
        assertEquals("软件开发", self.get("cur_func_name"));
        assertEquals("31.19", self.get("addr_lat"));

        // shown again in edit mode; saving unchanged keeps the work years
        a = open(new PersonalInfoFragment(), rid, EDIT);
        waitText(a, R.id.name_et, "张三");
        assertEquals("3-4年", text(a, R.id.work_year_tv));
        assertEquals("广东省 广州市 天河区", text(a, R.id.area_tv));
        assertTrue(a.findViewById(R.id.female_lt).isSelected());
        assertEquals("互联网/IT", text(a, R.id.indu_tv));
        save(a);
        waitClosed(a);
        assertEquals("5", storedOne("resume_self", rid).get("work_age"));
    }

    @Test
    public void refusesAMissingRequiredFieldOrABadEmail() {
        int rid = newResume();
        Activity a = open(new PersonalInfoFragment(), rid, CREATE);
        save(a);
        // The birthday fails first; with the birthday and nation set, the marital status fails
        // next, and then the email format.
        assertEquals("请选择出生日期", toast());
        click(a, R.id.birt_date_rt);
        pickDate(a, "1990-05-20");
        choose(a, R.id.nation_rt, "汉族");
        save(a);
        assertEquals("请选择婚姻状况", toast());
        choose(a, R.id.married_rt, "未婚");
        choose(a, R.id.area_rt, "上海市", "徐汇区");
        type(a, R.id.email_tv, "not-an-address");
        save(a);
        assertEquals("电子邮件格式不正确", toast());
        assertTrue(stored("resume_self", rid).isEmpty());
    }
}
