// Part of the backend stand-in for the app's PHP endpoints (test code, not shipped).
package com.selnerix.android.backend;

/**
 * Answers one endpoint. The result is sent as JSON (Gson: maps, lists or small POJOs) with HTTP 200,
 * unless it is a {@link Reply}, which is sent as it is (raw bytes, other status).
 */
@FunctionalInterface
public interface Handler {
    Object handle(Request req) throws Exception;
}
