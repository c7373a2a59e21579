// Part of the backend stand-in for the app's PHP endpoints: the start path (home page, recommendation filters).
package com.selnerix.android.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints the app calls on start: Job.php?a=recStatusList and more.php?a=indexJobList. */
public final class CoreModule implements Module {
    /** The home carousel ("hometop10") shows at most this many jobs. */
    static final int HOME_JOBS = 10;

    @Override
    public void register(Backend backend) {
        Store store = backend.store();

        // MJobRecommendGetListMenuIdUtil: no params. Answer:
        // {"code":200,"message":"success","data":[{"tt":0,"value":"所有推荐"},{"tt":1,"value":"推荐好友"},{"tt":2,"value":"好友推荐"}]}
        backend.on("Job.php", "recStatusList", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.RecStatus s : store.recStatuses()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("tt", s.tt);
                m.put("value", s.value);
                data.add(m);
            }
            return Reply.ok(data);
        });

        // MainActivityShadow.loadData / ScrollPagerAdapter (HomePageJobListResponseModel). Params: province,
        // city, district (ids, 0 = any), uid (-1 or 0 = not logged in). Answer:
        // {"code":200,"message":"success","data":{
        //    "wdsr":"0",            String, 我的收入 (rewards and all other income of uid, yuan)
        //    "wsjl":"0",            String, 完善/注册奖励 part of it
        //    "userName":"",         String, user's name, else phone; "" without a user
        //    "vip":"",              String, "超级用户" for super users, else ""
        //    "list":[{              jobs (HomePagerJobItemEntity), highest fixed reward first, at most 10
        //       "id":"3",           String (the app does Integer.parseInt(id))
        //       "sn":"SH150603",    String, job code
        //       "name":"Android开发工程师", "com_id":1, "com_name":"上海云帆信息科技有限公司",
        //       "com_rec_fixed":"3000",  String, fixed recommendation reward
        //       "com_share":"300",       String, share reward
        //       "salary":"15000-25000元/月", "num":2, "address":"上海市徐汇区…", "publish_time":"yyyy-MM-dd"}]}}
        backend.on("more.php", "indexJobList", req -> {
            int province = req.intParam("province", 0), city = req.intParam("city", 0);
            int district = req.intParam("district", 0), uid = req.intParam("uid", -1);
            List<Store.Job> jobs = new ArrayList<>();
            for (Store.Job j : store.jobs()) {
                if ((province <= 0 || j.provinceId == province) && (city <= 0 || j.cityId == city)
                        && (district <= 0 || j.districtId == district)) {
                    jobs.add(j);
                }
            }
            jobs.sort(Comparator.comparingInt((Store.Job j) -> -j.reward).thenComparingInt(j -> j.daysAgo));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Job j : jobs.subList(0, Math.min(HOME_JOBS, jobs.size()))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(j.id));
                m.put("sn", j.sn);
                m.put("name", j.name);
                m.put("com_id", j.companyId);
                m.put("com_name", j.company);
                m.put("com_rec_fixed", String.valueOf(j.reward));
                m.put("com_share", String.valueOf(j.shareReward));
                m.put("salary", j.salary);
                m.put("num", j.wanted);
                m.put("address", j.address);
                m.put("publish_time", j.published);
                list.add(m);
            }
            Store.User user = uid > 0 ? store.user(uid) : null;
            Store.Income income = store.income(uid);
            Map<String, Object> data = new LinkedHashMap<>();
            // the same total as 收入与好友 (FriendModule's myIncome)
            double rewards = user == null ? 0 : FriendModule.rec(store, user) + FriendModule.share(store, user);
            data.put("wdsr", Store.money(income.wdsr + rewards));
            data.put("wsjl", Store.money(income.wsjl));
            data.put("userName", user == null ? "" : user.name.isEmpty() ? user.phone : user.name);
            data.put("vip", user == null ? "" : user.vip);
            data.put("list", list);
            return Reply.ok(data);
        });
    }
}
