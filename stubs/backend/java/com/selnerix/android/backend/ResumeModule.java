// Part of the backend stand-in for the app's PHP endpoints: resumes (resume.php, resume_skill.php, resume_cert.php, Common.php/data.php option lists).
//
// Split between two files:
//  - this file: the resume store core. The resume rows, resumeList, resumeCreate,
//    resumeShow (computed from every stored section), the completeness "wcd", resumeUpdate, resumeCopy
//    (copies every section), resumeDelete, resumeNameEdit, the head photo upload (getCurlImgFile) and
//    its serving, blocked companies (resumeNoComp*), and more.php?a=webResumeConfirm.
//  - ResumeSectionsModule.java: the section editors' endpoints (selfInfo*,
//    Intent*, work*, project*, edu*, comment*, train*, lang*, cert*, memo*, resume_skill.php,
//    resume_cert.php and the Common.php/data.php option lists). It is registered from register() below.
//
// Where the section endpoints keep their rows, so that resumeShow, the completeness and the copy see them:
//  - every section row is a Store row in one of the tables below and carries "resume_id" (int);
//  - LIST_SECTIONS rows are answered by resumeShow as they are, under the table's name
//    (resume_work, resume_work_project, resume_edu, resume_train, resume_lang, resume_cert,
//    resume_skill, resume_expc), in id order, so they hold the fields the preview reads under those
//    names (see ResumeEntity and its list entities);
//  - FIELD_SECTIONS hold one row per resume whose fields go to the top level of resumeShow's data
//    (resume_self: mobile, name, sex, birthday, nation, marriage, address, work_age, id_typ, id_no, hk,
//    nationality, jg, politics, email, com_addr; resume_comment: comment; resume_memo: memo_title, memo).
//    A field "x_show" is shown as "x" in resumeShow (for a field stored as a code, e.g. work_age "3"
//    with work_age_show "3-5年");
//  - a resume_work_project row names its work entry in "wid"; the copy maps it to the copied entry.
package com.selnerix.android.backend;

import static com.selnerix.android.backend.Store.intOf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Handlers for resumes: the resume store core (see the comment at the top of the file). */
public final class ResumeModule implements Module {
    /** Resume rows: {id, user_id, resume_no, resume_name, img, created_at, updated_at} (times in seconds). */
    public static final String RESUMES = "resume";
    /** Uploaded head photos: {id = resume id, data (byte[]), version}. */
    static final String PHOTOS = "resume_photo";
    /** Blocked companies: {id, resume_id, company_name, created_at}. */
    public static final String BLOCKED = "resume_nocomp";
    /** Web logins confirmed by a scan: {id = QR code id, uid, rid, tel, confirmed_at}. */
    static final String WEB_CONFIRMS = "web_resume_confirm";
    public static final String[] LIST_SECTIONS = {"resume_expc", "resume_work", "resume_work_project",
            "resume_edu", "resume_train", "resume_lang", "resume_cert", "resume_skill"};
    public static final String[] FIELD_SECTIONS = {"resume_self", "resume_comment", "resume_memo"};
    /** Fields of resumeShow's data that are "" until a section fills them. */
    private static final String[] SHOWN_FIELDS = {"name", "sex", "work_age", "birthday", "nation", "marriage",
            "address", "id_typ", "id_no", "hk", "nationality", "jg", "politics", "email", "com_addr",
            "comment", "memo_title", "memo"};
    /** The app lets a user keep at most this many resumes (MyResumeActivity.RESUME_TOTAL_NUMBER). */
    static final int MAX_RESUMES = 5;
    static final int MAX_NAME = 15;

    private Backend backend;

    @Override
    public void register(Backend backend) {
        this.backend = backend;
        Store store = backend.store();

        // MyResumeActivity.loadData. Param ud (user id). Answer {"code":200,"data":[row...]}, rows as
        // in row() below, oldest first; 400 for an unknown user.
        backend.on("resume.php", "resumeList", req -> {
            int uid = req.intParam("ud", 0);
            if (store.user(uid) == null) return Reply.fail("用户不存在");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> r : resumesOf(store, uid)) data.add(row(store, r));
            return Reply.ok(data);
        });

        // CreateAndEditMyResumeFragment.loadData. Param uid. Makes an empty resume; at most MAX_RESUMES.
        backend.on("resume.php", "resumeCreate", req -> {
            int uid = req.intParam("uid", 0);
            if (store.user(uid) == null) return Reply.fail("用户不存在");
            List<Map<String, Object>> own = resumesOf(store, uid);
            if (own.size() >= MAX_RESUMES) return Reply.fail("最多只能创建" + MAX_RESUMES + "份简历");
            String name = "我的简历";
            for (int n = 2; nameTaken(own, name, 0); n++) name = "我的简历" + n;
            return Reply.ok(row(store, newResume(store, uid, name, null)));
        });

