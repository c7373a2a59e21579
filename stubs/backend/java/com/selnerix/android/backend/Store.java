// Part of the backend stand-in for the app's PHP endpoints (test code, not shipped).
package com.selnerix.android.backend;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in's in-memory state, shared by all modules. Reference data (regions, industries,
 * companies, jobs, recommendation filters) comes from /backend-seed.json; users, SMS codes and the
 * generic tables start empty. All methods are synchronized; rows handed out are the live maps.
 * Ids 0 (and below) mean "不限"/none everywhere, so the seed uses ids from 1 up.
 */
public final class Store {
    public static class Named { public int id; public String name; }
    public static final class City extends Named { public List<Named> districts = new ArrayList<>(); }
    public static final class Province extends Named { public List<City> cities = new ArrayList<>(); }
    public static final class Function extends Named { public List<Named> positions = new ArrayList<>(); }
    public static final class Industry extends Named { public List<Function> functions = new ArrayList<>(); }
    /** tt is the filter id the app sends back as "tt"; value is its menu label. */
    public static final class RecStatus { public int tt; public String value; }

    public static final class Company extends Named {
        public String alias, scale, nature, intro, phone, road;
        public int industryId, provinceId, cityId, districtId;
        public double lat, lng;
        /** Filled from the ids on load. */
        public String industry, province, city, district;
    }

    public static final class Job extends Named {
        public String sn, salary, education, experience, duties, requirements, notes, address;
        public int companyId, provinceId, cityId, districtId, industryId, functionId, positionId;
        /** Fixed reward for a successful recommendation and the share reward, in yuan. */
        public int reward, shareReward, wanted;
        /** Seed gives age and validity in days; published/deadline (yyyy-MM-dd) are computed on load. */
        public int daysAgo, validDays;
        public String published, deadline;
        /** Filled from the ids on load. */
        public String company, province, city, district, industry, function, position;
    }

    public static final class User {
        public int id;
        /** password is kept exactly as the app sends it. referrer is the recommending user's phone. */
        public String phone, password, referrer = "", name = "", nameEn = "", email = "", qq = "",
                sex = "", birthday = "", vip = "", registered;
    }

    private static final class Seed {
        List<Province> provinces = new ArrayList<>();
        List<Industry> industries = new ArrayList<>();
        List<Company> companies = new ArrayList<>();
        List<Job> jobs = new ArrayList<>();
        List<RecStatus> recStatuses = new ArrayList<>();
    }

    private final Seed seed;
    private final Map<Integer, String> names = new HashMap<>();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();

    public Store() {
        seed = readSeed("backend-seed.json", Seed.class);
        for (Province p : seed.provinces) {
            names.put(p.id, p.name);
            for (City c : p.cities) {
                names.put(c.id, c.name);
                for (Named d : c.districts) names.put(d.id, d.name);
            }
        }
        for (Industry i : seed.industries) {
            names.put(i.id, i.name);
            for (Function f : i.functions) {
                names.put(f.id, f.name);
                for (Named p : f.positions) names.put(p.id, p.name);
            }
        }
        for (Company c : seed.companies) {
            c.industry = name(c.industryId);
            c.province = name(c.provinceId);
            c.city = name(c.cityId);
            c.district = name(c.districtId);
        }
        LocalDate today = LocalDate.now();
        for (Job j : seed.jobs) {
            j.company = company(j.companyId) == null ? null : company(j.companyId).name;
            j.province = name(j.provinceId);
            j.city = name(j.cityId);
            j.district = name(j.districtId);
            j.industry = name(j.industryId);
            j.function = name(j.functionId);
            j.position = name(j.positionId);
            if (j.company == null || j.province == null || j.city == null || j.district == null
                    || j.industry == null || j.function == null || j.position == null) {
                throw new IllegalStateException("seed job " + j.id + " refers to an unknown id");
            }
            j.published = today.minusDays(j.daysAgo).toString();
            j.deadline = today.minusDays(j.daysAgo).plusDays(j.validDays).toString();
        }
    }

