/*
 * Checks through the API calls alone, with no screen, that what the four section editors save for
 * one new resume comes back from the preview call as display labels. The saves send codes and
 * short strings, and the preview returns labels. Every save goes through call, which waits for the
 * reply and fails the test unless its code is 200. So no later save runs after a failed one, and
 * the preview is fetched only after all four saves are acknowledged.
 */
package com.selnerix.android.ui.resume.details;

import static org.junit.Assert.assertEquals;

import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.JobIntensionRequestModel;
import com.selnerix.android.model.resume.PersonalInfoRequestModel;
import com.selnerix.android.model.resume.ProfessionalSkillEntity;
import com.selnerix.android.model.resume.ResumeEntity;
import com.selnerix.android.model.resume.ResumeResponseModel;
import com.selnerix.android.model.resume.SaveWorkExperienceRequest;

import org.junit.Test;

import java.util.function.Consumer;

/** What the section editors send is what the resume preview (resumeShow) shows. */
public class SectionsInPreviewTest extends SectionTest {

    /**
     * Turns a handler-taking API method into a direct call. The lambda receives the handler that
     * await supplies, and await returns the reply it gets. The server's message becomes the
     * assertion text if the code is not 200.
     */
    private static <T extends BaseResponseModel> T call(Consumer<HttpResponseHandler<T>> request) {
        T t = await("the reply", request);
        assertEquals(t.message, 200, t.code);
        return t;
    }

    @Test
    public void previewShowsTheSavedLabels() {
        int rid = newResume();
        PersonalInfoRequestModel self = new PersonalInfoRequestModel();
        // Every request carries the same rid, so all the sections belong to the one resume that
        // preview reads back.
        self.id = rid;
        self.name = "李四";
        self.work_age = "5";
        self.addr_prov = "广东省";
        self.addr_city = "广州市";
        self.addr_area = "天河区";
        self.addr_road = "中山路";
        self.addr_num = "8";
        call(h -> MiJobApi.savePersonalInfo(self, h));
        JobIntensionRequestModel intent = new JobIntensionRequestModel();
        intent.id = rid;
        intent.work_nature = "全职";
        intent.prov1 = "上海市";
        intent.indu_id = 1;
        intent.salary = 5;
        call(h -> MiJobApi.saveJobIntent(intent, h));
        SaveWorkExperienceRequest work = new SaveWorkExperienceRequest();
        work.id = rid;
        work.beg_time = 1420070400;
        work.comp_name = "星辰科技";
        work.comp_typ = 4;
        work.indu_id = 1;
        work.position_id = 10102;
        call(h -> MiJobApi.saveWorkExperience(work, h));
        ProfessionalSkillEntity skill = new ProfessionalSkillEntity();
        // The skill model names its resume field resume_id, while the other three requests use id.
        skill.resume_id = rid;
        skill.name = "Java";
        skill.level = "熟练";
        skill.use_time = "24";
        call(h -> MiJobApi.addProfessional(skill, h));

        // The type witness is needed because an implicitly typed lambda gives nothing to infer T
        // from. Without it, T would fall back to its bound BaseResponseModel, and .data would not
        // compile.
        ResumeEntity shown = this.<ResumeResponseModel>call(h -> MiJobApi.resumePreview(rid, h)).data;
        // work_age was sent as the string "5" and comes back as a band label. The address is the
        // five parts joined with spaces, with the house number suffixed.
        assertEquals("3-4年", shown.work_age);
        assertEquals("广东省 广州市 天河区 中山路8号", shown.address);
        assertEquals("互联网/IT", shown.resume_expc.get(0).indu_name);
        // The salary sent as code 5 is returned as the range text.
        assertEquals("8000-10000", shown.resume_expc.get(0).salary);
        assertEquals("民营", shown.resume_work.get(0).comp_typ);
        assertEquals("互联网/IT", shown.resume_work.get(0).indu_name);
        assertEquals("Android开发工程师", shown.resume_work.get(0).position_memo);
        // use_time was sent as the string "24" and comes back as the int 24.
        assertEquals(24, shown.resume_skill.get(0).use_time);
    }
}
