package com.selnerix.android.ui.friend;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.selnerix.android.backend.JobsModule;
import com.selnerix.android.backend.Store;
import com.selnerix.android.testutil.AppTest;

import org.junit.Before;

import java.util.LinkedHashMap;
import java.util.Map;

/** What the income-and-friends tests share: users, their recommendations, screens and rows. */
abstract class FriendTestBase extends AppTest {
    Store.User me;

    @Before
    public void logIn() {
        startedNormally();
        me = store().user(loginNewUser().getUserId());
    }

    static Store store() {
        return backend().store();
    }

    /** A user who registered with the referrer's phone. */
    static Store.User friendOf(Store.User referrer) {
        return store().addUser(newPhone(), "x", referrer.phone);
    }

    /** A recommendation of someone for the job, as RewardModule stores it; a success has reached the last step. */
    static void recommended(Store.User by, int jid, boolean succeeded) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("jid", jid);
        r.put("uid", by.id);
        r.put("self", false);
        r.put("name", "候选人");
        r.put("phone", newPhone());
        r.put("reason", "合适");
        r.put("time", "2026-01-05 10:00:00");
        r.put("step", 0);
        r.put("status", "已推荐");
        r.put("pay_status", 0);
        r.put("reward", store().job(jid).reward);
        int id = store().insert("recommendation", r);
        while (succeeded && JobsModule.advance(store(), id, "")) {
        }
    }

    static String money(int yuan) {
        return Store.money(yuan);
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }

    static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }
}
