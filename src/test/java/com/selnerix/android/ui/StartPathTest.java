/*
 * Follows the app's start sequence through Robolectric. The first splash leads to the welcome
 * pages, whose start button on the third page opens MainActivity, and a second splash then goes
 * straight to MainActivity. It also checks that the main screen's carousel shows a job seeded on
 * the backend and that its eight-item menu asks a logged-out user to log in.
 */
package com.selnerix.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.selnerix.android.R;
import com.selnerix.android.backend.Store;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.login.LoginAndRegisterActivity;
import com.selnerix.android.widget.ScrollViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartPathTest extends AppTest {

    private static Intent nextScreen(Activity from) {
        final Intent[] next = new Intent[1];
        // Same poll as AppTest.started; each intent it finds is taken off the queue.
        waitFor("the next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void firstStartShowsTheWelcomePagesAndALaterStartTheMainScreen() {
        Intent next = nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(WelcomePagerActivity.class.getName(), next.getComponent().getClassName());

        Activity welcome = Robolectric.buildActivity(WelcomePagerActivity.class, next).setup().get();
        ((ViewPager) welcome.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // The pager was moved to index 2 without animation just before, so the button's page is
        // current when it is clicked.
        welcome.findViewById(R.id.start_experience_btn).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(welcome).getComponent().getClassName());

        // The first pass through the welcome screen is remembered, so this fresh splash skips it.
        next = nextScreen(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheSeededJobsAndAsksALoggedOutUserToLogIn() {
        startedNormally();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScrollViewPager carousel = (ScrollViewPager) main.findViewById(R.id.scroll_vp);
        // The carousel fills in after its reply arrives, so the wait ends once a job name view
        // exists.
        waitFor("the carousel", () -> carousel.findViewById(R.id.tv_hometop10_joblist_item_job_name) != null);
        String shown = text(carousel, R.id.tv_hometop10_joblist_item_job_name);
        boolean seeded = false;
        for (Store.Job job : backend().store().jobs()) {
            // The shown name passes if it equals the name of any seeded job.
            seeded |= job.name.equals(shown);
        }
        assertTrue(shown, seeded);

        GridView grid = (GridView) main.findViewById(R.id.mainMenu_gridView);
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Confirming the dialog's positive button must open the login screen.
        prompt.findViewById(R.id.btn_pos).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
