// Part of the backend stand-in for the app's PHP endpoints: income and friends.
package com.selnerix.android.backend;

import static com.selnerix.android.backend.Store.intOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Income and friends (FriendActivity, FriendListBootomFragment, FriendListTopFragment):
 * more.php?a=myIncome, friendIncome, myRecJobReward.
 *
 * Computed from the stored users and the "recommendation" rows (RewardModule's row shape; the
 * steps are JobsModule's). A user's friends are the users who registered with his phone as their
 * referrer. Rules, amounts in yuan:
 * <pre>
 * 推荐奖励 (rec)     the reward of each of the user's recommendations that reached the last step
 * 分享奖励 (share)   the job's share reward of each of his friends' recommendations that did
 * 带来 (brought)     the share reward his own succeeded recommendations bring his referrer
 * other income      Store.income (table "income"; its "wsjl" kind is the registration reward)
 * level              1 for a user without a known referrer, else his referrer's level + 1
 * </pre>
 */
public final class FriendModule implements Module {
    static final String REGISTER_TITLE = "注册奖励";

    @Override
    public void register(Backend backend) {
        Store store = backend.store();
        backend.on("more.php", "myIncome", req -> myIncome(store, req));
        backend.on("more.php", "friendIncome", req -> friendIncome(store, req));
        backend.on("more.php", "myRecJobReward", req -> myRecJobReward(store, req));
    }

    // The handlers are public so that a test that replaced one (Backend.override) can put it back.

    /**
     * FriendActivity (FriendIncomeResponseModel). Param: uid. Answer:
     * <pre>
     * {"code":200,"message":"success","data":{
     *   "money":"3250"     total: money1 + money2 + money3
     *   "money1":"3000"    推荐奖励 earned, "money2":"250" 分享奖励 earned (his friends' successes),
     *   "money3":"0"       other income (Store.income),
     *   "money4":"3000"    推荐奖励 of the jobs he recommended (= money1),
     *   "money5":"300"     分享奖励 his recommendations bring his referrer,
     *   "friend_level":"1",
     *   "pay_bonus":"0"    the registration reward paid ("0" when none),
     *   "zcwstitle":"注册奖励","zcwsjl":"0" (that reward),"zcwsjlTime":"yyyy-MM-dd" (registered),
     *   "hy":[{"id":7,"realname":"张三" (else phone),"friendMoney":"2850" (his total),
     *          "friendMoney01":"250" (what he brought the user)}…] his friends, in order of registration}}
     * </pre>
     * A user with no recommendation, friend or income yet gets code 200 without data ("暂无数据");
     * 400 for an unknown user.
     */
    public static Object myIncome(Store store, Request req) {
        Store.User u = store.user(req.intParam("uid", 0));
        if (u == null) return Reply.fail("用户不存在");
        Store.Income other = store.income(u.id);
        List<Map<String, Object>> hy = friendRows(store, u);
        if (hy.isEmpty() && recommendations(store, u).isEmpty() && other.wdsr == 0) return Reply.answer(200, "暂无数据");
        double rec = rec(store, u), share = share(store, u);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("money", Store.money(rec + share + other.wdsr));
        data.put("money1", Store.money(rec));
        data.put("money2", Store.money(share));
        data.put("money3", Store.money(other.wdsr));
        data.put("money4", Store.money(rec));
        data.put("money5", Store.money(brought(store, u)));
        data.put("friend_level", String.valueOf(level(store, u)));
        data.put("pay_bonus", Store.money(other.wsjl));
        data.put("zcwstitle", REGISTER_TITLE);
        data.put("zcwsjl", Store.money(other.wsjl));
        data.put("zcwsjlTime", u.registered);
        data.put("hy", hy);
        return Reply.ok(data);
    }

    /**
     * FriendListBootomFragment (FriendIncomeResponseModel). Params: uid (the friend), money1, money2
     * (the amounts of his row; not needed here). Answer: {"code":200,"message":"success","data":{
     * "name":"张三" (else phone),"money1":"2500" (his 推荐奖励),"money2":"250" (分享奖励 his
     * recommendations bring his referrer),"friend_level":"2","hy":[his friends, as myIncome]}};
     * 400 for an unknown user.
     */
    public static Object friendIncome(Store store, Request req) {
        Store.User u = store.user(req.intParam("uid", 0));
        if (u == null) return Reply.fail("用户不存在");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", name(u));
        data.put("money1", Store.money(rec(store, u)));
        data.put("money2", Store.money(brought(store, u)));
        data.put("friend_level", String.valueOf(level(store, u)));
        data.put("hy", friendRows(store, u));
        return Reply.ok(data);
    }

    /**
     * FriendListTopFragment (MyRecJobRewardResponseModel). Param: uid (the user or a friend). Answer:
     * {"code":200,"message":"success","data":[{"id":"1" (job, String),"sn","name",
     * "com_recome":"3000" (the job's reward),"com_share":"300" (its share reward),
     * "num":"2" (people he recommended for it),"rec_id":[{"uid":"5"}] (the recommender)}…]},
     * one row per job he recommended someone for, latest recommendation first; 400 for an unknown user.
     */
    public static Object myRecJobReward(Store store, Request req) {
        Store.User u = store.user(req.intParam("uid", 0));
        if (u == null) return Reply.fail("用户不存在");
        List<Map<String, Object>> recs = recommendations(store, u);
        Collections.reverse(recs);
        Map<Integer, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> r : recs) {
            Store.Job j = store.job(intOf(r.get("jid")));
            if (j == null) continue;
            Map<String, Object> row = rows.get(j.id);
            if (row == null) {
                row = new LinkedHashMap<>();
                row.put("id", String.valueOf(j.id));
                row.put("sn", j.sn);
                row.put("name", j.name);
                row.put("com_recome", String.valueOf(j.reward));
                row.put("com_share", String.valueOf(j.shareReward));
                row.put("num", "0");
                row.put("rec_id", Collections.singletonList(Collections.singletonMap("uid", String.valueOf(u.id))));
                rows.put(j.id, row);
            }
            row.put("num", String.valueOf(Integer.parseInt((String) row.get("num")) + 1));
        }
        return Reply.ok(new ArrayList<>(rows.values()));
    }

    private static List<Map<String, Object>> friendRows(Store store, Store.User u) {
        List<Map<String, Object>> hy = new ArrayList<>();
        for (Store.User f : friends(store, u)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("realname", name(f));
            m.put("friendMoney", Store.money(rec(store, f) + share(store, f) + store.income(f.id).wdsr));
            m.put("friendMoney01", Store.money(brought(store, f)));
            hy.add(m);
        }
        return hy;
    }

    private static List<Store.User> friends(Store store, Store.User u) {
        List<Store.User> out = new ArrayList<>();
        for (Store.User f : store.users()) if (f.id != u.id && u.phone.equals(f.referrer)) out.add(f);
        return out;
    }

    private static List<Map<String, Object>> recommendations(Store store, Store.User u) {
        return store.where("recommendation", r -> intOf(r.get("uid")) == u.id);
    }

    /** 推荐奖励: the rewards of his succeeded recommendations. */
    static double rec(Store store, Store.User u) {
        double sum = 0;
        for (Map<String, Object> r : recommendations(store, u)) if (JobsModule.succeeded(r)) sum += intOf(r.get("reward"));
        return sum;
    }

    /** 分享奖励 his succeeded recommendations bring his referrer. */
    static double brought(Store store, Store.User u) {
        double sum = 0;
        for (Map<String, Object> r : recommendations(store, u)) {
            Store.Job j = store.job(intOf(r.get("jid")));
            if (JobsModule.succeeded(r) && j != null) sum += j.shareReward;
        }
        return sum;
    }

    /** 分享奖励 earned: what his friends' succeeded recommendations bring him. */
    static double share(Store store, Store.User u) {
        double sum = 0;
        for (Store.User f : friends(store, u)) sum += brought(store, f);
        return sum;
    }

    static int level(Store store, Store.User u) {
        int level = 1;
        for (Store.User r = store.userByPhone(u.referrer); r != null && level <= store.users().size(); r = store.userByPhone(r.referrer)) {
            level++;
        }
        return level;
    }

    private static String name(Store.User u) {
        return u.name.isEmpty() ? u.phone : u.name;
    }
}
