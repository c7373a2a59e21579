// The host's part for trying the app by hand: starts the backend stand-in, then runs the app's start
// path under Robolectric (StartScreens) and leaves a PNG of each screen it reaches.
package com.selnerix.android.host;

import com.selnerix.android.backend.Backend;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class StartApp {
    public static void main(String[] args) {
        Backend backend = Backend.start(0);
        System.setProperty("selnerix.scheme", "http://");
        System.setProperty("selnerix.host", backend.hostSetting());
        System.out.println("backend stand-in at http://" + backend.hostSetting() + "api/");
        Result result = JUnitCore.runClasses(StartScreens.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
