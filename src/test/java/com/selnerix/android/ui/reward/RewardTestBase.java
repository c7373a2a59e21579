/*
 * Shared helpers for the reward screens' tests. They read and click list rows through the
 * adapter's items rather than through the text on screen, and find dialog fragments by the
 * class-name tag the screens use. Lists can be plain ListViews or PullToRefreshListViews, which
 * list unwraps.
 */
package com.selnerix.android.ui.reward;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.testutil.AppTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the reward screens' tests share: reading and clicking lists, dialogs. */
abstract class RewardTestBase extends AppTest {

    static ListView list(View v) {
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The names of the jobs a job list shows, in order. */
    static List<String> jobs(View listView) {
        List<String> names = new ArrayList<>();
        Adapter a = list(listView).getAdapter();
        // A missing adapter gives an empty list. Items that are not RewardJobEntity are skipped.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (a.getItem(i) instanceof RewardJobEntity) names.add(((RewardJobEntity) a.getItem(i)).name);
        }
        return names;
    }

    /** Clicks the first row whose item passes the test, with the row view the adapter makes. */
    static void clickRow(View listView, java.util.function.Predicate<Object> which) {
        ListView lv = list(listView);
        // Rows are matched on the adapter's item, and the first match wins.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (which.test(lv.getItemAtPosition(i))) {
                lv.performItemClick(row(lv, i), i, lv.getItemIdAtPosition(i));
                return;
            }
        }
        // Fails the test when no item matches.
        throw new AssertionError("no such row");
    }

    static void clickJob(View listView, String name) {
        clickRow(listView, o -> o instanceof RewardJobEntity && ((RewardJobEntity) o).name.equals(name));
    }

    /** The dialog fragment the activity shows under the tag the screens use (their class name). */
    static <T extends DialogFragment> T dialog(FragmentActivity act, Class<T> type) {
        final Object[] f = new Object[1];
        // The lambda stores the fragment it found in the array, so the value checked by the wait
        // is the one returned. A null view also keeps the wait going, because pick reads the
        // fragment's views.
        waitFor(type.getSimpleName(), () -> (f[0] = act.getSupportFragmentManager()
                .findFragmentByTag(type.getCanonicalName())) != null && ((T) f[0]).getView() != null);
        return type.cast(f[0]);
    }

    /** Waits until the picker's list has rows, then clicks the row with that name. */
    static void pick(DialogFragment d, int listId, String name) {
        View lv = d.getView().findViewById(listId);
        waitFor("rows of " + d, () -> ((ListView) lv).getAdapter() != null && ((ListView) lv).getCount() > 0);
        // Every row item is cast to BasePopEntity, so this works only for lists whose items are of
        // that type.
        clickRow(lv, o -> name.equals(((com.selnerix.android.model.bottomPopEntity.BasePopEntity) o).name));
        // Runs work the click posted, such as showing the next picker, before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keys and values alternate, and keys must be Strings. A later duplicate key overwrites an
     * earlier one. An odd number of arguments throws ArrayIndexOutOfBoundsException.
     */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
