// Part of the backend stand-in for the app's PHP endpoints: income and friends.
package com.selnerix.android.backend;

/** Handlers for income and friends. Register with backend.on("file.php", "action", req -> Reply.ok(...)). */
public final class FriendModule implements Module {
    @Override
    public void register(Backend backend) {
    }
}
