/*
 * Robolectric tests for the my-jobs screen, which lists the jobs matching the job intention saved
 * on the user's resume. The first test saves an intention through MiJobApi and waits for the
 * asynchronous list. It then opens a job and polls the backend store until the my_job row for that
 * user and job is marked read. The second test checks the tip shown when no intention exists.
 */
package com.selnerix.android.ui.post;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.backend.Store;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.resume.JobIntensionRequestModel;
import com.selnerix.android.ui.jobrecommend.JobDetailActivity;
import com.selnerix.android.ui.jobrecommend.JobsAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class MyPostActivityTest extends JobsAppTest {

    @Test
    public void myJobsListTheJobsMatchingTheResumesIntentionAndATapMarksOneAndOpensIt() {
        startedNormally();
        int me = loginNewUser().getUserId();
        Store store = backend().store();
        JobIntensionRequestModel intention = new JobIntensionRequestModel();
        intention.id = createResume(me);
        intention.work_nature = "全职";
        intention.prov1 = "上海市";
        intention.city1 = "上海市";
        intention.indu_id = 1;
        intention.function_id = 101;
        // The intention must be saved before the screen is built, since the list is loaded from
        // it; saved.message becomes the assertion message if the code is not 200.
        BaseResponseModel saved = await("the job intention", h -> MiJobApi.saveJobIntent(intention, h));
        assertEquals(saved.message, 200, saved.code);

        MyPostActivity a = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.my_post_lv);
        waitFor("my jobs", () -> rows(lv).size() == 2);
        assertEquals(Arrays.asList("Java开发工程师", "Android开发工程师"), texts(lv, R.id.job_name));
        // The first row shows its share money with a ￥ prefix.
        assertEquals("￥300", text(rows(lv).get(0), R.id.share_money));

        // Position 0 is the first job, whose id is 1.
        lv.performItemClick(null, 0, 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(1, detail.getIntExtra(JobDetailActivity.KEY_JOB_ID, 0));
        // Marking a job read is a separate server call, so the flag is polled for after the detail
        // screen has been started.
        waitFor("the mark", () -> Boolean.TRUE.equals(store.where("my_job", r -> ((Number) r.get("uid")).intValue() == me
                && ((Number) r.get("jid")).intValue() == 1).get(0).get("read")));
    }

    @Test
    public void aUserWithoutAnIntentionIsAskedToCompleteTheResume() {
        startedNormally();
        loginNewUser();
        MyPostActivity a = Robolectric.buildActivity(MyPostActivity.class).setup().get();
        // The tip view only exists once the load has come back empty, so the test polls for it
        // before reading its text.
        waitFor("the tip", () -> a.findViewById(R.id.empty_tip_tv) != null);
        assertEquals("当前无合适职位，建议您继续完善简历", text(a.getWindow().getDecorView(), R.id.empty_tip_tv));
    }
}
