// Part of the backend stand-in for the app's PHP endpoints: sharing, QR codes and install codes.
package com.selnerix.android.backend;

/** Handlers for sharing, QR codes and install codes. Register with backend.on("file.php", "action", req -> Reply.ok(...)). */
public final class ShareModule implements Module {
    @Override
    public void register(Backend backend) {
    }
}
