// Part of the backend stand-in for the app's PHP endpoints: recommendations, job detail, search (search.php), my jobs.
package com.selnerix.android.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handlers for the recommendations (Job.php recommendOn, recommendSuccess, recStatus, recStatusInfo,
 * moneyConfirm and the recommenders' pictures, avatar), the job detail and collecting
 * (Job.php jobDetail, collectionJob, uncollectionJob), the search (search.php searchTime,
 * searchLength, doSearch, searchListShow, doSearchAgain, searchListDelete) and my jobs
 * (Job.php myJobList, myJobStatusChange). Job.php recStatusList is CoreModule's.
 *
 * Tables this module reads or writes in {@link Store}:
 * <pre>
 * "collection"           written here: {id, uid:int (the user), jid:int (the collected job)}
 * "recommendation"       written by RewardModule (see its row shape), read here. This module moves
 *                        "step" and "status" on ({@link #advance}, the employer's side, which the app
 *                        has no call for) and keeps the app's pay state in "pay_state" once the user
 *                        has claimed the reward (moneyConfirm).
 * "recommendation_step"  written here, one row per step after the first:
 *                        {id, rec:int (the recommendation), step:int, sinfo:String, smemo:String,
 *                        time:"yyyy-MM-dd HH:mm:ss"}
 * "search"               written here, one row per search of a logged-in user: {id, uid:int,
 *                        time:int (seconds), keywords, province, city, district (ids), cityname,
 *                        road, nong, num:int, address, lat, lng (double), distTyp, indu_id, func_id,
 *                        pos_id, seaDatTyp}
 * "my_job"               written here, one row per job matched to a user: {id, uid:int, jid:int,
 *                        read:boolean}
 * ResumeModule.RESUMES and ResumeSectionsModule.INTENT (the job intentions), written by the resume
 *                        areas, read here for the matches of my jobs.
 * </pre>
 * A user's friends are the users who registered with his phone as their referrer. The search
 * dictionaries and the step texts come from /seed-jobs.json.
 */
public final class JobsModule implements Module {
    public static final String COLLECTION = "collection";
    public static final String RECOMMENDATION = "recommendation";
    public static final String STEPS = "recommendation_step";
    public static final String SEARCH = "search";
    public static final String MY_JOB = "my_job";

    /** The app's pay_status (JobRecommendStatusDetailActivity): before success, claimable, claimed. */
    static final int PAY_NONE = 1, PAY_CLAIMABLE = 4, PAY_CLAIMED = 2;
    /** Shown for a search narrowed to no place. */
    static final String ALL_PLACES = "全国";
    /** A job whose deadline is at most this many days away is urgent. */
    static final int URGENT_DAYS = 30;

    private static final class Option { int key, days, km; String value; }

    private static final class Seed {
        List<Option> searchTime = new ArrayList<>();
        List<Option> searchLength = new ArrayList<>();
        List<String> steps = new ArrayList<>();
    }

    private static final Seed seed = Store.readSeed("seed-jobs.json", Seed.class);

    @Override
    public void register(Backend backend) {
        Store store = backend.store();

        // ---- job detail and collecting ----

        // JobDetailActivity (JobDetailResponseModel). Params: jid, uid (-1 when logged out). Answer:
        // {"code":200,"message":"success","data":{"id":1,"sn":"SH0001","jn":"Java开发工程师",
        //   "cid":1,"cn":"上海云帆信息科技有限公司","jjcd":"紧急"|"一般","smin":15000,"smax":25000,
        //   "xsje":3000 (reward),"hyfx":300 (share reward),"n":3 (wanted),"t1":"yyyy-MM-dd" (published),
        //   "t2":"yyyy-MM-dd" (deadline),"hy":"互联网/IT","address":"…","dt":duties,"dm":requirements,
        //   "mm":notes,"lat":"31.188","lng":"121.437" (the company's),"showalias":"0" (the map shows),
        //   "jobif":2 when the user collected the job, else 0}}; 400 for an unknown job.
        backend.on("Job.php", "jobDetail", req -> {
            Store.Job j = store.job(req.intParam("jid", 0));
            if (j == null) return Reply.fail("职位不存在");
            int uid = req.intParam("uid", -1);
            Store.Company c = store.company(j.companyId);
            int[] salary = salary(j.salary);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", j.id);
            d.put("sn", j.sn);
            d.put("jn", j.name);
            d.put("cid", j.companyId);
            d.put("cn", j.company);
            d.put("jjcd", LocalDate.parse(j.deadline).minusDays(URGENT_DAYS).isAfter(LocalDate.now()) ? "一般" : "紧急");
            d.put("smin", salary[0]);
            d.put("smax", salary[1]);
            d.put("xsje", j.reward);
            d.put("hyfx", j.shareReward);
            d.put("n", j.wanted);
            d.put("t1", j.published);
            d.put("t2", j.deadline);
            d.put("hy", j.industry);
            d.put("address", j.address);
            d.put("dt", j.duties);
            d.put("dm", j.requirements);
            d.put("mm", j.notes);
            d.put("lat", String.valueOf(c.lat));
            d.put("lng", String.valueOf(c.lng));
            d.put("showalias", "0");
            d.put("jobif", collected(store, uid, j.id).isEmpty() ? 0 : 2);
            return Reply.ok(d);
        });

        // JobDetailActivity's 收藏. Params: uid, jid. Answer: code 200 "收藏成功" (a "collection" row,
        // once per user and job); 400 for an unknown user or job.
        backend.on("Job.php", "collectionJob", req -> {
            int uid = req.intParam("uid", 0), jid = req.intParam("jid", 0);
            if (store.user(uid) == null) return Reply.fail("请先登录");
            if (store.job(jid) == null) return Reply.fail("职位不存在");
            if (collected(store, uid, jid).isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", uid);
                row.put("jid", jid);
                store.insert(COLLECTION, row);
            }
            return Reply.answer(200, "收藏成功");
        });

        // JobDetailActivity's 取消收藏. Params: uid, jid. Answer: code 200 "取消收藏成功"; 400 when the
        // user has not collected the job.
        backend.on("Job.php", "uncollectionJob", req -> {
            List<Map<String, Object>> rows = collected(store, req.intParam("uid", 0), req.intParam("jid", 0));
            if (rows.isEmpty()) return Reply.fail("未收藏该职位");
            for (Map<String, Object> r : rows) store.delete(COLLECTION, intOf(r.get("id")));
            return Reply.answer(200, "取消收藏成功");
        });

        // ---- recommendations ----

        // JobRecommendFragment, tab 推荐中 (RecommendOnResponseModel) and tab 推荐成功
        // (RecommendSuccessResponseModel). Params: tt (a filter of recStatusList: 推荐好友 = the
        // user's own recommendations, 好友推荐 = his friends', any other = both), uid. Recommendations
        // before the last step are "on", those at it succeeded. Answer: {"code":200,"data":[…]}, one
        // row per job and recommender, newest first:
        //   {"id":"1" (job id, String),"sn","name","com_name","com_recom":"3000","com_share":"300",
        //    "num":2 (his recommendations for the job in this list),"level":0 own / 1 a friend's,
        //    "uname":recommender's name (else phone),"img":his picture's URL,
        //    "rec_id":[{"uid":"5"}] (the recommender)}
        // 400 for an unknown user.
        backend.on("Job.php", "recommendOn", req -> recommendations(backend, req, false));
        backend.on("Job.php", "recommendSuccess", req -> recommendations(backend, req, true));

        // The recommender pictures of the rows above (a PNG coloured by the user id). Param: uid.
        backend.on("Job.php", "avatar", req -> Reply.bytes("image/png", avatar(req.intParam("uid", 0))));

        // JobRecommendStatusListActivity (RecStatusResponseModel). Params: data
        // ({"jid":12,"list":[{"uid":"7"}…]}: the recommenders; none = the user himself), jid,
        // status (1: recommendations still on, 0: succeeded ones), user_id. Answer:
        // {"code":200,"data":[{"js_id":8 (recommendation id),"name":recommended person,
        //   "info":his latest step,"time":"MM-dd HH:mm" of that step}…]} oldest first.
        backend.on("Job.php", "recStatus", req -> {
            int jid = req.intParam("jid", 0);
            boolean success = req.intParam("status", 0) == 0;
            Set<Integer> by = new HashSet<>();
            JsonObject data = new JsonParser().parse(req.param("data", "{}")).getAsJsonObject();
            if (data.has("list")) {
                for (JsonElement e : data.getAsJsonArray("list")) by.add(intOf(e.getAsJsonObject().get("uid").getAsString()));
            }
            if (by.isEmpty()) by.add(req.intParam("user_id", 0));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : store.where(RECOMMENDATION, r -> intOf(r.get("jid")) == jid
                    && by.contains(intOf(r.get("uid"))) && succeeded(r) == success)) {
                List<Map<String, Object>> steps = steps(store, r);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("js_id", intOf(r.get("id")));
                m.put("name", r.get("name"));
                m.put("info", r.get("status"));
                m.put("time", String.valueOf(steps.get(steps.size() - 1).get("time")).substring(5, 16));
                out.add(m);
            }
            return Reply.ok(out);
        });

        // JobRecommendStatusDetailActivity (RecStatusDetailResponseModel). Param: id (recommendation).
        // Answer: {"code":200,"pay_status":1|4|2…,"data":[{"sinfo":step,"time":"yyyy-MM-dd HH:mm",
        //   "smemo":note (the first row: the recommendation reason)}…]}; pay_status is 1 before the
        // last step, 4 when the reward can be claimed, then what moneyConfirm set. 400 for an unknown id.
        backend.on("Job.php", "recStatusInfo", req -> {
            Map<String, Object> r = store.find(RECOMMENDATION, req.intParam("id", 0));
            if (r == null) return Reply.fail("推荐不存在");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> s : steps(store, r)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("sinfo", s.get("sinfo"));
                m.put("time", String.valueOf(s.get("time")).substring(0, 16));
                m.put("smemo", s.get("smemo"));
                data.add(m);
            }
            Map<String, Object> m = Reply.ok(data);
            m.put("pay_status", payState(r));
            return m;
        });

        // JobRecommendStatusDetailActivity's confirm: claims the reward of a successful
        // recommendation. Param: id. Answer: code 200 "奖金申请已提交，等待审批" (pay state 4 -> 2);
        // 400 for an unknown id or a recommendation whose reward cannot be claimed (now).
        backend.on("Job.php", "moneyConfirm", req -> {
            Map<String, Object> r = store.find(RECOMMENDATION, req.intParam("id", 0));
            if (r == null) return Reply.fail("推荐不存在");
            if (payState(r) != PAY_CLAIMABLE) return Reply.fail("当前状态不能申请奖金");
            store.update(RECOMMENDATION, intOf(r.get("id")), Collections.singletonMap("pay_state", PAY_CLAIMED));
            return Reply.answer(200, "奖金申请已提交，等待审批");
        });

        // ---- search ----

        // MysearchHomeActivity's 选择日期 / 选择距离 (DateListResponseModel, DistanceResponseModel).
        // Answer: {"code":200,"data":[{"key":1,"value":"一天内"}…]}.
        backend.on("search.php", "searchTime", req -> Reply.ok(options(seed.searchTime)));
        backend.on("search.php", "searchLength", req -> Reply.ok(options(seed.searchLength)));

        // MysearchHomeActivity's search (MySearchResponseModel). Params: user_id, keywords (words
        // all found in the job's name, code, company, industry, function, position, duties or
        // requirements), province, city, district (ids, 0 = any), cityname (the located city, used
        // when no province is given), road, nong (弄), num (号, 0 = none), address (building): all
        // found in the job's address, Latitude, Longitude, distTyp (searchLength key; 1 = any),
        // indu_id, func_id, pos_id (0 = any), seaDatTyp (searchTime key; 0 = any). Answer:
        // {"code":200,"data":[{"id":1,"name","com_name","sn","address","com_recom","com_share"}…]}
        // newest first. A logged-in user's search is stored ("search").
        backend.on("search.php", "doSearch", req -> {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("uid", req.intParam("user_id", 0));
            s.put("time", (int) (System.currentTimeMillis() / 1000));
            s.put("keywords", req.param("keywords", "").trim());
            for (String k : new String[]{"province", "city", "district", "num", "distTyp", "indu_id", "func_id", "pos_id", "seaDatTyp"}) {
                s.put(k, req.intParam(k, 0));
            }
            for (String k : new String[]{"cityname", "road", "nong", "address"}) s.put(k, req.param(k, "").trim());
            s.put("lat", number(req.param("Latitude")));
            s.put("lng", number(req.param("Longitude")));
            if (store.user(intOf(s.get("uid"))) != null) store.insert(SEARCH, s);
            return Reply.ok(search(store, s));
        });

        // MysearchHomeActivity's recent searches and MySearchHistoryActivity
        // (MySearchHistoryResponseModel). Param: uid. Answer: {"code":200,"data":[{"id","user_id",
        //   "time","keywords","province","city","district","province_name","city_name",
        //   "district_name","road","nong","num":"0" when none,"address","indu_id","func_id","pos_id",
        //   "indu_name","func_name","pos_name","seadattyp_id","seadattyp":date text,"dis_id",
        //   "dis":distance text}…]} newest first; names and texts "" when not chosen. A search
        //   narrowed to no place has province_name "全国", one narrowed to the located city only has
        //   it as city_name.
        backend.on("search.php", "searchListShow", req -> {
            int uid = req.intParam("uid", 0);
            List<Map<String, Object>> rows = store.where(SEARCH, r -> intOf(r.get("uid")) == uid);
            Collections.reverse(rows);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : rows) out.add(history(store, r));
            return Reply.ok(out);
        });

        // MysearchResultListFragment for a stored search (MySearchResponseModel). Param:
        // search_list_id. Answer: the stored search run again, as doSearch; 400 with "data":[] for
        // an unknown id.
        backend.on("search.php", "doSearchAgain", req -> {
            Map<String, Object> s = store.find(SEARCH, req.intParam("search_list_id", 0));
            if (s == null) {
                Map<String, Object> m = Reply.fail("搜索记录不存在");
                m.put("data", new ArrayList<>());
                return m;
            }
            return Reply.ok(search(store, s));
        });

        // MySearchHistoryActivity's delete. Param: id. Answer: code 200 "删除成功"; 400 "删除失败"
        // for an unknown id.
        backend.on("search.php", "searchListDelete", req ->
                store.delete(SEARCH, req.intParam("id", 0)) ? Reply.answer(200, "删除成功") : Reply.fail("删除失败"));

        // ---- my jobs ----

        // MyPostActivity (MyJobListResponseModel). Param: uid. The seeded jobs that match a job
        // intention (ResumeSectionsModule.INTENT) of one of the user's resumes: the intention's
        // industry, and its function and position where chosen, and one of its places (the names
        // prov1..3 with city1..3; no city is the whole province). Each match is kept once per user
        // ("my_job"). Answer:
        // {"code":200,"data":[{"id":1 (job),"rec_id":4 (the match),"name","address","com_name","sn",
        //   "com_share","com_recom"}…]} newest job first; 400 for an unknown user.
        backend.on("Job.php", "myJobList", req -> {
            int uid = req.intParam("uid", 0);
            if (store.user(uid) == null) return Reply.fail("请先登录");
            List<Map<String, Object>> intentions = new ArrayList<>();
            for (Map<String, Object> resume : store.where(ResumeModule.RESUMES, r -> intOf(r.get("user_id")) == uid)) {
                intentions.addAll(store.where(ResumeSectionsModule.INTENT, e -> intOf(e.get("resume_id")) == intOf(resume.get("id"))));
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Job j : RewardModule.newestFirst(store.jobs())) {
                if (intentions.stream().noneMatch(e -> matches(j, e))) continue;
                List<Map<String, Object>> rows = store.where(MY_JOB, r -> intOf(r.get("uid")) == uid && intOf(r.get("jid")) == j.id);
                int recId;
                if (rows.isEmpty()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("uid", uid);
                    row.put("jid", j.id);
                    row.put("read", false);
                    recId = store.insert(MY_JOB, row);
                } else {
                    recId = intOf(rows.get(0).get("id"));
                }
                Map<String, Object> m = RewardModule.jobRow(j);
                m.put("rec_id", recId);
                out.add(m);
            }
            return Reply.ok(out);
        });

        // MyPostActivity's row tap: marks the match read. Param: rec_id. Answer: code 200; 400 for
        // an unknown match.
        backend.on("Job.php", "myJobStatusChange", req ->
                store.update(MY_JOB, req.intParam("rec_id", 0), Collections.singletonMap("read", true))
                        ? Reply.ok() : Reply.fail("记录不存在"));
    }

    /**
     * The employer's side of a recommendation, which the app has no call for: moves the
     * recommendation to its next step (the last step is a successful recommendation) with a note.
     * False when there is no such recommendation or it is at the last step already.
     */
    public static boolean advance(Store store, int recommendationId, String memo) {
        Map<String, Object> r = store.find(RECOMMENDATION, recommendationId);
        if (r == null || succeeded(r)) return false;
        int step = intOf(r.get("step")) + 1;
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("rec", recommendationId);
        s.put("step", step);
        s.put("sinfo", seed.steps.get(step));
        s.put("smemo", memo == null ? "" : memo);
        s.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        store.insert(STEPS, s);
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("step", step);
        changes.put("status", seed.steps.get(step));
        store.update(RECOMMENDATION, recommendationId, changes);
        return true;
    }

    private static Object recommendations(Backend backend, Request req, boolean success) {
        Store store = backend.store();
        int uid = req.intParam("uid", 0), tt = req.intParam("tt", 0);
        Store.User user = store.user(uid);
        if (user == null) return Reply.fail("请先登录");
        String filter = "";
        for (Store.RecStatus s : store.recStatuses()) if (s.tt == tt) filter = s.value;
        boolean own = !filter.equals("好友推荐"), friends = !filter.equals("推荐好友");
        Set<Integer> friendIds = new HashSet<>();
        for (Store.User u : store.users()) if (user.phone.equals(u.referrer)) friendIds.add(u.id);
        List<Map<String, Object>> recs = store.where(RECOMMENDATION, r -> succeeded(r) == success
                && (own && intOf(r.get("uid")) == uid || friends && friendIds.contains(intOf(r.get("uid")))));
        Collections.reverse(recs);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> r : recs) {
            int by = intOf(r.get("uid"));
            Store.Job j = store.job(intOf(r.get("jid")));
            Map<String, Object> row = rows.get(j.id + "/" + by);
            if (row == null) {
                Store.User u = store.user(by);
                row = RewardModule.jobRow(j);
                row.put("id", String.valueOf(j.id));
                row.put("num", 0);
                row.put("level", by == uid ? 0 : 1);
                row.put("uname", u == null ? "" : u.name.isEmpty() ? u.phone : u.name);
                row.put("img", "http://" + backend.hostSetting() + "api/Job.php?a=avatar&uid=" + by);
                row.put("rec_id", Collections.singletonList(Collections.singletonMap("uid", String.valueOf(by))));
                rows.put(j.id + "/" + by, row);
            }
            row.put("num", intOf(row.get("num")) + 1);
        }
        return Reply.ok(new ArrayList<>(rows.values()));
    }

    /** The recommendation's steps, oldest first: its first step (with the reason) and the later ones. */
    private static List<Map<String, Object>> steps(Store store, Map<String, Object> r) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("sinfo", seed.steps.get(0));
        first.put("smemo", r.get("reason"));
        first.put("time", r.get("time"));
        out.add(first);
        out.addAll(store.where(STEPS, s -> intOf(s.get("rec")) == intOf(r.get("id"))));
        return out;
    }

    /** Whether the recommendation has reached the last step. */
    static boolean succeeded(Map<String, Object> r) {
        return intOf(r.get("step")) >= seed.steps.size() - 1;
    }

    private static int payState(Map<String, Object> r) {
        if (r.get("pay_state") instanceof Number) return intOf(r.get("pay_state"));
        return succeeded(r) ? PAY_CLAIMABLE : PAY_NONE;
    }

    private static List<Map<String, Object>> collected(Store store, int uid, int jid) {
        return store.where(COLLECTION, r -> intOf(r.get("uid")) == uid && intOf(r.get("jid")) == jid);
    }

    private static List<Map<String, Object>> search(Store store, Map<String, Object> s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Job j : RewardModule.newestFirst(store.jobs())) if (matches(store, j, s)) out.add(RewardModule.jobRow(j));
        return out;
    }

    private static boolean matches(Store store, Store.Job j, Map<String, Object> s) {
        String text = String.join(" ", j.name, j.sn, j.company, j.industry, j.function, j.position,
                j.duties, j.requirements).toLowerCase(Locale.ROOT);
        for (String word : String.valueOf(s.get("keywords")).toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!word.isEmpty() && !text.contains(word)) return false;
        }
        int province = intOf(s.get("province"));
        if (province > 0 && j.provinceId != province) return false;
        if (intOf(s.get("city")) > 0 && j.cityId != intOf(s.get("city"))) return false;
        if (intOf(s.get("district")) > 0 && j.districtId != intOf(s.get("district"))) return false;
        String cityname = String.valueOf(s.get("cityname"));
        if (province <= 0 && !cityname.isEmpty() && !cityname.equals(j.city) && !cityname.equals(j.province)) return false;
        String road = String.valueOf(s.get("road")), nong = String.valueOf(s.get("nong")), building = String.valueOf(s.get("address"));
        if (!road.isEmpty() && !j.address.contains(road)) return false;
        if (!nong.isEmpty() && !j.address.contains(nong + "弄")) return false;
        if (intOf(s.get("num")) > 0 && !j.address.contains(intOf(s.get("num")) + "号")) return false;
        if (!building.isEmpty() && !j.address.contains(building)) return false;
        Option distance = option(seed.searchLength, intOf(s.get("distTyp")));
        if (distance != null && distance.km > 0) {
            Store.Company c = store.company(j.companyId);
            if (km((Double) s.get("lat"), (Double) s.get("lng"), c.lat, c.lng) > distance.km) return false;
        }
        if (intOf(s.get("indu_id")) > 0 && j.industryId != intOf(s.get("indu_id"))) return false;
        if (intOf(s.get("func_id")) > 0 && j.functionId != intOf(s.get("func_id"))) return false;
        if (intOf(s.get("pos_id")) > 0 && j.positionId != intOf(s.get("pos_id"))) return false;
        Option date = option(seed.searchTime, intOf(s.get("seaDatTyp")));
        return date == null || date.days <= 0 || j.daysAgo <= date.days;
    }

    /** A stored search as the history rows show it (MySearchHistoryEntity). */
    private static Map<String, Object> history(Store store, Map<String, Object> r) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.get("id"));
        m.put("user_id", r.get("uid"));
        m.put("time", r.get("time"));
        m.put("keywords", r.get("keywords"));
        for (String k : new String[]{"province", "city", "district"}) {
            int id = intOf(r.get(k));
            m.put(k, String.valueOf(id));
            m.put(k + "_name", id > 0 && store.name(id) != null ? store.name(id) : "");
        }
        if (intOf(r.get("province")) <= 0) {
            String cityname = String.valueOf(r.get("cityname"));
            if (cityname.isEmpty()) m.put("province_name", ALL_PLACES);
            else m.put("city_name", cityname);
        }
        m.put("road", r.get("road"));
        m.put("nong", r.get("nong"));
        m.put("num", String.valueOf(intOf(r.get("num"))));
        m.put("address", r.get("address"));
        for (String k : new String[]{"indu", "func", "pos"}) {
            int id = intOf(r.get(k + "_id"));
            m.put(k + "_id", String.valueOf(id));
            m.put(k + "_name", id > 0 && store.name(id) != null ? store.name(id) : "");
        }
        Option date = option(seed.searchTime, intOf(r.get("seaDatTyp")));
        m.put("seadattyp_id", String.valueOf(intOf(r.get("seaDatTyp"))));
        m.put("seadattyp", date == null || date.days <= 0 ? "" : date.value);
        Option distance = option(seed.searchLength, intOf(r.get("distTyp")));
        m.put("dis_id", String.valueOf(intOf(r.get("distTyp"))));
        m.put("dis", distance == null || distance.km <= 0 ? "" : distance.value);
        return m;
    }

    /** Whether the job fits a job intention row (see myJobList). */
    private static boolean matches(Store.Job j, Map<String, Object> e) {
        if (intOf(e.get("indu_id")) <= 0 || j.industryId != intOf(e.get("indu_id"))) return false;
        if (intOf(e.get("function_id")) > 0 && j.functionId != intOf(e.get("function_id"))) return false;
        if (intOf(e.get("position_id")) > 0 && j.positionId != intOf(e.get("position_id"))) return false;
        for (int i = 1; i <= 3; i++) {
            String province = String.valueOf(e.get("prov" + i)), city = String.valueOf(e.get("city" + i));
            if (province.equals(j.province) && (city.isEmpty() || city.equals(j.city))) return true;
        }
        return false;
    }

    private static List<Map<String, Object>> options(List<Option> options) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Option o : options) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("key", o.key);
            m.put("value", o.value);
            out.add(m);
        }
        return out;
    }

    private static Option option(List<Option> options, int key) {
        for (Option o : options) if (o.key == key) return o;
        return null;
    }

    /** "15000-25000元/月" -> {15000, 25000}; {0, 0} when it names no range. */
    private static int[] salary(String text) {
        Matcher m = Pattern.compile("(\\d+)\\D+(\\d+)").matcher(text == null ? "" : text);
        return m.find() ? new int[]{Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))} : new int[]{0, 0};
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static byte[] avatar(int uid) throws java.io.IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((uid * 0.17f) % 1f, 0.5f, 0.85f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static double number(String v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Like Store.intOf, but a decimal string counts too ("2.0" is 2). */
    static int intOf(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? 0 : (int) Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
