// Part of the backend stand-in for the app's PHP endpoints: recommendations, job detail, search (search.php), my jobs.
package com.selnerix.android.backend;

/** Handlers for recommendations, job detail, search (search.php), my jobs. Register with backend.on("file.php", "action", req -> Reply.ok(...)). */
public final class JobsModule implements Module {
    @Override
    public void register(Backend backend) {
    }
}
