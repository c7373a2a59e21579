// Part of the backend stand-in for the app's PHP endpoints: reward jobs, full job list, company detail, province/city/district lists.
package com.selnerix.android.backend;

/** Handlers for reward jobs, full job list, company detail, province/city/district lists. Register with backend.on("file.php", "action", req -> Reply.ok(...)). */
public final class RewardModule implements Module {
    @Override
    public void register(Backend backend) {
    }
}
