/*
 * Shared helpers for the resume tests, built on AppTest and its backend store. Tests create
 * resumes, store section rows straight into the store, open the list screen with openList and read
 * its rows. They then answer the dialogs a row opens with confirm or sheetItem. A started
 * CommonActivity is opened from its intent with open, which first checks that the intent targets
 * CommonActivity.
 */
package com.selnerix.android.ui.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.backend.ResumeModule;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.testutil.AppTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** What the resume tests share: resumes made through the app's create call, screens, dialogs. */
public abstract class ResumeTestSupport extends AppTest {

    /** A section row as the section editors store it (see ResumeModule). */
    @SafeVarargs
    public static void storeSection(String table, int rid, Map.Entry<String, Object>... fields) {
        // A LinkedHashMap keeps the columns in insertion order; resume_id goes in first, so a
        // field with that same key would overwrite it.
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("resume_id", rid);
        for (Map.Entry<String, Object> f : fields) row.put(f.getKey(), f.getValue());
        backend().store().insert(table, row);
    }

    public static List<Map<String, Object>> resumesOf(int uid) {
        return ResumeModule.resumesOf(backend().store(), uid);
    }

    /** The list screen, once its first load has arrived with that many rows. */
    public static MyResumeActivity openList(int rows) {
        startedNormally();
        MyResumeActivity list = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
        // Waits until the first load has put exactly that many rows in the list; any other count
        // keeps it waiting.
        waitFor(rows + " resumes listed", () -> rows(list) == rows);
        return list;
    }

    public static int rows(Activity list) {
        ListView lv = list.findViewById(R.id.myResume_listView);
        // The adapter also counts the footer views, so they are subtracted to leave only the
        // resume rows.
        return lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    /** The row view of list item i, laid out as the list shows it. */
    public static View row(Activity list, int i) {
        return row((ListView) list.findViewById(R.id.myResume_listView), i);
    }

    /** The CommonActivity the intent starts (the screen's fragment added). */
    public static CommonActivity open(Intent intent) {
        // Fails with a message when nothing was started, rather than with a null pointer on
        // getComponent.
        assertNotNull("no screen started", intent);
        assertEquals(CommonActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so the fragment's view
        // exists.
        return Robolectric.buildActivity(CommonActivity.class, intent).setup().get();
    }

    /** Types into the latest AlertDialog's input and presses its confirm button. */
    public static Dialog confirm(String input) {
        Dialog d = ShadowDialog.getLatestDialog();
        // A null input skips typing, for dialogs without an edit_msg field.
        if (input != null) ((EditText) d.findViewById(R.id.edit_msg)).setText(input);
        d.findViewById(R.id.btn_pos).performClick();
        return d;
    }

    /** Clicks the item of the latest ActionSheetDialog with that text. */
    public static void sheetItem(String text) {
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            // contentEquals compares against the CharSequence, so styled text matches too, and the
            // first matching item is clicked.
            if (text.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
                return;
            }
        }
        // Reached only when no item has that text.
        throw new AssertionError("no sheet item " + text);
    }
}
