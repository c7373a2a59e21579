// Part of the backend stand-in for the app's PHP endpoints (test code, not shipped).
package com.selnerix.android.backend;

/** Runs the stand-in by hand: port from args[0], else -Dselnerix.backend.port, else 8099. */
public final class BackendMain {
    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("selnerix.backend.port", "8099"));
        Backend b = Backend.start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println("backend stand-in on http://" + b.hostSetting() + "api/");
        System.out.println("-Dselnerix.scheme=http:// -Dselnerix.host=" + b.hostSetting());
        Thread.currentThread().join();
    }
}