        // MyResumeDetailFragment / MyResumeAdapter. Param rid. The whole resume (ResumeEntity).
        backend.on("resume.php", "resumeShow", req -> {
            Map<String, Object> r = store.find(RESUMES, req.intParam("rid", 0));
            if (r == null) return Reply.fail("简历不存在");
            return Reply.ok(show(store, r));
        });

        // MyResumeAdapter "立即更新". Param rid. Answer data {rid, upTime (seconds), wcd, level,
        // resume_name}; 401 for an unknown resume (the app's failure code here).
        backend.on("resume.php", "resumeUpdate", req -> {
            int rid = req.intParam("rid", 0);
            Map<String, Object> r = store.find(RESUMES, rid);
            if (r == null) return Reply.answer(401, "简历不存在");
            long now = now();
            store.update(RESUMES, rid, Map.of("updated_at", now));
            int wcd = completeness(store, rid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rid", rid);
            data.put("upTime", String.valueOf(now));
            data.put("wcd", wcd + "%");
            data.put("level", level(wcd));
            data.put("resume_name", r.get("resume_name"));
            return Reply.ok(data);
        });

        // Copy with a new name (params rid, rname): the resume and every section. Answer data {id}.
        backend.on("resume.php", "resumeCopy", req -> {
            Map<String, Object> src = store.find(RESUMES, req.intParam("rid", 0));
            if (src == null) return Reply.fail("简历不存在");
            int uid = intOf(src.get("user_id"));
            String name = req.param("rname", "").trim();
            List<Map<String, Object>> own = resumesOf(store, uid);
            String bad = badName(own, name, 0);
            if (bad != null) return Reply.fail(bad);
            if (own.size() >= MAX_RESUMES) return Reply.fail("最多只能创建" + MAX_RESUMES + "份简历");
            Map<String, Object> copy = newResume(store, uid, name, (String) src.get("img"));
            int from = intOf(src.get("id")), to = intOf(copy.get("id"));
            Map<Integer, Integer> workIds = new LinkedHashMap<>();
            for (String table : sectionTables()) {
                for (Map<String, Object> s : rowsOf(store, table, from)) {
                    Map<String, Object> c = new LinkedHashMap<>(s);
                    c.remove("id");
                    c.put("resume_id", to);
                    if (table.equals("resume_work_project") && workIds.containsKey(intOf(c.get("wid")))) {
                        c.put("wid", workIds.get(intOf(c.get("wid"))));
                    }
                    int id = store.insert(table, c);
                    if (table.equals("resume_work")) workIds.put(intOf(s.get("id")), id);
                }
            }
            Map<String, Object> photo = store.find(PHOTOS, from);
            if (photo != null) {
                Map<String, Object> p = new LinkedHashMap<>(photo);
                p.put("id", to);
                store.insert(PHOTOS, p);
            }
            return Reply.ok(Map.of("id", to));
        });

        // Param rid: the resume, its sections and its photo go.
        backend.on("resume.php", "resumeDelete", req -> {
            int rid = req.intParam("rid", 0);
            if (!store.delete(RESUMES, rid)) return Reply.fail("简历不存在");
            for (String table : sectionTables()) {
                for (Map<String, Object> s : rowsOf(store, table, rid)) store.delete(table, intOf(s.get("id")));
            }
            store.delete(PHOTOS, rid);
            return Reply.ok();
        });

        // Params rid, resume_name.
        backend.on("resume.php", "resumeNameEdit", req -> {
            int rid = req.intParam("rid", 0);
            Map<String, Object> r = store.find(RESUMES, rid);
            if (r == null) return Reply.fail("简历不存在");
            String name = req.param("resume_name", "").trim();
            String bad = badName(resumesOf(store, intOf(r.get("user_id"))), name, rid);
            if (bad != null) return Reply.fail(bad);
            store.update(RESUMES, rid, Map.of("resume_name", name));
            return Reply.ok();
        });

        // UIHelper.uploadImage: multipart parts rid and img (the photo). Stores it and answers
        // data {rid, img}, img being the URL that serves it (resume.php?a=headImg).
        backend.on("resume.php", "getCurlImgFile", req -> {
            int rid = req.intParam("rid", 0);
            Request.Part img = req.file("img");
            if (store.find(RESUMES, rid) == null) return Reply.fail("简历不存在");
            if (img == null || img.data.length == 0) return Reply.fail("请选择图片");
            store.delete(PHOTOS, rid);
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", rid);
            photo.put("data", img.data);
            photo.put("version", store.nextId(PHOTOS));
            store.insert(PHOTOS, photo);
            String url = "http://" + this.backend.hostSetting() + "api/resume.php?a=headImg&rid=" + rid
                    + "&v=" + photo.get("version");
            store.update(RESUMES, rid, Map.of("img", url));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rid", rid);
            data.put("img", url);
            return Reply.ok(data);
        });

        // The URL answered above (GET, read by the image loader): the stored photo's bytes.
        backend.on("resume.php", "headImg", req -> {
            Map<String, Object> photo = store.find(PHOTOS, req.intParam("rid", 0));
            if (photo == null) return Reply.json(404, Reply.answer(404, "no photo"));
            byte[] data = (byte[]) photo.get("data");
            boolean png = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N';
            return Reply.bytes(png ? "image/png" : "image/jpeg", data);
        });

        // CompanyBlockFragment (GET). Param rid. Answer data [{id, resume_id, company_name, created_at}].
        backend.on("resume.php", "resumeNoCompList", req -> rowsReply(store, req, "rid", BLOCKED));

        // Params rid, name. Answer data: the resume's blocked companies after the add.
        backend.on("resume.php", "resumeNoCompAdd", req -> {
            int rid = req.intParam("rid", 0);
            String name = req.param("name", "").trim();
            if (store.find(RESUMES, rid) == null) return Reply.fail("简历不存在");
            if (name.isEmpty()) return Reply.fail("公司名称不能为空");
            for (Map<String, Object> b : rowsOf(store, BLOCKED, rid)) {
                if (name.equals(b.get("company_name"))) return Reply.fail("该公司已屏蔽");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("resume_id", rid);
            row.put("company_name", name);
            row.put("created_at", String.valueOf(now()));
            store.insert(BLOCKED, row);
            return Reply.ok(rowsOf(store, BLOCKED, rid));
        });

        // Param id (the blocked-company row).
        backend.on("resume.php", "resumeNoCompDelete", req ->
                store.delete(BLOCKED, req.intParam("id", 0)) ? Reply.ok() : Reply.fail("记录不存在"));

        // CreateMyResumeFromWebFragment: confirms the web login shown as QR code "id" for user uid
        // (whose phone is tel), editing resume rid (0 when the web page creates one). A code is
        // confirmed once.
        backend.on("more.php", "webResumeConfirm", req -> {
            int code = req.intParam("id", 0), uid = req.intParam("uid", 0), rid = req.intParam("rid", 0);
            Store.User user = store.user(uid);
            if (code <= 0) return Reply.fail("二维码无效");
            if (user == null || !user.phone.equals(req.param("tel"))) return Reply.fail("用户不存在");
            Map<String, Object> r = rid == 0 ? null : store.find(RESUMES, rid);
            if (rid != 0 && (r == null || intOf(r.get("user_id")) != uid)) return Reply.fail("简历不存在");
            if (store.find(WEB_CONFIRMS, code) != null) return Reply.fail("二维码已失效");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", code);
            row.put("uid", uid);
            row.put("rid", rid);
            row.put("tel", user.phone);
            row.put("confirmed_at", now());
            store.insert(WEB_CONFIRMS, row);
            return Reply.ok();
        });

        new ResumeSectionsModule().register(backend);
    }

    /** The user's resumes, oldest first. */
    public static List<Map<String, Object>> resumesOf(Store store, int uid) {
        return store.where(RESUMES, r -> intOf(r.get("user_id")) == uid);
    }

    /** The rows of a section table (or BLOCKED) that belong to resume rid, in id order. */
    public static List<Map<String, Object>> rowsOf(Store store, String table, int rid) {
        return store.where(table, r -> intOf(r.get("resume_id")) == rid);
    }

    /** Answers the rows of the table that belong to the resume of param ridParam; 400 for an unknown resume. */
    static Object rowsReply(Store store, Request req, String ridParam, String table) {
        int rid = req.intParam(ridParam, 0);
        if (store.find(RESUMES, rid) == null) return Reply.fail("简历不存在");
        return Reply.ok(rowsOf(store, table, rid));
    }

    /** Completeness in percent, from the sections that hold something. */
    public static int completeness(Store store, int rid) {
        int wcd = 0;
        if (!blank(field(store, "resume_self", rid, "name"))) wcd += 30;
        if (!rowsOf(store, "resume_expc", rid).isEmpty()) wcd += 15;
        if (!rowsOf(store, "resume_work", rid).isEmpty()) wcd += 15;
        if (!rowsOf(store, "resume_edu", rid).isEmpty()) wcd += 10;
        if (!blank(field(store, "resume_comment", rid, "comment"))) wcd += 5;
        if (!rowsOf(store, "resume_train", rid).isEmpty()) wcd += 5;
        if (!rowsOf(store, "resume_lang", rid).isEmpty()) wcd += 5;
        if (!rowsOf(store, "resume_cert", rid).isEmpty()) wcd += 5;
        if (!rowsOf(store, "resume_skill", rid).isEmpty()) wcd += 5;
        if (!blank(field(store, "resume_memo", rid, "memo"))) wcd += 5;
        return wcd;
    }

    /** Level 0 to 5, one step for each 20% of completeness. */
    static String level(int wcd) {
        return String.valueOf(wcd / 20);
    }

    private static Map<String, Object> newResume(Store store, int uid, String name, String img) {
        long now = now();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("user_id", uid);
        r.put("resume_name", name);
        r.put("img", img);
        r.put("created_at", now);
        r.put("updated_at", now);
        int id = store.insert(RESUMES, r);
        store.update(RESUMES, id, Map.of("resume_no", String.format("JL%06d", id)));
        return r;
    }

    /** A list row (ResumePreviewEntity). */
    private static Map<String, Object> row(Store store, Map<String, Object> r) {
        int rid = intOf(r.get("id")), wcd = completeness(store, rid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", rid);
        m.put("user_id", r.get("user_id"));
        m.put("resume_no", r.get("resume_no"));
        m.put("resume_name", r.get("resume_name"));
        m.put("name", shown(field(store, "resume_self", rid, "name")));
        m.put("wcd", wcd + "%");
        m.put("level", level(wcd));
        m.put("img", r.get("img"));
        m.put("created_at", r.get("created_at"));
        m.put("updated_at", r.get("updated_at"));
        return m;
    }

    /** resumeShow's data (ResumeEntity). */
    private static Map<String, Object> show(Store store, Map<String, Object> r) {
        int rid = intOf(r.get("id")), wcd = completeness(store, rid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", rid);
        m.put("resume_no", r.get("resume_no"));
        m.put("resume_name", r.get("resume_name"));
        m.put("wcd", wcd + "%");
        m.put("level", level(wcd));
        m.put("img", r.get("img"));
        m.put("created_at", r.get("created_at"));
        Store.User user = store.user(intOf(r.get("user_id")));
        m.put("mobile", user == null ? "" : user.phone);
        for (String f : SHOWN_FIELDS) m.put(f, "");
        for (String table : FIELD_SECTIONS) {
            for (Map<String, Object> s : rowsOf(store, table, rid)) {
                for (Map.Entry<String, Object> e : s.entrySet()) {
                    if (!e.getKey().equals("id") && !e.getKey().equals("resume_id")) m.put(e.getKey(), e.getValue());
                }
            }
        }
        for (String key : new ArrayList<>(m.keySet())) {
            if (key.endsWith("_show")) m.put(key.substring(0, key.length() - 5), m.get(key));
        }
        if (blank(m.get("mobile")) && user != null) m.put("mobile", user.phone);
        for (String table : LIST_SECTIONS) m.put(table, rowsOf(store, table, rid));
        return m;
    }

    private static List<String> sectionTables() {
        List<String> tables = new ArrayList<>(List.of(LIST_SECTIONS));
        tables.addAll(List.of(FIELD_SECTIONS));
        tables.add(BLOCKED);
        return tables;
    }

    private static Object field(Store store, String table, int rid, String name) {
        List<Map<String, Object>> rows = rowsOf(store, table, rid);
        return rows.isEmpty() ? null : rows.get(0).get(name);
    }

    /** Why the name cannot be used for a resume of these (except resume "except"); null when it can. */
    private static String badName(List<Map<String, Object>> own, String name, int except) {
        if (name.isEmpty()) return "请输入简历名称";
        if (name.length() > MAX_NAME) return "简历名称不得超过" + MAX_NAME + "个字符";
        if (nameTaken(own, name, except)) return "简历名称已存在";
        return null;
    }

    private static boolean nameTaken(List<Map<String, Object>> own, String name, int except) {
        for (Map<String, Object> r : own) {
            if (intOf(r.get("id")) != except && name.equals(r.get("resume_name"))) return true;
        }
        return false;
    }

    private static Object shown(Object v) {
        return v == null ? "" : v;
    }

    private static boolean blank(Object v) {
        return v == null || String.valueOf(v).trim().isEmpty();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }
}
