// Part of the backend stand-in for the app's PHP endpoints (test code, not shipped).
package com.selnerix.android.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** A finished HTTP answer, plus the helpers that build the app's {"code","message","data"} shape. */
public final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    public static final String JSON = "application/json; charset=utf-8";

    public final int status;
    public final String contentType;
    public final byte[] body;

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body == null ? new byte[0] : body;
    }

    /** Raw bytes, e.g. an image the stand-in serves itself. */
    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** Any value as JSON with the given HTTP status (for the few callers that look at HTTP status). */
    public static Reply json(int status, Object value) {
        return new Reply(status, JSON, GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    /** {"code":200,"message":"success","data":data} */
    public static Map<String, Object> ok(Object data) {
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    /** {"code":200,"message":"success"} */
    public static Map<String, Object> ok() {
        return answer(200, "success");
    }

    /** {"code":code,"message":message}; the app's usual failure is code 400. */
    public static Map<String, Object> answer(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("message", message);
        return m;
    }

    /** answer(400, message) */
    public static Map<String, Object> fail(String message) {
        return answer(400, message);
    }
}
