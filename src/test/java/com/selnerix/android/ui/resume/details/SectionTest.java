/*
 * Gives the section tests one way to make a new resume, open a section screen on the
 * CommonActivity host with a fragment's arguments, and drive its pickers, dialogs and lists. Each
 * action clicks a view and then idles the main looper so posted work runs before the next step,
 * while waitFor polls for loads that arrive later. A picker is found as the dialog fragment the
 * screen currently shows, and its rows are matched by BasePopEntity name. stored and storedOne
 * read the backend rows of one resume.
 */
package com.selnerix.android.ui.resume.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.backend.ResumeModule;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.bottomPopEntity.BasePopEntity;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.resume.MyResumeCurrentStatus;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.widget.DatePickerDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** What the section tests share: a new user's resume, the section screens and their pickers. */
public abstract class SectionTest extends AppTest {
    /**
     * The tests pass these two modes to the section fragments: in CREATE a save is checked against
     * an empty form, and in EDIT the screen loads what the resume already holds.
     */
    static final MyResumeCurrentStatus CREATE = MyResumeCurrentStatus.RESUME_CURRENT_STATUS_CREATE;
    static final MyResumeCurrentStatus EDIT = MyResumeCurrentStatus.RESUME_CURRENT_STATUS_EDIT;

    /** A new user's new resume, made by the app's resumeCreate call; its id. */
    static int newResume() {
        return createResume(loginNewUser().getUserId());
    }

    /** The section screen as the resume hub opens it (CommonActivity with the fragment's arguments). */
    static CommonActivity open(BaseFragment fragment, int rid, MyResumeCurrentStatus status) {
        return open(MyResumeUIHelper.setBundleForFragment(fragment, rid, status));
    }

    static CommonActivity open(Fragment withArgs) {
        Intent intent = new Intent();
        // The fragment's class name and arguments travel as the KEY_FRAGMENT_CLASS and
        // KEY_FRAGMENT_ARGS extras; the fragment instance itself is not passed.
        intent.putExtra("KEY_FRAGMENT_CLASS", withArgs.getClass().getName());
        intent.putExtra("KEY_FRAGMENT_ARGS", withArgs.getArguments());
        return open(intent);
    }

    static CommonActivity open(Intent intent) {
        startedNormally();
        // setup drives the activity through create, start and resume; idling the looper afterwards
        // lets the fragment's posted work run before the test reads the screen.
        CommonActivity a = Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The screen the activity started last (a CommonActivity). */
    static CommonActivity next(Activity from) {
        // getNextStartedActivity consumes the intent, so each started screen can be opened only
        // once; argsOfNext peeks instead and leaves the intent for next.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    static Bundle argsOfNext(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertNotNull("no screen started", intent);
        return argsOf(intent);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the view shows text (a load has arrived). */
    static void waitText(Activity a, int id, String text) {
        waitFor(text, () -> a.findViewById(id) != null && text.equals(text(a, id)));
    }

    /** Presses the title bar's 保存. */
    static void save(Activity a) {
        click(a, R.id.title_right_btn);
    }

    /** The open picker dialog (list, area or date picker) of the screen. */
    static DialogFragment picker(Activity a) {
        // The one-element array lets the lambda hand its result out. The loop keeps the last
        // dialog fragment in the manager's list that is added and not being removed, so a picker
        // that is closing is skipped.
        final DialogFragment[] found = new DialogFragment[1];
        waitFor("a picker", () -> {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && f.isAdded() && !f.isRemoving()) found[0] = (DialogFragment) f;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Picks the row named name once the open list picker has loaded it. */
    private static void pick(Activity a, String name) {
        DialogFragment dialog = picker(a);
        final ListView[] lv = new ListView[1];
        final int[] at = {-1};
        waitFor("picker row " + name, () -> {
            // The list is looked up again on each poll because the picker's rows may arrive after
            // it opens; a row whose BasePopEntity name matches records its index, and the last
            // match wins.
            lv[0] = listIn(dialog.getDialog().getWindow().getDecorView());
            if (lv[0] == null || lv[0].getAdapter() == null) return false;
            for (int i = 0; i < lv[0].getAdapter().getCount(); i++) {
                if (name.equals(((BasePopEntity) lv[0].getAdapter().getItem(i)).name)) at[0] = i;
            }
            return at[0] >= 0;
        });
        // A null view is passed because the click is given a position and id. The looper is idled
        // so the pick takes effect, which in an area picker may move on to the next level.
        lv[0].performItemClick(null, at[0], at[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the field's picker and picks the named rows in turn (province, city, district... in the area pickers). */
    static void choose(Activity a, int field, String... names) {
        // Each name waits again for an open picker before it is picked, so area names must come in
        // level order; a single name picks from a flat list.
        click(a, field);
        for (String n : names) pick(a, n);
    }

    /** Sets the open date picker to day (yyyy-MM-dd) and confirms it. */
    static void pickDate(Activity a, String day) {
        DatePickerDialogFragment dp = (DatePickerDialogFragment) picker(a);
        // setDate takes the yyyy-MM-dd text, and the confirm button hands that date to the screen.
        dp.setDate(day);
        dp.getDialog().findViewById(R.id.confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView listIn(View v) {
        // Searches depth-first and returns the first ListView in child order, or null when the
        // tree holds none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView lv = listIn(((ViewGroup) v).getChildAt(i));
                if (lv != null) return lv;
            }
        }
        return null;
    }

    /** Presses 确认 in the latest confirmation dialog. */
    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog must be the confirmation dialog, since its btn_pos button is pressed
        // without any check.
        d.findViewById(R.id.btn_pos).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list screen's ListView once it shows n rows. */
    static ListView listed(Activity a, int listId, int n) {
        ListView lv = a.findViewById(listId);
        // Waits for the exact count, so listed with 0 also checks that a list emptied after a
        // delete; an adapter that is not yet set counts as not ready.
        waitFor(n + " rows", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == n);
        return lv;
    }

    /** The rows of a section table that belong to the resume. */
    static List<Map<String, Object>> stored(String table, int rid) {
        return ResumeModule.rowsOf(backend().store(), table, rid);
    }

    static Map<String, Object> storedOne(String table, int rid) {
        List<Map<String, Object>> rows = stored(table, rid);
        // Fails unless exactly one row belongs to the resume, so both a duplicate save and a
        // missing save fail here.
        assertEquals(table + " rows", 1, rows.size());
        return rows.get(0);
    }
}