    /** Reads a seed file of the stand-in (a JSON resource at the class path's root) into type. */
    static <T> T readSeed(String name, Class<T> type) {
        try (InputStream in = Store.class.getResourceAsStream("/" + name)) {
            if (in == null) throw new IllegalStateException(name + " not on the class path");
            return Reply.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- reference data (seed) ----

    public synchronized List<Province> provinces() { return Collections.unmodifiableList(seed.provinces); }
    public synchronized List<Industry> industries() { return Collections.unmodifiableList(seed.industries); }
    public synchronized List<Company> companies() { return Collections.unmodifiableList(seed.companies); }
    public synchronized List<Job> jobs() { return new ArrayList<>(seed.jobs); }
    public synchronized List<RecStatus> recStatuses() { return Collections.unmodifiableList(seed.recStatuses); }

    /** Name of a region (province/city/district) or industry/function/position id; null if unknown. */
    public synchronized String name(int id) { return names.get(id); }

    public synchronized Company company(int id) {
        for (Company c : seed.companies) if (c.id == id) return c;
        return null;
    }

    public synchronized Job job(int id) {
        for (Job j : seed.jobs) if (j.id == id) return j;
        return null;
    }

    // ---- users and SMS codes ----

    public synchronized User addUser(String phone, String password, String referrer) {
        User u = new User();
        u.id = nextId("user");
        u.phone = phone;
        u.password = password;
        u.referrer = referrer == null ? "" : referrer;
        u.registered = LocalDate.now().toString();
        users.put(u.id, u);
        return u;
    }

    public synchronized User user(int id) { return users.get(id); }

    public synchronized User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone != null && u.phone.equals(phone)) return u;
        return null;
    }

    public synchronized List<User> users() { return new ArrayList<>(users.values()); }

    /** purpose is what the app sends as sms.php "typ" (or any key a module picks). */
    public synchronized void putSmsCode(String phone, String purpose, String code) { smsCodes.put(phone + "|" + purpose, code); }
    public synchronized String smsCode(String phone, String purpose) { return smsCodes.get(phone + "|" + purpose); }
    public synchronized void clearSmsCode(String phone, String purpose) { smsCodes.remove(phone + "|" + purpose); }

    // ---- generic tables for the area modules ----

    /** Next id for the table (or any counter name), from 1. */
    public synchronized int nextId(String table) {
        return counters.merge(table, 1, Integer::sum);
    }

    /** A copy of the table's row list (the rows themselves are live). */
    public synchronized List<Map<String, Object>> table(String table) {
        return new ArrayList<>(rows(table));
    }

    /** Adds the row, giving it an "id" from nextId unless it has one; returns the id. */
    public synchronized int insert(String table, Map<String, Object> row) {
        Object id = row.get("id");
        if (!(id instanceof Number)) row.put("id", nextId(table));
        rows(table).add(row);
        return ((Number) row.get("id")).intValue();
    }

    public synchronized Map<String, Object> find(String table, int id) {
        for (Map<String, Object> r : rows(table)) if (idOf(r) == id) return r;
        return null;
    }

    /** Merges changes into the row with that id; false if there is none. */
    public synchronized boolean update(String table, int id, Map<String, Object> changes) {
        Map<String, Object> r = find(table, id);
        if (r != null) r.putAll(changes);
        return r != null;
    }

    public synchronized boolean delete(String table, int id) {
        return rows(table).removeIf(r -> idOf(r) == id);
    }

    public synchronized List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows(table)) if (p.test(r)) out.add(r);
        return out;
    }

    private List<Map<String, Object>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** A row value as an int: a number's int value, an integer string parsed, else 0. */
    static int intOf(Object v) {
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int idOf(Map<String, Object> r) {
        Object id = r.get("id");
        return id instanceof Number ? ((Number) id).intValue() : Integer.MIN_VALUE;
    }

    // ---- income shown on the home page ----

    /** wdsr: all the user's income; wsjl: the part from 完善/registration rewards. Amounts in yuan. */
    public static final class Income { public double wdsr, wsjl; }

    /**
     * Sums table "income" (rows {uid, amount, kind}; kind "wsjl" also counts toward wsjl) for the
     * user. Zeros when nothing is stored; no endpoint writes those rows, a test may.
     */
    public synchronized Income income(int uid) {
        Income in = new Income();
        for (Map<String, Object> r : rows("income")) {
            if (!(r.get("uid") instanceof Number) || ((Number) r.get("uid")).intValue() != uid) continue;
            double amount = r.get("amount") instanceof Number ? ((Number) r.get("amount")).doubleValue() : 0;
            in.wdsr += amount;
            if ("wsjl".equals(r.get("kind"))) in.wsjl += amount;
        }
        return in;
    }

    /** Money as the app shows it: "0", "150", "12.5". */
    public static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(Math.round(v * 100) / 100.0);
    }
}
