/*
 * Opens reward screens that no flow in these tests reaches, each with the intent extras it reads.
 * It then follows what they start, checking that ids and chosen data travel on in the next intent.
 * Some tests build the activity or fragment with a Robolectric controller so they can drive pause,
 * stop, destroy or recreate, and check EventBus registration or that a restored picker removes
 * itself.
 */
package com.selnerix.android.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.reward.CityEntity;
import com.selnerix.android.model.reward.ContactInfoWithCb;
import com.selnerix.android.model.reward.RewardJobEntity;
import com.selnerix.android.ui.MJApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Screens nothing starts still open with the extras they read. */
public class UnstartedScreensTest extends RewardTestBase {

    @Before
    public void start() {
        startedNormally();
    }

    @Test
    public void theRewardJobDetailHandsItsJobOnToTheCompanyAndTheContacts() {
        RewardJobEntity job = new RewardJobEntity();
        // Only the id is set. The detail screen must work from this extra alone.
        job.id = 4;
        RewardJobDetailActivity detail = open(RewardJobDetailActivity.class,
                new Intent(MJApplication.getApplication(), RewardJobDetailActivity.class).putExtra("RewardJobEntity", job));

        detail.findViewById(R.id.mCompanyTV).performClick();
        // The started intent is opened as a CommonActivity. The test expects the seeded job 4 to
        // belong to store company 2.
        CommonActivity company = open(CommonActivity.class, started(detail));
        waitFor("the job's company", () -> ((TextView) company.findViewById(R.id.com_name)).getText()
                .toString().equals(backend().store().company(2).name));

        detail.findViewById(R.id.mMenuRecommendTV).performClick();
        // The recommend menu passes the same job id on under the key job_id.
        assertEquals(4, started(detail).getExtras().getInt("job_id"));
    }

    @Test
    public void theContactScreenTakesAFriendTypedByHandOrFromThePhoneBook() {
        // Routes contacts queries to RecommendFriendsTest's PhoneBook provider, so the phone-book
        // page lists its PEOPLE.
        Robolectric.setupContentProvider(RecommendFriendsTest.PhoneBook.class, ContactsContract.AUTHORITY);
        ContactActivity screen = open(ContactActivity.class,
                new Intent(MJApplication.getApplication(), ContactActivity.class).putExtra("job_id", 6));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
        screen.findViewById(R.id.hand_btn).performClick();
        // With both fields empty the button only shows this toast.
        assertEquals("请填写好友姓名和手机号", toast());
        ((EditText) screen.findViewById(R.id.hand_name_et)).setText("钱十");
        ((EditText) screen.findViewById(R.id.hand_phone_et)).setText("13900000010");
        screen.findViewById(R.id.hand_btn).performClick();

        // The chosen friend goes on to a CommonActivity. Its fragment-args bundle carries the list
        // (one entry) and the job id 6 taken from this screen's extra.
        CommonActivity send = open(CommonActivity.class, started(screen));
        ListView chosen = (ListView) send.findViewById(R.id.contact_recp_lv);
        assertEquals("钱十", ((ContactInfoWithCb) chosen.getItemAtPosition(0)).getName());
        ArrayList<?> args = (ArrayList<?>) send.getIntent().getBundleExtra("KEY_FRAGMENT_ARGS").getSerializable("listdata");
        assertEquals(1, args.size());
        assertEquals(6, send.getIntent().getBundleExtra("KEY_FRAGMENT_ARGS").getInt("job_id"));

        ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Lets the switch to the phone-book page run before its list is read.
        later(150);
        ListView book = (ListView) screen.findViewById(R.id.list);
        waitFor("the phone book", () -> book.getAdapter() != null
                && book.getCount() == RecommendFriendsTest.PhoneBook.PEOPLE.size());
    }

    @Test
    public void theCitySelectionListsTheProvincesCities() {
        CitySelectActivity cities = open(CitySelectActivity.class, new Intent(MJApplication.getApplication(),
                CitySelectActivity.class).putExtra("province_id", 440000).putExtra("province_name", "广东省"));
        ListView list = (ListView) cities.findViewById(R.id.city_lv);
        waitFor("the cities", () -> list.getAdapter() != null);
        // Position 1 is checked because the test expects 广州市 there for province 440000.
        assertEquals("广州市", ((CityEntity) list.getItemAtPosition(1)).name);
        clickRow(list, o -> ((CityEntity) o).name.equals("深圳市"));
        // Choosing a city closes the selection screen.
        assertTrue(cities.isFinishing());
    }

    @Test
    public void aClosedCitySelectionLeavesTheEventBus() {
        ActivityController<CitySelectActivity> cities = Robolectric.buildActivity(CitySelectActivity.class,
                new Intent(MJApplication.getApplication(), CitySelectActivity.class).putExtra("province_id", 440000)).setup();
        // Runs the full lifecycle down to destroy. After that the activity must no longer be
        // registered on the default EventBus.
        cities.pause().stop().destroy();
        assertFalse(de.greenrobot.event.EventBus.getDefault().isRegistered(cities.get()));
    }

    @Test
    public void theBottomPickerRecreatedOnRotationClosesItself() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        String tag = MBottomPopDialogFragment.class.getCanonicalName();
        // The list is a mutable ArrayList copy, and the callback does nothing. After recreate the
        // restored picker is expected to be gone.
        MBottomPopDialogFragment.newInstance("请选择", new ArrayList<>(List.of("一", "二")), content -> { })
                .show(host.get().getSupportFragmentManager(), tag);
        shadowOf(Looper.getMainLooper()).idle();
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag(tag));
    }
}
