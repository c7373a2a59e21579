/*
 * Tests the contact picker used to recommend friends for a job, and the send screen it leads to.
 * PhoneBook is registered as the contacts provider, so ContactListActivity reads a fixed set of
 * people. The @Before opens the picker for job 5 and waits until its list has an adapter. The
 * tests then check letter order, search by name or number, the letter index, the five-person cap,
 * and that sending stores one recommendation row per chosen friend with the reason.
 */
package com.selnerix.android.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.selnerix.android.R;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.reward.ContactInfoWithCb;
import com.selnerix.android.util.QuickIndexView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendFriendsTest extends RewardTestBase {

    /** The device's phone book: a contacts provider over an in-memory table. */
    public static class PhoneBook extends ContentProvider {
        /**
         * The list is mutable so the static block can append the Latin names after the seven given
         * entries.
         */
        static final List<String[]> PEOPLE = new ArrayList<>(List.of(new String[][]{{"张三", "13800000001"},
                {"李四", "13800000002"}, {"王五", "13800000003"}, {"赵六", "13800000004"}, {"陈七", "13800000006"},
                {"周八", "13800000007"}, {"孙九", "+86 138 0000 0008"}}));
        static {
            for (String n : "Alice Bella Dora Emma Frank Grace Henry Ivy Jack Kate Mia Nina Oscar Paul Queen Rose Tom Uma Victor".split(" ")) {
                // Each number is built from the list size at the time of adding. The first Latin
                // name, added at size 7, gets 10+7=17, which gives 15911111117; the last, at size
                // 25, gets 15911111135. So all numbers are distinct.
                PEOPLE.add(new String[]{n, "159111111" + (10 + PEOPLE.size())});
            }
        }
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database that lives as long as the
            // provider.
            db = SQLiteDatabase.create(null);
            // The columns take Phone's constant names, so queries that name those columns match
            // this table.
            db.execSQL("create table phones (" + Phone.DISPLAY_NAME + " text, " + Phone.NUMBER + " text)");
            for (String[] p : PEOPLE) db.execSQL("insert into phones values (?, ?)", p);
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored: every query reads the one table with the caller's projection,
            // selection and sort order.
            return db.query("phones", projection, selection, args, null, null, order);
        }

        /**
         * Only query is served; the other operations return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private ContactListActivity contacts;
    private ListView list;

    @Before
    public void openThePhoneBook() {
        startedNormally();
        // Registering under ContactsContract.AUTHORITY routes the picker's contact queries to
        // PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        ContactListActivity.go(detail, 5);
        contacts = open(ContactListActivity.class, started(detail));
        list = (ListView) contacts.findViewById(R.id.list);
        later(150);
        waitFor("the contacts", () -> list.getAdapter() != null);
    }

    /**
     * Returns the contact names in list order, under the current filter.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) names.add(((ContactInfoWithCb) list.getItemAtPosition(i)).getName());
        return names;
    }

    /**
     * Clicks whichever row holds the contact with this name, wherever it sits in the list.
     */
    private void tap(String name) {
        clickRow(list, o -> ((ContactInfoWithCb) o).getName().equals(name));
    }

    @Test
    public void thePhoneBookIsListedByLetterAndSearchedByNameOrNumber() {
        // Every contact is listed, and the getPinyin keys never decrease down the list.
        assertEquals(PhoneBook.PEOPLE.size(), list.getCount());
        String previous = "";
        for (int i = 0; i < list.getCount(); i++) {
            String letter = ((ContactInfoWithCb) list.getItemAtPosition(i)).getPinyin();
            assertTrue(previous + " before " + letter, previous.compareTo(letter) <= 0);
            previous = letter;
        }
        EditText search = (EditText) contacts.findViewById(R.id.connect_input);
        search.setText("王");
        assertEquals(List.of("王五"), shown());
        // A digit substring of a number finds that contact.
        search.setText("0006");
        assertEquals(List.of("陈七"), shown());
    }

    @Test
    public void aSearchTypedBeforeTheContactsAreReadIsShownOnceTheyAre() {
        // A second picker is searched at once, before its contacts are read. Once they load, it
        // must apply the pending filter and show only the match.
        ContactListActivity early = open(ContactListActivity.class, new Intent(contacts, ContactListActivity.class).putExtra("job_id", 5));
        ((EditText) early.findViewById(R.id.connect_input)).setText("王");
        later(150);
        ListView rows = (ListView) early.findViewById(R.id.list);
        waitFor("the contacts", () -> rows.getAdapter() != null);
        assertEquals(1, rows.getCount());
        assertEquals("王五", ((ContactInfoWithCb) rows.getItemAtPosition(0)).getName());
    }

    @Test
    public void contactsWithoutALetterSortLevel() {
        // Names starting with a digit have no letter, so they compare equal in both directions.
        ContactInfoWithCb one = new ContactInfoWithCb("1号", "13800000011"), two = new ContactInfoWithCb("2号", "13800000012");
        assertEquals(0, one.compareTo(two));
        assertEquals(0, two.compareTo(one));
    }

    @Test
    public void theLetterIndexJumpsToThatLetter() {
        QuickIndexView index = (QuickIndexView) contacts.findViewById(R.id.qiv_contact);
        // Multiplying by 11.5 rather than 11 aims at the middle of the K cell, not its top edge.
        float y = index.getHeight() * 11.5f / 27; // the cells from the top: "#", A, B, ... K is the 12th
        long t = SystemClock.uptimeMillis();
        index.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, y, 0));
        // Running the main looper's queued work lets the jump happen before the first visible
        // position is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The jump must put the K entry at the top of the list.
        assertEquals(shown().indexOf("Kate"), list.getFirstVisiblePosition());
    }

    @Test
    public void atMostFiveAreChosenAndNobodyIsRefused() {
        contacts.findViewById(R.id.contact_btn).performClick();
        assertEquals("至少需要选择一位好友", toast());
        // The sixth tap is refused with a toast, and exactly five stay checked.
        for (String name : new String[]{"张三", "李四", "王五", "赵六", "陈七", "周八"}) tap(name);
        assertEquals("最多只能选择5个联系人", toast());
        int checked = 0;
        for (int i = 0; i < list.getCount(); i++) {
            if (((ContactInfoWithCb) list.getItemAtPosition(i)).getChecked()) checked++;
        }
        assertEquals(5, checked);
        // Unchecking one contact frees a slot, so tapping the previously refused contact now
        // succeeds.
        tap("张三");
        tap("周八");
        // A fresh row view is built from the adapter so its checkbox shows the state the adapter
        // binds.
        assertTrue(((CheckBox) list.getAdapter().getView(shown().indexOf("周八"), null, list).findViewById(R.id.cb)).isChecked());
    }

    @Test
    public void theChosenFriendsAreRecommendedWithAReason() {
        loginNewUser();
        int uid = LoginHelper.getLoginUid();
        tap("张三");
        tap("孙九");
        tap("李四");
        contacts.findViewById(R.id.contact_btn).performClick();
        // The send screen is a CommonActivity started by the picker, listing the three chosen
        // contacts.
        CommonActivity send = open(CommonActivity.class, started(contacts));
        ListView chosen = (ListView) send.findViewById(R.id.contact_recp_lv);
        assertEquals(3, chosen.getCount());
        View third = chosen.getAdapter().getView(2, null, chosen);
        // Removing one on the send screen leaves two, and only those two are sent.
        third.findViewById(R.id.delete_icon).performClick();
        assertEquals(2, chosen.getAdapter().getCount());

        send.findViewById(R.id.btn_commit).performClick();
        assertEquals("推荐理由不能为空", toast());
        ((EditText) send.findViewById(R.id.job_forward_et)).setText("很适合这个职位");
        send.findViewById(R.id.btn_commit).performClick();
        // The reply counts the friends actually sent: 2.
        waitFor("the reply", () -> "成功推荐2位好友".equals(toast()));
        List<Map<String, Object>> rows = backend().store().where("recommendation", r -> r.get("uid").equals(uid));
        assertEquals(2, rows.size());
        for (Map<String, Object> r : rows) {
            assertEquals(5, r.get("jid"));
            // self is false on these rows, marking them as recommendations of friends rather than
            // self-recommendations.
            assertEquals(false, r.get("self"));
            assertEquals("很适合这个职位", r.get("reason"));
        }
        // A successful send closes the screen.
        assertTrue(send.isFinishing());
    }
}
