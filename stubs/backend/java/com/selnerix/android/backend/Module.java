// Part of the backend stand-in for the app's PHP endpoints (test code, not shipped).
package com.selnerix.android.backend;

/** One area of the app: registers its handlers with {@link Backend#on}. Listed in Backend's constructor. */
public interface Module {
    void register(Backend backend);
}
