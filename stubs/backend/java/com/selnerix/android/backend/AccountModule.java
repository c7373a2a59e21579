// Part of the backend stand-in for the app's PHP endpoints: login, register, SMS codes, forgot password, settings and the more.php pages.
package com.selnerix.android.backend;

/** Handlers for login, register, SMS codes, forgot password, settings and the more.php pages. Register with backend.on("file.php", "action", req -> Reply.ok(...)). */
public final class AccountModule implements Module {
    @Override
    public void register(Backend backend) {
    }
}
