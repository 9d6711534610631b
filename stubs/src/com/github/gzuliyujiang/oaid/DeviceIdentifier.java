/*
 * Stand-in for the OAID library's DeviceIdentifier (no device ids here): register only notes the
 * application it was given.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;

public class DeviceIdentifier {
    private static Application sApplication;

    public static void register(Application application) {
        sApplication = application;
    }

    public static boolean isRegistered() {
        return sApplication != null;
    }
}
