/*
 * Lets library code reach the Application without being handed a Context; a failed reflective
 * lookup is rethrown as IllegalStateException rather than returned as null.
 */
package com.xh.libcommon.global;

import android.app.Application;

/**
 * The running application, as the framework's ActivityThread holds it.
 */
public class AppGlobals {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
