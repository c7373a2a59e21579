// Part of the backend stand-in for the app's PHP endpoints: reward jobs, collected jobs, a company's
// detail and jobs, self-recommendation and recommending friends, and the shared area/industry lists.
package com.selnerix.android.backend;

import static com.selnerix.android.backend.Store.intOf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Handlers for reward jobs (Job.php jobList, myJobCollectList, allJob, RecommendSelf,
 * RecommendSelfInsert, jobRecommend), company detail (client.php?action=detail) and the shared
 * dictionaries (Common.php getProvince, provinceChange, cityChange, IndustryContent,
 * IndustryChange, FunctionChange).
 *
 * Tables this module reads or writes in {@link Store}:
 * <pre>
 * "collection"      written by the jobs area (collectionJob/uncollectionJob), read here:
 *                   {id, uid:int (the user), jid:int (the collected job)}
 * "resume"          written by the resume area (ResumeModule.RESUMES), read here:
 *                   {id, user_id:int (the owner), resume_name:String, ...}
 * "recommendation"  written here (RecommendSelfInsert, jobRecommend), read by the jobs and friend
 *                   areas. One row per recommended person and job:
 *   id          int     row id (Store.insert)
 *   jid         int     the job
 *   uid         int     the recommender (for a self-recommendation: the user himself)
 *   self        boolean true: 自荐 (RecommendSelfInsert); false: 推荐好友 (jobRecommend)
 *   rid         int     the resume sent with a self-recommendation; 0 for a friend
 *   name        String  the recommended person's name (self: the user's name, else his phone)
 *   phone       String  the recommended person's phone
 *   reason      String  the recommendation reason (the app's "description")
 *   time        String  "yyyy-MM-dd HH:mm:ss" when it was made
 *   step        int     progress of the recommendation, 0 = just recommended (later steps are the
 *                       jobs area's)
 *   status      String  text of the step, "已推荐" at step 0
 *   pay_status  int     0 = reward not paid, 1 = paid
 *   reward      int     the job's fixed reward (yuan) when the recommendation was made
 * </pre>
 * Region and industry ids 0 mean "any" (不限). Seeded welfare tags per company come from
 * /seed-reward.json.
 */
public final class RewardModule implements Module {
    /** Shown as the place of a list that is not narrowed to a place. */
    static final String ALL_PLACES = "全国";

    private Map<String, List<String>> welfare = new LinkedHashMap<>();

    @Override
    public void register(Backend backend) {
        Store store = backend.store();
        readSeed();

        // RewardFragment.loadData (RewardListResponseModel). Params: province, city, district,
        // indu_id (ids, 0 = any), cityname (the located city's name; used only when no region id
        // is given). Answer: {"code":200,"message":"success","data":[job rows, see jobRow],
        //   "flag":true,          false when the located city has no jobs and all jobs are listed
        //   "location":"上海市"}   the place the list is for; "全国" when not narrowed
        backend.on("Job.php", "jobList", req -> {
            int province = req.intParam("province", 0), city = req.intParam("city", 0);
            int district = req.intParam("district", 0), indu = req.intParam("indu_id", 0);
            String cityname = req.param("cityname", "").trim();
            boolean byName = province <= 0 && city <= 0 && district <= 0 && !cityname.isEmpty();
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Job j : newestFirst(store.jobs())) {
                if ((province <= 0 || j.provinceId == province) && (city <= 0 || j.cityId == city)
                        && (district <= 0 || j.districtId == district) && (indu <= 0 || j.industryId == indu)
                        && (!byName || cityname.equals(j.city) || cityname.equals(j.province))) {
                    data.add(jobRow(j));
                }
            }
            boolean flag = true;
            String location = byName ? cityname
                    : district > 0 ? store.name(district) : city > 0 ? store.name(city)
                    : province > 0 ? store.name(province) : ALL_PLACES;
            if (byName && data.isEmpty()) {
                // No jobs in the located city: every job (of the industry) is listed instead.
                flag = false;
                location = ALL_PLACES;
                for (Store.Job j : newestFirst(store.jobs())) {
                    if (indu <= 0 || j.industryId == indu) data.add(jobRow(j));
                }
            }
            Map<String, Object> m = Reply.ok(data);
            m.put("flag", flag);
            m.put("location", location == null ? ALL_PLACES : location);
            return m;
        });

        // myJobCollectFragment (MyRewardListResponseModel). Param: uid. Answer: the jobs the user
        // collected (table "collection"), last collected first, as job rows; [] for none.
        backend.on("Job.php", "myJobCollectList", req -> {
            int uid = req.intParam("uid", 0);
            List<Map<String, Object>> rows = store.where(JobsModule.COLLECTION, r -> intOf(r.get("uid")) == uid);
            Collections.reverse(rows);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                Store.Job j = store.job(intOf(r.get("jid")));
                if (j != null) data.add(jobRow(j));
            }
            return Reply.ok(data);
        });

        // FullCompanyJobsFragment (FullJobsListResponseModel). Params: cd (company id), showalias
        // (whether the company shows its name; not a filter). Answer: the company's jobs as job rows.
        backend.on("Job.php", "allJob", req -> {
            int cd = req.intParam("cd", 0);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Job j : newestFirst(store.jobs())) {
                if (j.companyId == cd) data.add(jobRow(j));
            }
            return Reply.ok(data);
        });

        // CompanyDetailFragment (CompanyDetailResponseModel). Params: id (company; 0 = the company
        // of job jid), jid. Answer: {"code":200,"message":"success","data":{"id":1,"name":…,
        //   "short_name":…,"intro":…,"telephone":…,"hy_id":1,"hy_name":"互联网/IT",
        //   "showalias":"0",   "0": the full address is shown and the map opens
        //   "address":[{"province","city","district","road","address_all","lat","lng"}],
        //   "fl":[{"id":1,"name":"五险一金"}]}}          welfare tags
        // or {"code":400,"message":"公司不存在"}.
        backend.on("client.php", "detail", req -> {
            Store.Company c = store.company(req.intParam("id", 0));
            Store.Job job = store.job(req.intParam("jid", 0));
            if (c == null && job != null) c = store.company(job.companyId);
            if (c == null) return Reply.fail("公司不存在");
            Map<String, Object> address = new LinkedHashMap<>();
            address.put("province", c.province);
            address.put("city", c.city);
            address.put("district", c.district);
            address.put("road", c.road);
            address.put("address_all", (c.province.equals(c.city) ? c.city : c.province + c.city) + c.district + c.road);
            address.put("lat", String.valueOf(c.lat));
            address.put("lng", String.valueOf(c.lng));
            List<Map<String, Object>> fl = new ArrayList<>();
            for (String tag : welfare.getOrDefault(String.valueOf(c.id), Collections.emptyList())) {
                fl.add(named(fl.size() + 1, tag));
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", c.id);
            d.put("name", c.name);
            d.put("short_name", c.alias);
            d.put("intro", c.intro);
            d.put("telephone", c.phone);
            d.put("hy_id", c.industryId);
            d.put("hy_name", c.industry);
            d.put("showalias", "0");
            d.put("address", Collections.singletonList(address));
            d.put("fl", fl);
            return Reply.ok(d);
        });

        // RecommendPopFragment (ForwardResumeListResponse). Param: uid. Answer: the user's resumes
        // (table "resume", by user_id): [{"id":3,"resume_name":"我的简历"}]; [] for none.
        backend.on("Job.php", "RecommendSelf", req -> {
            int uid = req.intParam("uid", 0);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> r : store.where(ResumeModule.RESUMES, r -> intOf(r.get("user_id")) == uid)) {
                Object name = r.get("resume_name");
                data.add(named(intOf(r.get("id")), name == null ? "" : String.valueOf(name), "resume_name"));
            }
            return Reply.ok(data);
        });

        // RecommendPopFragment commit. Params: rid (resume), jid, ruid (the user), description.
        // Answer: code 200 "自荐成功" (stored as a recommendation row with self=true); 401 when the
        // user already recommended himself for the job; 400 for an unknown user, job or resume, or
        // a reason that is empty or over 200 characters.
        backend.on("Job.php", "RecommendSelfInsert", req -> {
            int uid = req.intParam("ruid", 0), jid = req.intParam("jid", 0), rid = req.intParam("rid", 0);
            String reason = req.param("description", "").trim();
            Store.User user = store.user(uid);
            Store.Job job = store.job(jid);
            Map<String, Object> resume = store.find(ResumeModule.RESUMES, rid);
            if (user == null) return Reply.fail("请先登录");
            if (job == null) return Reply.fail("职位不存在");
            if (resume == null || intOf(resume.get("user_id")) != uid) return Reply.fail("简历不存在");
            if (reason.isEmpty() || reason.length() > 200) return Reply.fail("自荐理由为1到200个字符");
            if (!store.where(JobsModule.RECOMMENDATION, r -> Boolean.TRUE.equals(r.get("self"))
                    && intOf(r.get("uid")) == uid && intOf(r.get("jid")) == jid).isEmpty()) {
                return Reply.answer(401, "您已自荐过该职位");
            }
            store.insert(JobsModule.RECOMMENDATION, recommendation(job, uid, true, rid,
                    user.name.isEmpty() ? user.phone : user.name, user.phone, reason));
            return Reply.answer(200, "自荐成功");
        });

        // RecommendFriendFragment (MiJobApi.sendJobRecommend). Params: data (the whole request as
        // JSON: {"jid":1,"data":[{"name":"张三","tel":"13800000000"}],"description":…,"ruid":5}),
        // description, ruid. Answer: code 200 "成功推荐N位好友" (one recommendation row per friend
        // not yet recommended for the job by anyone); 400 for an unknown user or job, no friends, an
        // empty or over-long reason, or when every friend was already recommended.
        backend.on("Job.php", "jobRecommend", req -> {
            JsonObject body = new JsonParser().parse(req.param("data", "{}")).getAsJsonObject();
            int uid = req.intParam("ruid", 0);
            int jid = body.has("jid") ? body.get("jid").getAsInt() : 0;
            String reason = req.param("description", "").trim();
            JsonArray friends = body.has("data") ? body.getAsJsonArray("data") : new JsonArray();
            Store.Job job = store.job(jid);
            if (store.user(uid) == null) return Reply.fail("请先登录");
            if (job == null) return Reply.fail("职位不存在");
            if (friends.size() == 0) return Reply.fail("至少需要选择一位好友");
            if (reason.isEmpty() || reason.length() > 200) return Reply.fail("推荐理由为1到200个字符");
            int added = 0;
            for (JsonElement e : friends) {
                JsonObject f = e.getAsJsonObject();
                String name = text(f, "name"), tel = text(f, "tel");
                if (tel.isEmpty() || !store.where(JobsModule.RECOMMENDATION, r -> !Boolean.TRUE.equals(r.get("self"))
                        && intOf(r.get("jid")) == jid && tel.equals(r.get("phone"))).isEmpty()) {
                    continue;
                }
                store.insert(JobsModule.RECOMMENDATION, recommendation(job, uid, false, 0, name, tel, reason));
                added++;
            }
            if (added == 0) return Reply.fail("这些好友已被推荐过该职位");
            return Reply.answer(200, "成功推荐" + added + "位好友");
        });

        // AreaPopDialogFragment (ProvinceListResponse). Params: unlimited (0: the list starts with
        // "请选择", for forms that may clear the place), flag (true: it starts with "全国").
        // Answer: {"code":200,"data":[{"id":310000,"name":"上海市","iszxs":true}…],"is_zxs":false};
        // iszxs marks a municipality (one city of the same name).
        backend.on("Common.php", "getProvince", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            if (req.intParam("unlimited", 1) == 0) data.add(province(0, "请选择", false));
            if (Boolean.parseBoolean(req.param("flag", "false"))) data.add(province(0, ALL_PLACES, false));
            for (Store.Province p : store.provinces()) data.add(province(p.id, p.name, municipality(p)));
            Map<String, Object> m = Reply.ok(data);
            m.put("is_zxs", false);
            return m;
        });

        // CityPopDialogFragment (CityListResponseModel). Param: p_id. Answer: {"code":200,
        // "data":[{"id":0,"name":<the province>}, cities…], "is_zxs":false}; for a municipality
        // ("is_zxs":true) the rows after the first are its districts. Row 0 stands for the whole
        // province.
        backend.on("Common.php", "provinceChange", req -> {
            int pid = req.intParam("p_id", 0);
            List<Map<String, Object>> data = new ArrayList<>();
            boolean zxs = false;
            for (Store.Province p : store.provinces()) {
                if (p.id != pid) continue;
                zxs = municipality(p);
                data.add(named(0, p.name));
                for (Store.City c : p.cities) {
                    if (zxs) {
                        for (Store.Named d : c.districts) data.add(named(d.id, d.name));
                    } else {
                        data.add(named(c.id, c.name));
                    }
                }
            }
            Map<String, Object> m = Reply.ok(data);
            m.put("is_zxs", zxs);
            return m;
        });

        // DistPopDialogFragment (DistListResponseModel). Param: c_id. Answer: {"code":200,
        // "data":[{"id":0,"name":<the city>}, districts…]}; [] for an unknown city. Row 0 stands
        // for the whole city.
        backend.on("Common.php", "cityChange", req -> {
            int cid = req.intParam("c_id", 0);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Province p : store.provinces()) {
                for (Store.City c : p.cities) {
                    if (c.id != cid) continue;
                    data.add(named(0, c.name));
                    for (Store.Named d : c.districts) data.add(named(d.id, d.name));
                }
            }
            return Reply.ok(data);
        });

        // Industry picker (InduListResponse). Param: flag (true: starts with {0,"不限"}).
        // Answer: {"code":200,"data":[{"indu_id":1,"indu_name":"互联网/IT","id":1,"name":…}]}.
        backend.on("Common.php", "IndustryContent", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            if (Boolean.parseBoolean(req.param("flag", "false"))) data.add(option(0, "不限", "indu"));
            for (Store.Industry i : store.industries()) data.add(option(i.id, i.name, "indu"));
            return Reply.ok(data);
        });

        // Function picker (FuncResponseModel). Params: indu_id, flag (true: starts with {0,"不限"}).
        // Answer: {"code":200,"data":[{"func_id":101,"func_name":"软件开发","id":101,"name":…}]}.
        backend.on("Common.php", "IndustryChange", req -> {
            int indu = req.intParam("indu_id", 0);
            List<Map<String, Object>> data = new ArrayList<>();
            if (Boolean.parseBoolean(req.param("flag", "false"))) data.add(option(0, "不限", "func"));
            for (Store.Industry i : store.industries()) {
                if (i.id != indu) continue;
                for (Store.Function f : i.functions) data.add(option(f.id, f.name, "func"));
            }
            return Reply.ok(data);
        });

        // Position picker (PosResponseModel). Params: func_id, flag (true: starts with {0,"不限"}).
        // Answer: {"code":200,"data":[{"pos_id":10101,"pos_name":"Java开发","id":10101,"name":…}]}.
        backend.on("Common.php", "FunctionChange", req -> {
            int func = req.intParam("func_id", 0);
            List<Map<String, Object>> data = new ArrayList<>();
            if (Boolean.parseBoolean(req.param("flag", "false"))) data.add(option(0, "不限", "pos"));
            for (Store.Industry i : store.industries()) {
                for (Store.Function f : i.functions) {
                    if (f.id != func) continue;
                    for (Store.Named p : f.positions) data.add(option(p.id, p.name, "pos"));
                }
            }
            return Reply.ok(data);
        });
    }

    /** A job as the app's job lists read it (RewardJobEntity, MyJobListEntity). */
    static Map<String, Object> jobRow(Store.Job j) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", j.id);
        m.put("name", j.name);
        m.put("com_name", j.company);
        m.put("sn", j.sn);
        m.put("address", j.address);
        m.put("com_recom", String.valueOf(j.reward));
        m.put("com_share", String.valueOf(j.shareReward));
        return m;
    }

    static List<Store.Job> newestFirst(List<Store.Job> jobs) {
        jobs.sort((a, b) -> a.daysAgo != b.daysAgo ? Integer.compare(a.daysAgo, b.daysAgo) : Integer.compare(a.id, b.id));
        return jobs;
    }

    private static Map<String, Object> recommendation(Store.Job job, int uid, boolean self, int rid,
                                                      String name, String phone, String reason) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("jid", job.id);
        r.put("uid", uid);
        r.put("self", self);
        r.put("rid", rid);
        r.put("name", name);
        r.put("phone", phone);
        r.put("reason", reason);
        r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        r.put("step", 0);
        r.put("status", "已推荐");
        r.put("pay_status", 0);
        r.put("reward", job.reward);
        return r;
    }

    private static boolean municipality(Store.Province p) {
        return p.cities.size() == 1 && p.cities.get(0).name.equals(p.name);
    }

    private static Map<String, Object> province(int id, String name, boolean zxs) {
        Map<String, Object> m = named(id, name);
        m.put("iszxs", zxs);
        return m;
    }

    private static Map<String, Object> named(int id, String name) {
        return named(id, name, "name");
    }

    private static Map<String, Object> named(int id, String name, String nameKey) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put(nameKey, name);
        return m;
    }

    /** {prefix_id, prefix_name, id, name}: the pickers read the first pair, BasePopEntity the second. */
    private static Map<String, Object> option(int id, String name, String prefix) {
        Map<String, Object> m = named(id, name);
        m.put(prefix + "_id", id);
        m.put(prefix + "_name", name);
        return m;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    private static final class Seed {
        Map<String, List<String>> welfare = new LinkedHashMap<>();
    }

    private void readSeed() {
        try (InputStream in = RewardModule.class.getResourceAsStream("/seed-reward.json")) {
            if (in == null) return;
            Seed s = Reply.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            if (s != null && s.welfare != null) welfare = s.welfare;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
