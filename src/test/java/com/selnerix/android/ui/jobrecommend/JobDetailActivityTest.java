package com.selnerix.android.ui.jobrecommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.selnerix.android.R;
import com.selnerix.android.backend.Store;
import com.selnerix.android.ui.reward.CompanyDetailFragment;
import com.selnerix.android.ui.reward.ContactListActivity;
import com.selnerix.android.ui.reward.RecommendPopFragment;
import com.selnerix.android.ui.scanandmap.MapViewBDActivity;
import com.selnerix.android.widget.CommonTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class JobDetailActivityTest extends JobsAppTest {

    private static JobDetailActivity open(int jid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class)
                .putExtra(JobDetailActivity.KEY_JOB_ID, jid);
        JobDetailActivity a = Robolectric.buildActivity(JobDetailActivity.class, intent).setup().get();
        String name = backend().store().job(jid).name;
        waitFor("the job", () -> name.equals(text(a.getWindow().getDecorView(), R.id.mJobNameTV)));
        return a;
    }

    private static TextView collectButton(JobDetailActivity a) {
        return (TextView) ((CommonTitleView) a.findViewById(R.id.mTitleView)).getRBtnView();
    }

    private static int collections(int uid, int jid) {
        return backend().store().where("collection", r -> ((Number) r.get("uid")).intValue() == uid
                && ((Number) r.get("jid")).intValue() == jid).size();
    }

    @Test
    public void detailShowsTheJobAndACollectionIsStoredAndShownOnTheNextVisit() {
        startedNormally();
        int me = loginNewUser().getUserId();
        Store.Job job = backend().store().job(1);
        JobDetailActivity a = open(1);
        assertEquals("￥15000-25000", text(a.getWindow().getDecorView(), R.id.mSalaryTV));
        assertEquals("￥3000", text(a.getWindow().getDecorView(), R.id.mXunshangTV));
        assertEquals(job.company, text(a.getWindow().getDecorView(), R.id.mCompanyTV));
        assertEquals(job.published, text(a.getWindow().getDecorView(), R.id.mReleaseDateTV));
        assertEquals(job.notes, text(a.getWindow().getDecorView(), R.id.mBeiZhuTV));

        TextView collect = collectButton(a);
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        waitFor("the collection", () -> "取消收藏".equals(collect.getText().toString()));
        assertEquals("收藏成功", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_msg));
        assertEquals(1, collections(me, 1));

        JobDetailActivity again = open(1);
        TextView uncollect = collectButton(again);
        assertEquals("取消收藏", uncollect.getText().toString());
        uncollect.performClick();
        waitFor("the uncollection", () -> "收藏".equals(uncollect.getText().toString()));
        assertEquals(0, collections(me, 1));
    }

    @Test
    public void collectingWhenLoggedOutAsksForALogin() {
        startedNormally();
        JobDetailActivity a = open(4);
        collectButton(a).performClick();
        assertEquals("请先登录/注册！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_msg));
        assertTrue(backend().store().where("collection", r -> ((Number) r.get("jid")).intValue() == 4).isEmpty());
    }

    @Test
    public void companyAddressAndRecommendMenusOpenTheirScreens() {
        startedNormally();
        loginNewUser();
        JobDetailActivity a = open(1);
        a.findViewById(R.id.mCompanyTV).performClick();
        Intent company = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyDetailFragment.class.getCanonicalName(), company.getStringExtra("KEY_FRAGMENT_CLASS"));

        a.findViewById(R.id.mCompanyAddressTV).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        MapViewBDActivity m = Robolectric.buildActivity(MapViewBDActivity.class, map).setup().get();
        Store.Company c = backend().store().company(1);
        assertEquals(new LatLng(c.lat, c.lng), ((MapView) m.findViewById(R.id.mBDMapView)).getMap().getMarkers().get(0).getPosition());

        a.findViewById(R.id.mMenuRecommendTV).performClick();
        Intent contacts = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), contacts.getComponent().getClassName());
        assertEquals(1, contacts.getIntExtra("job_id", 0));

        a.findViewById(R.id.mMenuSelfRecommendTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(RecommendPopFragment.class.getCanonicalName()));
    }
}
