/*
 * Robolectric tests for the search history screen, run against the test backend that JobsAppTest
 * provides. Searches are made through MiJobApi so the backend stores them. The screen is then
 * built and polled with waitFor until its asynchronous load fills the pull-to-refresh list. Rows
 * are read newest first, and the backend store is queried directly to check what a repeat or a
 * delete sent. Two tests change the searchListShow answer of search.php: under whileDown a pull
 * must end in a toast, and under whileAnswers the list gets a bare entry.
 */
package com.selnerix.android.ui.mysearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnerix.android.R;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.backend.Reply;
import com.selnerix.android.model.mysearch.MySearchHistoryEntity;
import com.selnerix.android.model.mysearch.MySearchRequestModel;
import com.selnerix.android.ui.jobrecommend.JobsAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class MySearchHistoryActivityTest extends JobsAppTest {

    /** A nationwide search with the given keywords, through the app's call. */
    private static void search(int uid, String keywords) {
        MySearchRequestModel model = new MySearchRequestModel();
        model.user_id = uid;
        model.keywords = keywords;
        model.distTyp = 1;
        // The search must be stored before the history screen loads, so each call is awaited
        // rather than fired and forgotten.
        await("the search", h -> MiJobApi.getMysearchResultList(model, h));
    }

    private static MySearchHistoryActivity openHistory() {
        startedNormally();
        return Robolectric.buildActivity(MySearchHistoryActivity.class).setup().get();
    }

    private static ListView listOf(MySearchHistoryActivity a) {
        // The pull-to-refresh view wraps the real ListView; rows and item clicks go to the inner
        // one that getRefreshableView returns.
        return ((PullToRefreshListView) a.findViewById(R.id.history_lv)).getRefreshableView();
    }

    @Test
    public void historyListsTheSearchesRepeatsOneAndDeletesOneAfterConfirming() {
        startedNormally();
        int me = loginNewUser().getUserId();
        search(me, "Java");
        search(me, "经理");
        MySearchHistoryActivity a = Robolectric.buildActivity(MySearchHistoryActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.history_lv)).getRefreshableView();
        waitFor("the history", () -> rows(lv).size() == 2);
        // The newer search comes first, because 经理 was searched after Java.
        assertEquals(Arrays.asList("经理+全国", "Java+全国"), texts(lv, R.id.history_item_tv));

        // performItemClick positions count the header views, so header count plus one is the
        // second row, the Java search.
        lv.performItemClick(null, lv.getHeaderViewsCount() + 1, 0);
        Intent again = shadowOf(a).getNextStartedActivity();
        // The repeat must carry the id of the stored Java row, which is looked up in the backend
        // store by keyword.
        int id = ((Number) backend().store().where("search", r -> "Java".equals(r.get("keywords"))).get(0).get("id")).intValue();
        assertEquals(id, again.getBundleExtra("KEY_FRAGMENT_ARGS").getInt("search_list_id"));

        // Row 0 is the newer 经理 search; its delete icon only opens a confirmation dialog, and
        // btn_pos confirms it.
        rows(lv).get(0).findViewById(R.id.delete_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor("the deletion", () -> rows(lv).size() == 1);
        assertEquals(Arrays.asList("Java+全国"), texts(lv, R.id.history_item_tv));
        // The deletion reached the backend too, leaving one stored search for this user.
        assertEquals(1, backend().store().where("search", r -> ((Number) r.get("uid")).intValue() == me).size());
    }

    @Test
    public void aPullAfterAFailedRefreshLoadsTheHistoryAgain() {
        int me = loginNewUser().getUserId();
        search(me, "Java");
        MySearchHistoryActivity a = openHistory();
        PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.history_lv);
        waitFor("the history", () -> rows(listOf(a)).size() == 1);
        whileDown("search.php", "searchListShow", () -> {
            // Toasts are cleared first, so the toast being waited for comes from this pull and not
            // from an earlier one.
            ShadowToast.reset();
            pull(ptr);
            waitLater("the failed refresh", () -> toast() != null);
        });
        // A second search is added after the block, so a count of two proves that the next pull
        // fetched fresh data.
        search(me, "经理");
        pull(ptr);
        waitLater("the history again", () -> rows(listOf(a)).size() == 2);
    }

    @Test
    public void anEntryWithNoneOfTheFieldsShowsAnEmptyRow() {
        // A one-element array holds the activity because the lambda can only capture effectively
        // final locals.
        MySearchHistoryActivity[] a = new MySearchHistoryActivity[1];
        // The reply holds a single map with only an id, so every text field of the entity is
        // missing.
        whileAnswers("search.php", "searchListShow", req -> Reply.ok(Collections.singletonList(Collections.singletonMap("id", 1))), () -> {
            a[0] = openHistory();
            waitFor("the history", () -> rows(listOf(a[0])).size() == 1);
        });
        // A row with no fields renders as an empty string, with no plus sign.
        assertEquals(Arrays.asList(""), texts(listOf(a[0]), R.id.history_item_tv));
    }

    @Test
    public void anEntryWithoutAHouseNumberShowsItsOtherFields() {
        MySearchHistoryActivity a = openHistory();
        MySearchHistoryEntity entry = new MySearchHistoryEntity();
        entry.city_name = "上海";
        entry.num = null;
        // The adapter is built directly on a hand-made entity, so rendering is checked without a
        // backend round trip; a city with a null num shows the city alone.
        MySearchHistoryActivity.SearchHistoryAdapter adapter = a.new SearchHistoryAdapter(Arrays.asList(entry));
        assertEquals("上海", text(adapter.getView(0, null, listOf(a)), R.id.history_item_tv));
    }
}
