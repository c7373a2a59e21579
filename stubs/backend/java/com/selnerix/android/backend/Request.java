// Part of the backend stand-in for the app's PHP endpoints (test code, not shipped).
package com.selnerix.android.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One call to /api/&lt;script&gt;. Parameters come from the query string (split on '&amp;' and '?', since
 * some declared paths carry a second '?'), then from a form, multipart or JSON body; body values win.
 */
public final class Request {
    /** A multipart file part. */
    public static final class Part {
        public final String name, filename, contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final String method, script;
    private String action = "", actionParam = "a";
    private String body = "";
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, Part> files = new LinkedHashMap<>();

    Request(String method, String script, String rawQuery, String contentType, byte[] body) {
        this.method = method;
        this.script = script;
        parsePairs(rawQuery);
        if (body.length > 0) readBody(contentType == null ? "" : contentType.toLowerCase(), contentType, body);
    }

    void setAction(String actionParam, String action) {
        this.actionParam = actionParam;
        this.action = action;
    }

    public String method() { return method; }
    /** The PHP file name, e.g. "more.php". */
    public String script() { return script; }
    /** The action ("a", "action" or "cat" parameter), "" when absent. */
    public String action() { return action; }
    /** e.g. "more.php?a=indexJobList" or "sms.php". */
    public String route() { return action.isEmpty() ? script : script + "?" + actionParam + "=" + action; }
    /** The raw body text (for JSON bodies), "" when none. */
    public String body() { return body; }
    public Map<String, String> params() { return Collections.unmodifiableMap(params); }
    public Part file(String name) { return files.get(name); }

    public String param(String name) { return params.get(name); }

    public String param(String name, String dflt) {
        String v = params.get(name);
        return v == null ? dflt : v;
    }

    /** The parameter as an int; dflt when absent, empty or not a number. */
    public int intParam(String name, int dflt) {
        String v = params.get(name);
        if (v == null) return dflt;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return dflt;
            }
        }
    }

    @Override
    public String toString() {
        return method + " " + route() + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
    }

    private void parsePairs(String raw) {
        if (raw == null) return;
        for (String pair : raw.split("[&?]")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void readBody(String ct, String rawCt, byte[] data) {
        if (ct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(rawCt);
            if (m.find()) readMultipart(data, m.group(1));
            return;
        }
        body = new String(data, StandardCharsets.UTF_8);
        if (ct.contains("json")) {
            JsonElement e = new JsonParser().parse(body);
            if (e.isJsonObject()) {
                for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                    if (!en.getValue().isJsonNull()) params.put(en.getKey(), text(en.getValue()));
                }
            }
        } else if (ct.isEmpty() || ct.contains("x-www-form-urlencoded")) {
            parsePairs(body);
        }
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private void readMultipart(byte[] data, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            int end = indexOf(data, next, headEnd + 4);
            if (end < 0) break;
            String name = null, filename = null, type = null;
            for (String line : new String(data, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    String disp = line.substring(line.indexOf(':') + 1);
                    Matcher n = NAME.matcher(disp), f = FILENAME.matcher(disp);
                    if (n.find()) name = n.group(1);
                    if (f.find()) filename = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] value = Arrays.copyOfRange(data, headEnd + 4, end);
            if (name != null && filename != null) {
                files.put(name, new Part(name, filename, type, value));
            } else if (name != null) {
                String v = new String(value, StandardCharsets.UTF_8);
                // Retrofit 1.9 sends @Part values through its Gson converter: "5", or "\"text\"".
                if (type != null && type.toLowerCase().contains("json") && v.startsWith("\"")) {
                    v = new JsonParser().parse(v).getAsString();
                }
                params.put(name, v);
            }
            pos = end + 2;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
