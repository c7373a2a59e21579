/*
 * Gives the job tests two kinds of shared helper. rows() and texts() read list items the way the
 * adapter renders them. recommend() sends a recommendation through the app's own API call, then
 * finds the resulting backend row by the fresh phone number it used.
 */
package com.selnerix.android.ui.jobrecommend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.jobrecommend.RecommendJob;
import com.selnerix.android.model.jobrecommend.SendJobRecommendRequestModel;
import com.selnerix.android.testutil.AppTest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** AppTest plus what the job, search and my-jobs tests share: list rows as drawn, recommendations. */
public abstract class JobsAppTest extends AppTest {

    /** The item rows of a list as its adapter draws them (headers and footers left out). */
    public static List<View> rows(ListView lv) {
        List<View> out = new ArrayList<>();
        ListAdapter a = lv.getAdapter();
        if (a == null) return out;
        // ListView counts header and footer views in getCount once they are added, so the loop
        // skips both. With 1 header, 3 items and 1 footer, getCount is 5 and positions 1 to 3 are
        // returned.
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
            // A null convertView asks the adapter for a new view rather than one it recycles.
            out.add(a.getView(i, null, lv));
        }
        return out;
    }

    public static List<String> texts(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(lv)) out.add(text(row, id));
        return out;
    }

    /** ruid recommends one friend for job jid through the app's call; returns the stored row's id. */
    public static int recommend(int ruid, int jid, String name, String reason) {
        // The new phone number is the only key used to find the stored row afterwards, so repeated
        // recommendations for the same job stay apart.
        String tel = newPhone();
        SendJobRecommendRequestModel model = new SendJobRecommendRequestModel();
        model.jid = jid;
        model.ruid = ruid;
        model.description = reason;
        RecommendJob friend = new RecommendJob();
        friend.setName(name);
        friend.setTel(tel);
        model.data.add(friend);
        BaseResponseModel reply = await("the recommendation", h -> MiJobApi.sendJobRecommend(model, h));
        // The reply's message becomes the assertion text, so a non-200 code reports what the
        // server answered.
        assertEquals(reply.message, 200, reply.code);
        List<Map<String, Object>> rows = backend().store().where("recommendation", r -> tel.equals(r.get("phone")));
        // The id is read through Number so any numeric type in the row converts. get(0) throws if
        // no row matched the phone.
        return ((Number) rows.get(0).get("id")).intValue();
    }
}
