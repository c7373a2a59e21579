/*
 * Opens ShareActivity after a normal start and checks its three share paths against the shared
 * backend. The QR option shows the picture the server produced for the invite link. The recommend
 * option opens a ShareDialog whose chosen target receives the title, reward-job text and link
 * through the social SDK. Both WeChat callback activities must be declared in the manifest and
 * able to start.
 */
package com.selnerix.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selnerix.android.R;
import com.selnerix.android.backend.ShareModule;
import com.selnerix.android.backend.Store;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.widget.dialog.ShareDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class ShareActivityTest extends AppTest {
    private ShareActivity share;

    @Before
    public void openShare() {
        startedNormally();
        share = Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    private boolean shown(int id) {
        return share.findViewById(id).isShown();
    }

    private String invite() {
        // The invite link, built from the same scheme and host settings that AppTest points the
        // app at.
        return "http://" + backend().hostSetting() + "invite";
    }

    @Test
    public void qrShareShowsThePictureTheServerMadeAndCancelReturns() {
        share.findViewById(R.id.share_by_zx).performClick();
        waitFor("the picture panel", () -> shown(R.id.zx_pic_layout));
        assertFalse(shown(R.id.share_layout));
        // The last row of the backend's QR table is the most recent request, and its text must be
        // the invite link.
        List<Map<String, Object>> made = backend().store().table(ShareModule.QR_TABLE);
        assertEquals(invite(), made.get(made.size() - 1).get("text"));
        ImageView picture = (ImageView) share.findViewById(R.id.zx_img);
        // The picture loads after the panel shows, so it needs its own wait.
        waitFor("the picture", () -> picture.getDrawable() != null);

        share.findViewById(R.id.cancel_btn).performClick();
        assertTrue(shown(R.id.share_layout));
        assertFalse(shown(R.id.zx_pic_layout));
    }

    @Test
    public void recommendShareOffersTheTargetsAndHandsTheChosenOneTheContent() {
        share.findViewById(R.id.share_by_recommend).performClick();
        PopupWindow[] targets = new PopupWindow[1];
        // The assignment in the condition keeps the latest popup seen, and that popup must also be
        // showing.
        waitFor("the share targets", () -> (targets[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && targets[0].isShowing());
        assertTrue(targets[0] instanceof ShareDialog);

        targets[0].getContentView().findViewById(R.id.mWXView).performClick();
        SocializeEntity posted = UMSocialService.getLastPostedShare();
        assertEquals(SHARE_MEDIA.WEIXIN, posted.getPlatform());
        BaseShareContent content = (BaseShareContent) posted.getContent();
        assertEquals(ShareModule.TITLE, content.getTitle());
        int rewardJobs = 0;
        for (Store.Job j : backend().store().jobs()) if (j.reward > 0) rewardJobs++;
        // The share text must begin with the count of jobs whose reward is above zero, followed by
        // the reward-job phrase, e.g. 3 such jobs give a text starting 3个悬赏职位; the text itself is
        // the failure message.
        assertTrue(content.getShareContent(), content.getShareContent().startsWith(rewardJobs + "个悬赏职位"));
        assertEquals(invite(), content.getTargetUrl());
        // Choosing a target must also close the popup.
        assertFalse(targets[0].isShowing());
    }

    @Test
    public void bothWeChatCallbackScreensAreDeclaredAndStart() throws PackageManager.NameNotFoundException {
        for (Class<? extends Activity> screen : List.of(com.selnerix.android.wxapi.WXEntryActivity.class,
                com.sybevel.wxapi.WXEntryActivity.class)) {
            // getActivityInfo throws NameNotFoundException when the activity is not declared, so
            // each class is checked for a declaration and then actually built.
            assertNotNull(share.getPackageManager().getActivityInfo(new ComponentName(share, screen), 0));
            assertNotNull(Robolectric.buildActivity(screen).setup().get());
        }
    }
}
