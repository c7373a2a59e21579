/*
 * Fills in the cooperation request form reached from MoreActivity and checks the request the
 * backend stores. The industry is picked from the CommonPopDialogFragment list, and the area is
 * set by posting an AreaTotalEntity on the app's EventBus. A second job row is added before
 * sending. The backend's cooperation table must then hold one request whose cn, iid, did and data
 * match what was entered.
 */
package com.selnerix.android.ui.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.backend.Store;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.reward.CommonPopDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

public class CooperationTest extends AppTest {

    /**
     * Takes a view rather than an activity, so the same helper fills both the whole form and each
     * job row inside container_coop.
     */
    private static void type(android.view.View row, int id, String text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    @Test
    public void aCooperationRequestWithIndustryAreaAndTwoJobRowsIsStored() {
        startedNormally();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        more.findViewById(R.id.cooperation).performClick();
        // The More entry starts CommonActivity; its captured intent is replayed to build the form.
        Intent next = shadowOf(more).getNextStartedActivity();
        CommonActivity a = Robolectric.buildActivity(CommonActivity.class, next).setup().get();
        android.view.View form = a.getWindow().getDecorView();
        type(form, R.id.company_name_coop, "星河网络科技有限公司");
        type(form, R.id.name_coop, "李雷");
        type(form, R.id.phone_num_coop, "13811112222");
        type(form, R.id.cell_phone_coop, "13933334444");

        a.findViewById(R.id.field_coop).performClick();
        // The picker is a dialog fragment found by its canonical class name as tag. The wait needs
        // its view and a non-empty list, since the list may be empty until the industries arrive.
        waitFor("the industry picker", () -> {
            CommonPopDialogFragment d = (CommonPopDialogFragment) a.getSupportFragmentManager()
                    .findFragmentByTag(CommonPopDialogFragment.class.getCanonicalName());
            return d != null && d.getView() != null
                    && ((ListView) d.getView().findViewById(R.id.pop_window_lv)).getCount() > 0;
        });
        ListView industries = (ListView) a.getSupportFragmentManager()
                .findFragmentByTag(CommonPopDialogFragment.class.getCanonicalName()).getView().findViewById(R.id.pop_window_lv);
        // Position 1 in the picker is expected to show the store's industry at index 1, i.e.
        // industries in store order with no header row.
        Store.Industry industry = backend().store().industries().get(1);
        industries.performItemClick(null, 1, 1);
        assertEquals(industry.name, text(a, R.id.field_text));

        Store.Province province = backend().store().provinces().get(0);
        AreaTotalEntity area = new AreaTotalEntity();
        area.provinceEntity.id = province.id;
        area.provinceEntity.name = province.name;
        area.cityEntity.id = province.cities.get(0).id;
        area.cityEntity.name = province.cities.get(0).name;
        area.distEntity.id = province.cities.get(0).districts.get(0).id;
        area.distEntity.name = province.cities.get(0).districts.get(0).name;
        // Posting on the default EventBus sets the area without opening a picker; the district id
        // is what the stored request later holds as did.
        EventBus.getDefault().post(area);
        waitFor("the area", () -> ((TextView) a.findViewById(R.id.area_text)).getText().length() > 0);

        // The form starts with one job row; clicking add appends another, so child 1 exists only
        // after that click.
        LinearLayout rows = (LinearLayout) a.findViewById(R.id.container_coop);
        type(rows.getChildAt(0), R.id.title, "Java开发");
        type(rows.getChildAt(0), R.id.salary_range, "20-30万");
        type(rows.getChildAt(0), R.id.renshu, "2");
        a.findViewById(R.id.add).performClick();
        assertEquals(2, rows.getChildCount());
        type(rows.getChildAt(1), R.id.title, "测试工程师");
        type(rows.getChildAt(1), R.id.salary_range, "15-20万");
        type(rows.getChildAt(1), R.id.renshu, "1");
        a.findViewById(R.id.send_btn).performClick();

        waitForToast("提交成功，我们会尽快与您联系");
        // The request is found by con, which holds the contact name typed into name_coop.
        List<Map<String, Object>> stored = backend().store().where("cooperation", r -> "李雷".equals(r.get("con")));
        assertEquals(1, stored.size());
        Map<String, Object> request = stored.get(0);
        assertEquals("星河网络科技有限公司", request.get("cn"));
        // Numeric fields are read through Number so any numeric type in the stored row converts.
        assertEquals(industry.id, ((Number) request.get("iid")).intValue());
        assertEquals(area.distEntity.id, ((Number) request.get("did")).intValue());
        // data holds one map per job row in form order, with the row's title stored as job_name.
        List<?> jobs = (List<?>) request.get("data");
        assertEquals(2, jobs.size());
        assertEquals("测试工程师", ((Map<?, ?>) jobs.get(1)).get("job_name"));
    }
}
