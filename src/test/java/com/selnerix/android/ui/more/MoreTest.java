/*
 * Tests the More screen and the screens it opens. openMore builds MoreActivity after
 * startedNormally. follow clicks an entry, checks which fragment the started intent names, and
 * builds CommonActivity from it. latestDialogWith waits until the latest showing dialog has a
 * given visible view. The tests cover the version label and logout, feedback sent from
 * CommonActivity and from a fragment added over More, the About Us email and service link, the
 * help WebView's title and back key, and the update prompt's download.
 */
package com.selnerix.android.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.login.UserInfoEntity;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.MainActivity;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.FragmentManagerUtil;
import com.selnerix.android.widget.CommonTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

public class MoreTest extends AppTest {

    private static MoreActivity openMore() {
        startedNormally();
        return Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    /** The screen that the More entry opens in CommonActivity. */
    private static CommonActivity follow(MoreActivity more, int entry, Class<?> fragment) {
        more.findViewById(entry).performClick();
        Intent next = shadowOf(more).getNextStartedActivity();
        // follow fails here when the entry opens a different fragment, before any activity is
        // built.
        assertEquals(fragment.getName(), next.getStringExtra("KEY_FRAGMENT_CLASS"));
        return Robolectric.buildActivity(CommonActivity.class, next).setup().get();
    }

    private static Dialog latestDialogWith(int id) {
        // A dialog only counts when it is showing and the given view exists and is visible, so a
        // dialog with that button hidden is passed over.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null
                && ShadowDialog.getLatestDialog().findViewById(id).getVisibility() == View.VISIBLE);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void moreShowsTheVersionAndLogOutTakesTheMainScreenBackToItsLoggedOutState() {
        MoreActivity more = openMore();
        assertEquals("V1.1", text(more, R.id.version_code));
        // With nobody logged in the logout button is hidden, so a user is logged in and More
        // reopened before it is clicked.
        assertEquals(View.GONE, more.findViewById(R.id.quit_btn).getVisibility());

        loginNewUser();
        more = openMore();
        more.findViewById(R.id.quit_btn).performClick();
        // Logging out finishes More at once and resets the login uid to -1.
        assertTrue(more.isFinishing());
        assertFalse(LoginHelper.isLogin());
        assertEquals(-1, LoginHelper.getLoginUid());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper applies the main screen's posted updates before visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.user_name).getVisibility());
        ((GridView) main.findViewById(R.id.mainMenu_gridView)).performItemClick(null, 0, 0);
        assertEquals("请先登录/注册！", ((TextView) latestDialogWith(R.id.btn_pos).findViewById(R.id.txt_msg)).getText().toString());
    }

    @Test
    public void feedbackIsStoredWithTheUserAndAnEmptyTextIsRefused() {
        UserInfoEntity me = loginNewUser();
        CommonActivity a = follow(openMore(), R.id.feedback, FeedbackFragment.class);
        // An empty feedback is refused with a toast read at once, without waiting for any reply.
        a.findViewById(R.id.send_btn).performClick();
        assertEquals("亲，请给点建议吧", toast());
        ((TextView) a.findViewById(R.id.feedback_tv)).setText("希望增加按城市筛选职位");
        a.findViewById(R.id.send_btn).performClick();
        waitForToast("意见反馈成功！");
        // Rows are matched by the user's uid so feedback from other users does not count.
        List<Map<String, Object>> rows = backend().store().where("feedback",
                r -> ((Number) r.get("uid")).intValue() == me.getUserId());
        assertEquals(1, rows.size());
        assertEquals("希望增加按城市筛选职位", rows.get(0).get("con"));
        // Time is moved on before isFinishing is checked, as the test expects the screen to close
        // after the success toast rather than with it.
        later(300);
        assertTrue(a.isFinishing());
    }

    @Test
    public void feedbackOnTheBackStackIsPoppedAfterSending() {
        loginNewUser();
        MoreActivity more = openMore();
        // Here the fragment is added through FragmentManagerUtil on MoreActivity's own manager
        // instead of opened in CommonActivity, and the looper is idled so its views exist.
        FeedbackFragment feedback = new FeedbackFragment();
        FragmentManagerUtil.addFragment(more.getSupportFragmentManager(), feedback);
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) more.findViewById(R.id.feedback_tv)).setText("希望增加按城市筛选职位");
        more.findViewById(R.id.send_btn).performClick();
        waitForToast("意见反馈成功！");
        later(300);
        // After sending, the fragment must be removed and its host More screen finished as well.
        assertFalse(feedback.isAdded());
        assertTrue(more.isFinishing());
    }

    @Test
    public void aboutUsShowsTheServersEmailAndOpensTheServiceText() {
        MoreActivity more = openMore();
        CommonActivity a = follow(more, R.id.about_us, AboutUsFragment.class);
        TextView email = (TextView) a.findViewById(R.id.email);
        // The email is waited for because it is filled in after the screen opens, not during
        // setup.
        waitFor("the email", () -> email.getText().length() > 0);
        assertEquals("官方邮箱：service@jobsite.example", email.getText().toString());
        // The service link starts another activity, checked only by the fragment name in its
        // intent.
        a.findViewById(R.id.service).performClick();
        assertEquals(ServiceContextFragment.class.getName(),
                shadowOf(a).getNextStartedActivity().getStringExtra("KEY_FRAGMENT_CLASS"));
    }

    @Test
    public void helpShowsTheHelpPageAndBackStepsThroughItsHistory() {
        MoreActivity more = openMore();
        more.findViewById(R.id.help).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        WebView web = (WebView) help.findViewById(R.id.web_view);
        // The help page always loads this fixed address, and the title starts as the screen's own
        // until the page reports one.
        assertEquals("http://www.jobsite.example/help/", shadowOf(web).getLastLoadedUrl());
        TextView title = (TextView) ((CommonTitleView) help.findViewById(R.id.web_view_title)).findViewById(R.id.title_tv);
        assertEquals("使用帮助", title.getText().toString());
        // onReceivedTitle is called directly on the shadow's client; the asserted title differs
        // from the reported one, so the screen changes it before showing it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "悬赏网常见问题");
        assertEquals("常见问题", title.getText().toString());

        // Two history entries give the WebView a page to go back to, so the back key calls goBack
        // once and the activity stays open.
        shadowOf(web).pushEntryToHistory("http://www.jobsite.example/help/");
        shadowOf(web).pushEntryToHistory("http://www.jobsite.example/help/register.html");
        help.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(help.isFinishing());
    }

    @Test
    public void helpKeepsItsTitleWhileThePageReportsAnEmptyOne() {
        MoreActivity more = openMore();
        more.findViewById(R.id.help).performClick();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        WebView web = (WebView) help.findViewById(R.id.web_view);
        // An empty title from the page must leave the screen's own title in place.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        TextView title = (TextView) ((CommonTitleView) help.findViewById(R.id.web_view_title)).findViewById(R.id.title_tv);
        assertEquals("使用帮助", title.getText().toString());
    }

    @Test
    public void theUpdateCheckSendsTheVersionAndOpensTheAnsweredDownload() {
        MoreActivity more = openMore();
        more.findViewById(R.id.update_version).performClick();
        // The prompt is matched by a visible btn_neg, so only the dialog offering both choices
        // counts; btn_pos then starts the download.
        Dialog prompt = latestDialogWith(R.id.btn_neg);
        assertEquals("软件版本有更新！", ((TextView) prompt.findViewById(R.id.txt_msg)).getText().toString());
        prompt.findViewById(R.id.btn_pos).performClick();
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The download address comes from the update check's answer and is opened with
        // ACTION_VIEW.
        assertEquals(Uri.parse("http://www.jobsite.example/download/selnerix-1.2.apk"), open.getData());
    }
}
