/*
 * Tests the self-recommendation dialog for job 3. The @Before logs in a new user, stores two
 * resumes for them, shows RecommendPopFragment on a FragmentActivity and waits for both resumes to
 * be listed. Tests pick a resume, type a reason, commit, then read the user's recommendation rows
 * from the store. They cover reason trimming, recreation on rotation, a reply arriving while the
 * host is stopped, input refusals and the server refusing a repeat.
 */
package com.selnerix.android.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.model.reward.ForwardResumeEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

public class RecommendSelfTest extends RewardTestBase {
    /**
     * resume holds the id of the second stored resume, the one the tests pick.
     */
    private int uid, resume;
    private RecommendPopFragment pop;
    private ActivityController<FragmentActivity> host;

    @Before
    public void showTheSelfRecommendation() {
        startedNormally();
        loginNewUser();
        uid = LoginHelper.getLoginUid();
        backend().store().insert("resume", row("user_id", uid, "resume_name", "技术简历"));
        resume = backend().store().insert("resume", row("user_id", uid, "resume_name", "产品简历"));
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        pop = new RecommendPopFragment();
        // The job id is set before show; the rotation test needs it to survive recreation.
        pop.injectRecommendId(3);
        pop.show(host.get().getSupportFragmentManager(), RecommendPopFragment.class.getCanonicalName());
        waitForResumes();
    }

    private void waitForResumes() {
        // Waiting for exactly two rows also ensures the dialog's view exists before any test uses
        // it.
        waitFor("my resumes", () -> pop.getView() != null
                && ((ListView) pop.getView().findViewById(R.id.forward_resume_lv)).getCount() == 2);
    }

    private void commit(String reason) {
        ((EditText) pop.getView().findViewById(R.id.job_forward_et)).setText(reason);
        pop.getView().findViewById(R.id.btn_commit).performClick();
    }

    private List<Map<String, Object>> mine() {
        return backend().store().where("recommendation", r -> r.get("uid").equals(uid));
    }

    @Test
    public void aChosenResumeAndAReasonAreStoredAsMySelfRecommendation() {
        clickRow(pop.getView().findViewById(R.id.forward_resume_lv), o -> ((ForwardResumeEntity) o).id == resume);
        // Spaces around the reason are trimmed before it is stored.
        commit("  三年产品经验  ");
        waitFor("the stored recommendation", () -> mine().size() == 1);
        Map<String, Object> r = mine().get(0);
        assertEquals(3, r.get("jid"));
        assertEquals(resume, r.get("rid"));
        assertEquals(true, r.get("self"));
        assertEquals("三年产品经验", r.get("reason"));
        waitFor("the reply", () -> "自荐成功".equals(toast()));
        assertFalse(pop.isAdded());
    }

    @Test
    public void aDialogRecreatedOnRotationStillRecommendsMeForTheJob() {
        // recreate rebuilds the activity, so the dialog is looked up again and the old pop
        // reference is replaced.
        host.recreate();
        pop = dialog(host.get(), RecommendPopFragment.class);
        waitForResumes();
        clickRow(pop.getView().findViewById(R.id.forward_resume_lv), o -> ((ForwardResumeEntity) o).id == resume);
        commit("三年产品经验");
        waitFor("the stored recommendation", () -> mine().size() == 1);
        assertEquals(3, mine().get(0).get("jid"));
    }

    @Test
    public void theReplyClosesTheDialogWhileTheAppIsInTheBackground() {
        clickRow(pop.getView().findViewById(R.id.forward_resume_lv), o -> ((ForwardResumeEntity) o).id == resume);
        commit("三年产品经验");
        // The host is paused and stopped before the reply comes, yet the dialog must still close
        // when it does.
        host.pause().stop();
        waitFor("the reply", () -> "自荐成功".equals(toast()));
        assertFalse(pop.isAdded());
    }

    @Test
    public void anEmptyOrLongReasonOrNoResumeIsRefused() {
        // Refusals are checked in order: a blank reason counts as empty, then 201 characters is
        // over the limit, then a valid reason with no resume chosen.
        commit("   ");
        assertEquals("请填写自荐理由", toast());
        commit(new String(new char[201]).replace('\0', '字'));
        assertEquals("自荐理由不得超过200个字符", toast());
        commit("理由");
        assertEquals("请选择简历", toast());
        later(500);
        // After the refusals nothing is stored and the dialog stays open.
        assertTrue(mine().isEmpty());
        assertTrue(pop.isAdded());
    }

    @Test
    public void aSecondSelfRecommendationForTheJobIsRefusedByTheServer() {
        // A self-recommendation for job 3 is seeded for this user, so the server refuses the
        // repeat and the count stays at one.
        backend().store().insert("recommendation", row("uid", uid, "jid", 3, "self", true, "rid", resume));
        clickRow(pop.getView().findViewById(R.id.forward_resume_lv), o -> ((ForwardResumeEntity) o).id == resume);
        commit("再试一次");
        waitFor("the refusal", () -> "您已自荐过该职位".equals(toast()));
        assertEquals(1, mine().size());
    }
}
