// Part of the backend stand-in for the app's PHP endpoints: login, register, SMS codes, forgot password, settings and the more.php pages.
package com.selnerix.android.backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Handlers for login, register, SMS codes, forgot password, settings and the more.php pages.
 * Passwords are stored and compared exactly as the app sends them (32 lowercase hex MD5). Tables:
 * "sms" (every message the gateway sent: phone, purpose, code, text), "installCode", "telChange"
 * (users who passed step 1 of changing their mobile), "feedback" and "cooperation".
 * About-us and the published versions come from /seed-account.json.
 */
public final class AccountModule implements Module {
    /** What the SMS gateway sends; the app's SmsReciver takes the 4 characters after "验证码：". */
    static final String SMS_TEXT = "【悬赏招聘】您的验证码：%s，10分钟内有效，请勿告诉他人。";

    private static final class Version { String version, url; }
    private static final class Seed { Map<String, String> about; List<Version> versions = new ArrayList<>(); }

    private final Random random = new Random();

    @Override
    public void register(Backend backend) {
        Store store = backend.store();
        Seed seed = Store.readSeed("seed-account.json", Seed.class);

        // sms.php (RegisterSmsResponseModel). Params: mob, typ = register | forget | updTel. Keeps one
        // 4-digit code per phone and typ (a new request replaces it). Answer {"code":200,"message":"发送短信成功"}
        // or 400 with the reason (bad number, already registered for register, unknown for forget).
        backend.on("sms.php", "", req -> {
            String mob = req.param("mob", "").trim(), typ = req.param("typ", "").trim();
            if (!isPhone(mob)) return Reply.fail("手机号码不正确");
            if (typ.isEmpty()) return Reply.fail("短信类型不能为空");
            if ("register".equals(typ) && store.userByPhone(mob) != null) return Reply.fail("该手机号已注册");
            if ("forget".equals(typ) && store.userByPhone(mob) == null) return Reply.fail("该手机号未注册");
            String code = String.format("%04d", random.nextInt(10000));
            store.putSmsCode(mob, typ, code);
            sendSms(store, mob, typ, code);
            return Reply.answer(200, "发送短信成功");
        });

        // register.php (RegisterResponseModel). Params: mob, auth_code (the SMS code for typ=register),
        // pass, repeatpass (MD5 hex), tmob (referrer's phone). Answer {"code":200,"message":"注册成功","data":<user id>}.
        backend.on("register.php", "", req -> {
            String mob = req.param("mob", "").trim(), code = req.param("auth_code", "").trim();
            String pass = req.param("pass", ""), repeat = req.param("repeatpass", "");
            if (mob.isEmpty() || code.isEmpty() || pass.isEmpty() || repeat.isEmpty()) return Reply.fail("请填写完整的注册信息");
            if (!isPhone(mob)) return Reply.fail("手机号码不正确");
            if (store.userByPhone(mob) != null) return Reply.fail("该手机号已注册");
            if (!code.equals(store.smsCode(mob, "register"))) return Reply.fail("验证码错误");
            if (!pass.equals(repeat)) return Reply.fail("两次输入的密码不一致");
            Store.User u = store.addUser(mob, pass, req.param("tmob", "").trim());
            store.clearSmsCode(mob, "register");
            Map<String, Object> m = Reply.answer(200, "注册成功");
            m.put("data", u.id);
            return m;
        });

        // login.php (LoginResponseModel). Params: uid (the phone), pwd (MD5 hex). Answer
        // {"code":200,"message":"登录成功","data":{"id":1,"realname":"","realname_en":"","mobile":"138…",
        //  "email":"","qq":"","sex":"","birthday":"","vip":""}} or 400 "用户名或密码错误".
        backend.on("login.php", "", req -> {
            Store.User u = store.userByPhone(req.param("uid", "").trim());
            if (u == null || !u.password.equals(req.param("pwd", ""))) return Reply.fail("用户名或密码错误");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("id", u.id);
            data.put("realname", u.name);
            data.put("realname_en", u.nameEn);
            data.put("mobile", u.phone);
            data.put("email", u.email);
            data.put("qq", u.qq);
            data.put("sex", u.sex);
            data.put("birthday", u.birthday);
            data.put("vip", u.vip);
            Map<String, Object> m = Reply.answer(200, "登录成功");
            m.put("data", data);
            return m;
        });

        // forgot.php (ForgotPasswordResponseModel). Params: mob, auth_code (SMS code for typ=forget),
        // pass, passAgain (MD5 hex). Sets the new password. Answer 200 "密码修改成功" or 400 with the reason.
        backend.on("forgot.php", "", req -> {
            String mob = req.param("mob", "").trim(), code = req.param("auth_code", "").trim();
            String pass = req.param("pass", ""), again = req.param("passAgain", "");
            if (mob.isEmpty() || code.isEmpty() || pass.isEmpty() || again.isEmpty()) return Reply.fail("请填写完整信息");
            Store.User u = store.userByPhone(mob);
            if (u == null) return Reply.fail("该手机号未注册");
            if (!code.equals(store.smsCode(mob, "forget"))) return Reply.fail("验证码错误");
            if (!pass.equals(again)) return Reply.fail("两次输入的密码不一致");
            synchronized (store) {
                u.password = pass;
            }
            store.clearSmsCode(mob, "forget");
            return Reply.answer(200, "密码修改成功");
        });

        // more.php?a=recommendInstallCode (InstallCodeResponseModel): a new install code for the
        // register form. Answer {"code":200,"message":"success","data":{"code":"SX000001"}}.
        backend.on("more.php", "recommendInstallCode", req -> {
            int n = store.nextId("installCode");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("code", String.format("SX%06d", n));
            row.put("issued", LocalDateTime.now().toString());
            store.insert("installCode", row);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("code", row.get("code"));
            return Reply.ok(data);
        });

        // more.php?a=changeTel (step 1 of changing the mobile). Params: oldTel, psq (MD5 hex of the
        // password), code (SMS code for typ=updTel sent to oldTel). Answer 200 "验证成功" or 400.
        backend.on("more.php", "changeTel", req -> {
            String oldTel = req.param("oldTel", "").trim(), psq = req.param("psq", ""), code = req.param("code", "").trim();
            if (oldTel.isEmpty() || psq.isEmpty() || code.isEmpty()) return Reply.fail("请填写完整信息");
            Store.User u = store.userByPhone(oldTel);
            if (u == null) return Reply.fail("该手机号未注册");
            if (!u.password.equals(psq)) return Reply.fail("密码错误");
            if (!code.equals(store.smsCode(oldTel, "updTel"))) return Reply.fail("验证码错误");
            store.clearSmsCode(oldTel, "updTel");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", u.id);
            row.put("oldTel", oldTel);
            store.delete("telChange", u.id);
            store.insert("telChange", row);
            return Reply.answer(200, "验证成功");
        });

        // more.php?a=changeTelStep2. Params: oldTel, psq, newTel, code (SMS code for typ=updTel sent to
        // newTel). Needs step 1 for the same user. Answer 200 "手机号码修改成功" or 400 with the reason.
        backend.on("more.php", "changeTelStep2", req -> {
            String oldTel = req.param("oldTel", "").trim(), psq = req.param("psq", "");
            String newTel = req.param("newTel", "").trim(), code = req.param("code", "").trim();
            if (oldTel.isEmpty() || psq.isEmpty() || newTel.isEmpty() || code.isEmpty()) return Reply.fail("请填写完整信息");
            Store.User u = store.userByPhone(oldTel);
            if (u == null || !u.password.equals(psq)) return Reply.fail("密码错误");
            if (store.find("telChange", u.id) == null) return Reply.fail("请先验证原手机号");
            if (!isPhone(newTel)) return Reply.fail("手机号码不正确");
            if (store.userByPhone(newTel) != null) return Reply.fail("该手机号已注册");
            if (!code.equals(store.smsCode(newTel, "updTel"))) return Reply.fail("验证码错误");
            synchronized (store) {
                u.phone = newTel;
            }
            store.clearSmsCode(newTel, "updTel");
            store.delete("telChange", u.id);
            return Reply.answer(200, "手机号码修改成功");
        });

        // more.php?a=changePsd (ChangePasswordResponseModel). Params: uid, op (old), np, nsp (new twice),
        // all MD5 hex. Answer 200 "修改成功" or 400 "旧密码错误" / "两次输入的新密码不一致".
        backend.on("more.php", "changePsd", req -> {
            Store.User u = store.user(req.intParam("uid", -1));
            String op = req.param("op", ""), np = req.param("np", ""), nsp = req.param("nsp", "");
            if (u == null) return Reply.fail("用户不存在");
            if (op.isEmpty() || np.isEmpty() || nsp.isEmpty()) return Reply.fail("请填写完整信息");
            if (!u.password.equals(op)) return Reply.fail("旧密码错误");
            if (!np.equals(nsp)) return Reply.fail("两次输入的新密码不一致");
            synchronized (store) {
                u.password = np;
            }
            return Reply.answer(200, "修改成功");
        });

        // more.php?a=feedBack (BaseResponseModel). Params: uid (-1 when logged out), con (the text,
        // at most 200 characters). Stores {uid, con, time} in table "feedback".
        backend.on("more.php", "feedBack", req -> {
            String con = req.param("con", "");
            if (con.trim().isEmpty()) return Reply.fail("反馈内容不能为空");
            if (con.length() > 200) return Reply.fail("反馈内容不得超过200个字符");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", req.intParam("uid", -1));
            row.put("con", con);
            row.put("time", LocalDateTime.now().toString());
            store.insert("feedback", row);
            return Reply.answer(200, "反馈成功");
        });

        // more.php?a=aboutUs (AboutUsResponseModel). Answer {"code":200,"message":"success",
        // "data":{"name":"悬赏招聘","tel":"400-820-1234","email":"service@jobsite.example"}} from the seed.
        backend.on("more.php", "aboutUs", req -> Reply.ok(seed.about));

        // more.php?a=versionUpdate (UpdateAppVersionResponseModel). Param: nowVersion (versionName).
        // Answer 200 with data = the newest version's download URL when it is newer, else 400 "已是最新版本".
        backend.on("more.php", "versionUpdate", req -> {
            Version latest = null;
            for (Version v : seed.versions) {
                if (latest == null || compareVersions(v.version, latest.version) > 0) latest = v;
            }
            String now = req.param("nowVersion", "").trim();
            if (latest == null || now.isEmpty() || compareVersions(latest.version, now) <= 0) {
                return Reply.fail("已是最新版本");
            }
            Map<String, Object> m = Reply.answer(200, "发现新版本 " + latest.version);
            m.put("data", latest.url);
            return m;
        });

        // more.php?a=appConcur (AppCooperationResponseModel). Param: data = the request as JSON
        // {con (contact), cot (phone), province, cid, did, cn (company), ct (contact number), Remark,
        //  iid (industry id), data:[{job_name, job_money, job_num}]}. Stored in table "cooperation".
        backend.on("more.php", "appConcur", req -> {
            String json = req.param("data", "");
            if (json.isEmpty()) return Reply.fail("合作信息不能为空");
            @SuppressWarnings("unchecked")
            Map<String, Object> row = Reply.GSON.fromJson(json, LinkedHashMap.class);
            if (row == null || text(row, "cn").isEmpty() || text(row, "con").isEmpty()) return Reply.fail("请填写公司名称和联系人");
            if (text(row, "cot").isEmpty() && text(row, "ct").isEmpty()) return Reply.fail("请填写联系电话");
            int iid = row.get("iid") instanceof Number ? ((Number) row.get("iid")).intValue() : -1;
            if (iid > 0 && store.name(iid) == null) return Reply.fail("行业不存在");
            Object jobs = row.get("data");
            if (!(jobs instanceof List) || ((List<?>) jobs).isEmpty()) return Reply.fail("请填写职位需求");
            for (Object j : (List<?>) jobs) {
                if (!(j instanceof Map) || text((Map<?, ?>) j, "job_name").isEmpty()) return Reply.fail("职位名称不得为空");
            }
            row.remove("id");
            row.put("time", LocalDateTime.now().toString());
            store.insert("cooperation", row);
            return Reply.answer(200, "提交成功，我们会尽快与您联系");
        });
    }

    /** The gateway: prints the message and keeps it in table "sms", from which a test delivers it as an incoming SMS. */
    private static void sendSms(Store store, String phone, String purpose, String code) {
        String text = String.format(SMS_TEXT, code);
        System.out.println("[sms] to " + phone + ": " + text);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("phone", phone);
        row.put("purpose", purpose);
        row.put("code", code);
        row.put("text", text);
        store.insert("sms", row);
    }

    private static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    private static String text(Map<?, ?> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : String.valueOf(v).trim();
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(part(x, i), part(y, i));
            if (c != 0) return c;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) return 0;
        try {
            return Integer.parseInt(parts[i].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
