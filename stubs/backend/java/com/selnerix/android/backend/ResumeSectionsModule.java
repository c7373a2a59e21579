// Part of the backend stand-in for the app's PHP endpoints: the resume section editors.
package com.selnerix.android.backend;

import static com.selnerix.android.backend.Store.intOf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Handlers of the resume section editors (selfInfo*, Intent*, work*, project*, edu*, comment*, train*,
 * lang*, cert*, memo*, resume_skill.php, resume_cert.php, Common.php/data.php option lists).
 * Registered from {@link ResumeModule#register}; keeps its rows as the comment at the top of
 * ResumeModule.java describes, so that resumeShow, the completeness and the copy see them.
 * <p>
 * A row serves both its editor and the preview (resumeShow answers list rows as they are), so where
 * the two read one name differently the row keeps the preview's text under that name and the id
 * beside it ("comp_typ" the label, "comp_typ_id" the id; "salary" the label, "salary_id" the id), and
 * the editor's load answer puts the id back. Times are Unix seconds (0 = 至今). The option lists come
 * from /seed-resumesec.json.
 */
final class ResumeSectionsModule implements Module {
    static final String SELF = "resume_self", INTENT = "resume_expc", WORK = "resume_work",
            PROJECT = "resume_work_project", EDU = "resume_edu", TRAIN = "resume_train", LANG = "resume_lang",
            CERT = "resume_cert", SKILL = "resume_skill", COMMENT = "resume_comment", MEMO = "resume_memo";
    /** How many entries the app lets a resume hold per section (its list screens refuse more). */
    static final int MAX_WORK = 10, MAX_EDU = 10, MAX_TRAIN = 20, MAX_LANG = 10, MAX_CERT = 20;

    private static final class Option { int key; String value; }
    private static final class Major { int id; String major_name; List<Major> majors = new ArrayList<>(); }
    private static final class Seed {
        Map<String, List<Option>> lists = new LinkedHashMap<>();
        List<Major> majors = new ArrayList<>();
    }

    private Store store;
    private Seed seed;

    @Override
    public void register(Backend backend) {
        store = backend.store();
        seed = Store.readSeed("seed-resumesec.json", Seed.class);
        registerLists(backend);
        registerPersonal(backend);
        registerWork(backend);
        registerEducation(backend);
        registerOthers(backend);
    }

    // ---- option lists ----

    private void registerLists(Backend backend) {
        // {key,value} lists: PersonalInfoFragment, JobIntensionFragment, EditworkExpiFragment,
        // EduExperienceDetailFragment, LanguageSkillDetailFragment, ProfessionalSkillDetailFragment.
        for (String name : new String[]{"workAge", "nationArr", "nationalityArr", "marriageStatus", "politicsArr",
                "documentType", "workNature", "salary", "monthly", "dutyTime", "getEdu", "xwArr", "langStatus"}) {
            backend.on("Common.php", name, req -> Reply.ok(list(name)));
        }
        // Position level (PositionNameListResponseModel) and company nature/scale
        // (EnterpriseNature/ScaleResponseModel): {id,name}.
        backend.on("Common.php", "poLevid", req -> Reply.ok(idNames("poLevid")));
        backend.on("data.php", "gsxz", req -> Reply.ok(idNames("gsxz")));
        backend.on("data.php", "gsgm", req -> Reply.ok(idNames("gsgm")));
        // Major categories, and the majors of category id (BigMajorListResponseModel).
        backend.on("Common.php", "getmajor", req -> {
            List<Map<String, Object>> data = new ArrayList<>();
            for (Major m : seed.majors) data.add(major(m));
            return Reply.ok(data);
        });
        backend.on("Common.php", "getmajors", req -> {
            int id = req.intParam("id", 0);
            List<Map<String, Object>> data = new ArrayList<>();
            for (Major m : seed.majors) {
                if (m.id != id) continue;
                for (Major s : m.majors) data.add(major(s));
            }
            return Reply.ok(data);
        });
    }

    private List<Option> list(String name) {
        List<Option> l = seed.lists.get(name);
        return l == null ? new ArrayList<>() : l;
    }

    private List<Map<String, Object>> idNames(String name) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Option o : list(name)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.key);
            m.put("name", o.value);
            data.add(m);
        }
        return data;
    }

    private static Map<String, Object> major(Major m) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", m.id);
        r.put("major_name", m.major_name);
        return r;
    }

    /** The label of key in the named list; "" when there is none. */
    private String label(String list, int key) {
        for (Option o : list(list)) if (o.key == key) return o.value;
        return "";
    }

    /** The name of an industry/function/position (or region) id; "" for 0 or an unknown id. */
    private String name(int id) {
        String n = id <= 0 ? null : store.name(id);
        return n == null ? "" : n;
    }

    // ---- personal info, job intention, self-evaluation, additional info ----

    private void registerPersonal(Backend backend) {
        // PersonalInfoFragment.initView (PersonalInfoQueryResponseModel, read through data only).
        // Param id (resume id). Every field is a string, "" when unset; work_age is the workAge key.
        backend.on("resume.php", "selfInfoEdit", req -> {
            int rid = req.intParam("id", 0);
            Map<String, Object> r = store.find(ResumeModule.RESUMES, rid);
            if (r == null) return Reply.fail("简历不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            for (String f : SELF_FIELDS) data.put(f, "");
            data.put("cur_indu_name", "");
            data.put("cur_func_name", "");
            Store.User user = store.user(intOf(r.get("user_id")));
            if (user != null) data.put("mobile", user.phone);
            Map<String, Object> self = first(SELF, rid);
            if (self != null) {
                for (String f : data.keySet().toArray(new String[0])) {
                    if (self.containsKey(f)) data.put(f, String.valueOf(self.get(f)));
                }
            }
            data.put("id", rid);
            return Reply.ok(data);
        });

        // PersonalInfoFragment.sendSaveRequest. Params id and SELF_FIELDS. Kept in one resume_self
        // row; work_age_show (the work years label) and address_show (the whole residence) are what
        // resumeShow shows as work_age and address.
        backend.on("resume.php", "selfInfoInsert", req -> {
            int rid = req.intParam("id", 0);
            if (store.find(ResumeModule.RESUMES, rid) == null) return Reply.fail("简历不存在");
            Map<String, Object> row = new LinkedHashMap<>();
            for (String f : SELF_FIELDS) row.put(f, req.param(f, "").trim());
            row.put("cur_indu_name", name(req.intParam("cur_indu_id", 0)));
            row.put("cur_func_name", name(req.intParam("cur_func_id", 0)));
            row.put("work_age_show", label("workAge", req.intParam("work_age", 0)));
            StringBuilder where = new StringBuilder();
            for (String f : new String[]{"addr_prov", "addr_city", "addr_area"}) {
                String v = (String) row.get(f);
                if (!v.isEmpty() && where.indexOf(v) < 0) where.append(where.length() == 0 ? "" : " ").append(v);
            }
            String road = row.get("addr_road") + "" + suffix(row.get("addr_nong"), "弄") + suffix(row.get("addr_num"), "号")
                    + row.get("address");
            row.put("address_show", (where + " " + road).trim());
            put(SELF, rid, row);
            return Reply.ok();
        });

        // JobIntensionFragment.initView (JobIntensionResponseModel). Param id (resume id). Ids are
        // numeric strings ("" when unset) beside their labels.
        backend.on("resume.php", "IntentEdit", req -> {
            int rid = req.intParam("id", 0);
            if (store.find(ResumeModule.RESUMES, rid) == null) return Reply.fail("简历不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            for (String f : INTENT_FIELDS) data.put(f, "");
            Map<String, Object> row = first(INTENT, rid);
            if (row != null) {
                for (String f : INTENT_FIELDS) if (row.containsKey(f)) data.put(f, String.valueOf(row.get(f)));
                data.put("salary", String.valueOf(row.get("salary_id")));
                data.put("id", row.get("id"));
            }
            data.put("rid", rid);
            return Reply.ok(data);
        });

        // JobIntensionFragment.sendSaveRequest. Params id (resume id), work_nature (label), prov1..3,
        // city1..3 (names), indu_id, function_id, position_id, plid, year_salary (salary key), salary
        // (monthly key), come_time (dutyTime key). Work nature, place 1 and an industry are required.
        backend.on("resume.php", "IntentSave", req -> {
            int rid = req.intParam("id", 0);
            if (store.find(ResumeModule.RESUMES, rid) == null) return Reply.fail("简历不存在");
            if (req.param("work_nature", "").trim().isEmpty()) return Reply.fail("请选择期望工作性质");
            if (req.param("prov1", "").trim().isEmpty()) return Reply.fail("请选择期望工作地点1");
            if (name(req.intParam("indu_id", 0)).isEmpty()) return Reply.fail("请选择期望行业");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("work_nature", req.param("work_nature", "").trim());
            for (String f : new String[]{"prov1", "city1", "prov2", "city2", "prov3", "city3"}) {
                row.put(f, req.param(f, "").trim());
            }
            int indu = req.intParam("indu_id", 0), func = req.intParam("function_id", 0),
                    pos = req.intParam("position_id", 0), pl = req.intParam("plid", 0),
                    year = req.intParam("year_salary", 0), month = req.intParam("salary", 0),
                    come = req.intParam("come_time", 0);
            row.put("indu_id", indu);
            row.put("indu_name", name(indu));
            row.put("function_id", func);
            row.put("func_name", name(func));
            row.put("position_id", pos);
            row.put("pos_name", name(pos));
            row.put("plid", pl);
            row.put("pl_name", label("poLevid", pl));
            row.put("year_salary", year);
            row.put("yearSalary", label("salary", year));
            row.put("salary_id", month);
            row.put("salary", label("monthly", month));
            row.put("momSalary", label("monthly", month));
            row.put("come_time", come);
            row.put("comTime", label("dutyTime", come));
            put(INTENT, rid, row);
            return Reply.ok();
        });

        // SelfEvaluationFragment. Param id (resume id); data {id, comment}.
        backend.on("resume.php", "commentSelf", req -> fieldsOf(req, COMMENT, "comment"));

        // Params id (resume id), comment (1 to 200 characters).
        backend.on("resume.php", "commentInsert", req -> {
            int rid = req.intParam("id", 0);
            String comment = req.param("comment", "");
            if (store.find(ResumeModule.RESUMES, rid) == null) return Reply.fail("简历不存在");
            if (comment.trim().isEmpty()) return Reply.fail("请输入自我评价！");
            if (comment.length() > 200) return Reply.fail("自我评价不得超200个字符");
            put(COMMENT, rid, Map.of("comment", comment));
            return Reply.ok();
        });

        // AdditionalInfor. Param id (resume id); data {id, memo_title, memo}.
        backend.on("resume.php", "memoEdit", req -> fieldsOf(req, MEMO, "memo_title", "memo"));

        // Params id (resume id), memo_title (1 to 15), memo (1 to 500).
        backend.on("resume.php", "memoUpdate", req -> {
            int rid = req.intParam("id", 0);
            String title = req.param("memo_title", "").trim(), memo = req.param("memo", "");
            if (store.find(ResumeModule.RESUMES, rid) == null) return Reply.fail("简历不存在");
            if (title.isEmpty()) return Reply.fail("请输入信息名称！");
            if (memo.trim().isEmpty()) return Reply.fail("请输入附加信息！");
            if (title.length() > 15) return Reply.fail("信息名称不得超过15个字符");
            if (memo.length() > 500) return Reply.fail("信息内容不得超过500个字符");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("memo_title", title);
            row.put("memo", memo);
            put(MEMO, rid, row);
            return Reply.ok();
        });
    }

    private static final String[] SELF_FIELDS = {"mobile", "name", "sex", "work_age", "birthday", "nation",
            "nationality", "cur_indu_id", "cur_func_id", "hk", "jg", "marriage", "addr_prov", "addr_city",
            "addr_area", "addr_road", "addr_nong", "addr_num", "address", "id_typ", "id_no", "politics", "email",
            "com_addr", "addr_lng", "addr_lat"};

    private static final String[] INTENT_FIELDS = {"work_nature", "prov1", "city1", "prov2", "city2", "prov3",
            "city3", "indu_id", "function_id", "position_id", "year_salary", "salary", "come_time", "indu_name",
            "func_name", "pos_name", "pl_name", "plid", "yearSalary", "momSalary", "comTime"};

    private static String suffix(Object v, String unit) {
        String s = v == null ? "" : String.valueOf(v);
        return s.isEmpty() ? "" : s + unit;
    }

    // ---- work experience and its projects ----

    private void registerWork(Backend backend) {
        // WorkExperienceFragment (WorkExperienceResponseModel). Param rid.
        backend.on("resume.php", "workList", req -> ResumeModule.rowsReply(store, req, "rid", WORK));

        // EditworkExpiFragment.initView (QueryWorkExperienceResPonse, read through data only). Param
        // id (work id). comp_typ/comp_scale are ids here, with their labels in *_name.
        backend.on("resume.php", "workEdit", req -> {
            Map<String, Object> row = store.find(WORK, req.intParam("id", 0));
            if (row == null) return Reply.fail("记录不存在");
            Map<String, Object> data = new LinkedHashMap<>(row);
            data.put("comp_typ", row.get("comp_typ_id"));
            data.put("comp_typ_name", row.get("comp_typ"));
            data.put("comp_scale", row.get("comp_scale_id"));
            data.put("comp_scale_name", row.get("comp_scale"));
            return Reply.ok(data);
        });

        // Add (param id = resume id) and change (param id = work id).
        backend.on("resume.php", "workInsert", req -> add(req, "id", WORK, MAX_WORK, "工作经历", this::work, Reply.ok()));
        backend.on("resume.php", "workSave", req -> change(req, "id", WORK, this::work, Reply.ok()));

        // Param wid; the entry's projects go with it.
        backend.on("resume.php", "workDelete", req -> {
            int wid = req.intParam("wid", 0);
            if (!store.delete(WORK, wid)) return Reply.fail("记录不存在");
            for (Map<String, Object> p : store.where(PROJECT, p -> intOf(p.get("wid")) == wid)) {
                store.delete(PROJECT, intOf(p.get("id")));
            }
            return Reply.ok();
        });

        // ProjectExperienceFragment (ProjectExperienceResponseModel). Params rid, wid.
        backend.on("resume.php", "projectList", req -> {
            int rid = req.intParam("rid", 0), wid = req.intParam("wid", 0);
            return Reply.ok(store.where(PROJECT, p -> intOf(p.get("resume_id")) == rid
                    && intOf(p.get("wid")) == wid));
        });

        // EditProjectExpiFragment (ProjectExperienceDetailResponseModel). Param pid.
        backend.on("resume.php", "projectEdit", req -> {
            Map<String, Object> row = store.find(PROJECT, req.intParam("pid", 0));
            return row == null ? Reply.fail("记录不存在") : Reply.ok(row);
        });

        // Params rid, wid, beg_time, end_time, name, description, response.
        backend.on("resume.php", "projectInsert", req -> {
            int rid = req.intParam("rid", 0), wid = req.intParam("wid", 0);
            Map<String, Object> work = store.find(WORK, wid);
            if (work == null || intOf(work.get("resume_id")) != rid) return Reply.fail("工作经历不存在");
            Map<String, Object> row = project(req);
            if (row.containsKey("error")) return Reply.fail((String) row.get("error"));
            row.put("resume_id", rid);
            row.put("wid", wid);
            store.insert(PROJECT, row);
            return Reply.answer(200, "保存成功");
        });
        backend.on("resume.php", "projectUpdate", req ->
                change(req, "pid", PROJECT, ResumeSectionsModule::project, Reply.answer(200, "保存成功")));

        backend.on("resume.php", "projectDelete", req ->
                store.delete(PROJECT, req.intParam("pid", 0)) ? Reply.ok() : Reply.fail("记录不存在"));
    }

    /** A work row from the request's fields, or {error} when a required one is missing. */
    private Map<String, Object> work(Request req) {
        Map<String, Object> row = new LinkedHashMap<>();
        long beg = longParam(req, "beg_time"), end = longParam(req, "end_time");
        String comp = req.param("comp_name", "").trim();
        if (beg <= 0) return Map.of("error", "请选择开始时间");
        if (comp.isEmpty()) return Map.of("error", "请填写企业名称");
        if (end > 0 && end < beg) return Map.of("error", "结束时间不得早于开始时间");
        int typ = req.intParam("comp_typ", 0), scale = req.intParam("comp_scale", 0),
                indu = req.intParam("indu_id", 0), func = req.intParam("function_id", 0),
                pos = req.intParam("position_id", 0), year = req.intParam("year_salary", 0);
        row.put("beg_time", beg);
        row.put("end_time", end);
        row.put("comp_name", comp);
        row.put("work_time", req.param("work_time", "").trim());
        row.put("comp_typ_id", typ);
        row.put("comp_typ", label("gsxz", typ));
        row.put("comp_scale_id", scale);
        row.put("comp_scale", label("gsgm", scale));
        row.put("indu_id", indu);
        row.put("indu_name", name(indu));
        row.put("function_id", func);
        row.put("func_name", name(func));
        row.put("position_id", pos);
        row.put("pos_name", name(pos));
        String memo = req.param("position_memo", "").trim();
        row.put("position_memo", memo.isEmpty() ? name(pos) : memo);
        row.put("year_salary", year);
        row.put("yearSalary", label("salary", year));
        row.put("department", req.param("department", "").trim());
        row.put("description", req.param("description", "").trim());
        row.put("resign", req.param("resign", "").trim());
        row.put("pl_id", req.intParam("pl_id", 0));
        row.put("pl_name", label("poLevid", req.intParam("pl_id", 0)));
        return row;
    }

    private static Map<String, Object> project(Request req) {
        long beg = longParam(req, "beg_time"), end = longParam(req, "end_time");
        String name = req.param("name", "").trim();
        if (beg <= 0) return Map.of("error", "请选择开始时间");
        if (name.isEmpty()) return Map.of("error", "请填写项目名称");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("beg_time", beg);
        row.put("end_time", end);
        row.put("name", name);
        row.put("description", req.param("description", "").trim());
        row.put("response", req.param("response", "").trim());
        return row;
    }

    // ---- education and training ----

    private void registerEducation(Backend backend) {
        // EduExperienceFragment (EduExpListResponseModel). Param rid.
        backend.on("resume.php", "eduList", req -> ResumeModule.rowsReply(store, req, "rid", EDU));

        // EduExperienceDetailFragment.loadData (EduExpEditResponseModel). Param id.
        backend.on("resume.php", "eduEdit", req -> {
            Map<String, Object> row = store.find(EDU, req.intParam("id", 0));
            return row == null ? Reply.fail("记录不存在") : Reply.ok(row);
        });

        // Params rid (add) or id (change), beg_time, end_time, college_name, diploma, degree, major
        // (category name), s_major, description, province, city. major_id is the category's id.
        backend.on("resume.php", "eduInsert", req -> add(req, "rid", EDU, MAX_EDU, "教育经历", this::edu, Reply.ok()));
        backend.on("resume.php", "eduUpdate", req -> change(req, "id", EDU, this::edu, Reply.ok()));
        backend.on("resume.php", "eduDelete", req ->
                store.delete(EDU, req.intParam("id", 0)) ? Reply.ok() : Reply.fail("记录不存在"));

        // TrainingExperienceFragment (TrainExpListResponseModel). Param rid.
        backend.on("resume.php", "trainList", req -> ResumeModule.rowsReply(store, req, "rid", TRAIN));

        // Params rid (add) or id (change), beg_time, end_time, institution, address, course,
        // cetificate, description.
        backend.on("resume.php", "trainInsert", req ->
                add(req, "rid", TRAIN, MAX_TRAIN, "培训经历", ResumeSectionsModule::train, Reply.answer(200, "保存成功")));
        backend.on("resume.php", "trainUpdate", req ->
                change(req, "id", TRAIN, ResumeSectionsModule::train, Reply.answer(200, "保存成功")));
        backend.on("resume.php", "trainDelete", req ->
                store.delete(TRAIN, req.intParam("id", 0)) ? Reply.ok() : Reply.fail("记录不存在"));
    }

    private Map<String, Object> edu(Request req) {
        long beg = longParam(req, "beg_time"), end = longParam(req, "end_time");
        String school = req.param("college_name", "").trim(), major = req.param("major", "").trim();
        if (beg <= 0) return Map.of("error", "请输入开始时间");
        if (school.isEmpty()) return Map.of("error", "请输入学校名称");
        if (req.param("diploma", "").trim().isEmpty()) return Map.of("error", "请输入学历");
        if (major.isEmpty()) return Map.of("error", "请输入专业");
        int majorId = 0;
        for (Major m : seed.majors) if (m.major_name.equals(major)) majorId = m.id;
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("beg_time", beg);
        row.put("end_time", end);
        row.put("college_name", school);
        row.put("diploma", req.param("diploma", "").trim());
        row.put("degree", req.param("degree", "").trim());
        row.put("major", major);
        row.put("major_id", majorId);
        row.put("s_major", req.param("s_major", "").trim());
        row.put("description", req.param("description", "").trim());
        row.put("province", req.param("province", "").trim());
        row.put("city", req.param("city", "").trim());
        return row;
    }

    private static Map<String, Object> train(Request req) {
        long beg = longParam(req, "beg_time");
        String org = req.param("institution", "").trim(), course = req.param("course", "").trim();
        if (beg <= 0) return Map.of("error", "请输入开始时间");
        if (org.isEmpty()) return Map.of("error", "请输入机构名称");
        if (course.isEmpty()) return Map.of("error", "请输入课程");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("beg_time", beg);
        row.put("end_time", longParam(req, "end_time"));
        row.put("institution", org);
        row.put("address", req.param("address", "").trim());
        row.put("course", course);
        row.put("cetificate", req.param("cetificate", "").trim());
        row.put("description", req.param("description", "").trim());
        return row;
    }

    // ---- languages, certificates, professional skills ----

    private void registerOthers(Backend backend) {
        // LanguageSkillFragment (LanguageListResponseModel). Param rid.
        backend.on("resume.php", "langList", req -> ResumeModule.rowsReply(store, req, "rid", LANG));

        // Params rid (add) or id (change), lang_name, level, abi_speak, abi_read, score.
        backend.on("resume.php", "langInsert", req ->
                add(req, "rid", LANG, MAX_LANG, "语言能力", ResumeSectionsModule::lang, Reply.answer(200, "保存成功")));
        backend.on("resume.php", "langUpdate", req ->
                change(req, "id", LANG, ResumeSectionsModule::lang, Reply.answer(200, "保存成功")));
        backend.on("resume.php", "langDelete", req ->
                store.delete(LANG, req.intParam("id", 0)) ? Reply.ok() : Reply.fail("记录不存在"));

        // CertificationFragment (GetResumeConResponseModel). Param resume_id.
        backend.on("resume_cert.php", "", req -> ResumeModule.rowsReply(store, req, "resume_id", CERT));

        // CertificationDetailFragment: one call for both. Params id (0 adds, else the certificate
        // to change), resume_id, cert_name, level, get_time (seconds), memo.
        backend.on("resume.php", "certInsert", req -> {
            int id = req.intParam("id", 0), rid = req.intParam("resume_id", 0);
            if (store.find(ResumeModule.RESUMES, rid) == null) return Reply.fail("简历不存在");
            String name = req.param("cert_name", "").trim();
            long got = longParam(req, "get_time");
            if (name.isEmpty()) return Reply.fail("请输入证书名称");
            if (got <= 0) return Reply.fail("请输入获得时间");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("cert_name", name);
            row.put("level", req.param("level", "").trim());
            row.put("get_time", got);
            row.put("memo", req.param("memo", "").trim());
            if (id == 0 && ResumeModule.rowsOf(store, CERT, rid).size() >= MAX_CERT) return Reply.fail("证书最多添加" + MAX_CERT + "条");
            return addOrChange(CERT, id, rid, row);
        });
        backend.on("resume.php", "certDelete", req ->
                store.delete(CERT, req.intParam("id", 0)) ? Reply.ok() : Reply.fail("记录不存在"));

        // ProfessionalSkillFragment/DetailFragment: one script for the list (resume_id, getlist=true),
        // a change (id, resume_id, name, level, use_time) and an add (the same without id).
        backend.on("resume_skill.php", "", req -> {
            int rid = req.intParam("resume_id", 0), id = req.intParam("id", 0);
            if (store.find(ResumeModule.RESUMES, rid) == null) return Reply.fail("简历不存在");
            if (Boolean.parseBoolean(req.param("getlist", "false"))) return Reply.ok(ResumeModule.rowsOf(store, SKILL, rid));
            String name = req.param("name", "").trim(), level = req.param("level", "").trim();
            int months = req.intParam("use_time", -1);
            if (name.isEmpty()) return Reply.fail("请输入名称");
            if (months < 0) return Reply.fail("时间必须为整数");
            if (level.isEmpty()) return Reply.fail("请输入程度");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", name);
            row.put("level", level);
            row.put("use_time", months);
            return addOrChange(SKILL, id, rid, row);
        });
        // Param id (HttpClientInterface.deleteProfessionalSkill).
        backend.on("resume_skill.php", "skillDelete", req ->
                store.delete(SKILL, req.intParam("id", 0)) ? Reply.ok() : Reply.fail("记录不存在"));
    }

    private static Map<String, Object> lang(Request req) {
        String name = req.param("lang_name", "").trim();
        if (name.isEmpty()) return Map.of("error", "请输入语种");
        if (req.param("abi_speak", "").trim().isEmpty()) return Map.of("error", "请输入听说能力");
        if (req.param("abi_read", "").trim().isEmpty()) return Map.of("error", "请输入读写能力");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("lang_name", name);
        row.put("level", req.param("level", "").trim());
        row.put("abi_speak", req.param("abi_speak", "").trim());
        row.put("abi_read", req.param("abi_read", "").trim());
        row.put("score", req.param("score", "").trim());
        return row;
    }

    // ---- rows ----

    /** The resume's single row of a one-row section, or null. */
    private Map<String, Object> first(String table, int rid) {
        List<Map<String, Object>> rows = ResumeModule.rowsOf(store, table, rid);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** A one-row section's load answer: {id (the resume of param id), each field ("" while there is no row)}. */
    private Object fieldsOf(Request req, String table, String... fields) {
        int rid = req.intParam("id", 0);
        if (store.find(ResumeModule.RESUMES, rid) == null) return Reply.fail("简历不存在");
        Map<String, Object> row = first(table, rid);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", rid);
        for (String f : fields) data.put(f, row == null ? "" : row.get(f));
        return Reply.ok(data);
    }

    /** Sets the fields of the resume's single row of a one-row section, making the row if needed. */
    private void put(String table, int rid, Map<String, Object> fields) {
        Map<String, Object> row = first(table, rid);
        if (row == null) {
            row = new LinkedHashMap<>(fields);
            row.put("resume_id", rid);
            store.insert(table, row);
        } else {
            store.update(table, intOf(row.get("id")), fields);
        }
    }

    /**
     * Adds the row that make builds from the request (or the {error} it answers) to the resume of
     * param ridParam, which holds at most max of them ("<what>最多添加<max>条"); answers saved.
     */
    private Object add(Request req, String ridParam, String table, int max, String what,
                       Function<Request, Map<String, Object>> make, Object saved) {
        int rid = req.intParam(ridParam, 0);
        if (store.find(ResumeModule.RESUMES, rid) == null) return Reply.fail("简历不存在");
        if (ResumeModule.rowsOf(store, table, rid).size() >= max) return Reply.fail(what + "最多添加" + max + "条");
        Map<String, Object> row = make.apply(req);
        if (row.containsKey("error")) return Reply.fail((String) row.get("error"));
        row.put("resume_id", rid);
        store.insert(table, row);
        return saved;
    }

    /** Changes the row of param idParam to what make builds from the request (or the {error} it answers); answers saved. */
    private Object change(Request req, String idParam, String table, Function<Request, Map<String, Object>> make,
                          Object saved) {
        int id = req.intParam(idParam, 0);
        if (store.find(table, id) == null) return Reply.fail("记录不存在");
        Map<String, Object> row = make.apply(req);
        if (row.containsKey("error")) return Reply.fail((String) row.get("error"));
        store.update(table, id, row);
        return saved;
    }

    /** Adds the row to resume rid (id 0) or changes that resume's row id. */
    private Object addOrChange(String table, int id, int rid, Map<String, Object> row) {
        if (id == 0) {
            row.put("resume_id", rid);
            store.insert(table, row);
        } else {
            Map<String, Object> old = store.find(table, id);
            if (old == null || intOf(old.get("resume_id")) != rid) return Reply.fail("记录不存在");
            store.update(table, id, row);
        }
        return Reply.ok();
    }

    /** A time in seconds; 0 when absent or not a number. */
    private static long longParam(Request req, String name) {
        try {
            return Long.parseLong(req.param(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
