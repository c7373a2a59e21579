package com.selnerix.android.ui.jobrecommend;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerix.android.api.HttpResponseHandler;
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
        for (int i = lv.getHeaderViewsCount(); i < a.getCount() - lv.getFooterViewsCount(); i++) {
            out.add(a.getView(i, null, lv));
        }
        return out;
    }

    public static List<String> texts(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows(lv)) out.add(text(row, id));
        return out;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** ruid recommends one friend for job jid through the app's call; returns the stored row's id. */
    public static int recommend(int ruid, int jid, String name, String reason) {
        String tel = newPhone();
        SendJobRecommendRequestModel model = new SendJobRecommendRequestModel();
        model.jid = jid;
        model.ruid = ruid;
        model.description = reason;
        RecommendJob friend = new RecommendJob();
        friend.setName(name);
        friend.setTel(tel);
        model.data.add(friend);
        final BaseResponseModel[] reply = new BaseResponseModel[1];
        MiJobApi.sendJobRecommend(model, new HttpResponseHandler<BaseResponseModel>() {
            @Override
            protected void onSuccess(BaseResponseModel obj) {
                reply[0] = obj;
            }

            @Override
            protected void onFail(int code, String msg) {
                reply[0] = new BaseResponseModel();
                reply[0].message = msg;
            }

            @Override
            protected void onFinish() {
            }
        });
        waitFor("the recommendation", () -> reply[0] != null);
        assertEquals(reply[0].message, 200, reply[0].code);
        List<Map<String, Object>> rows = backend().store().where("recommendation", r -> tel.equals(r.get("phone")));
        return ((Number) rows.get(0).get("id")).intValue();
    }
}
