/*
 * Stand-in for Facebook's native library loader (com.facebook.soloader). The real loader unpacks and
 * loads React Native's native libraries, built for Android devices; on this JVM there is no native
 * library folder and those libraries can't run, so this one records the call and loads nothing.
 */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static volatile boolean initialized;

    public static void init(Context context, ExternalSoMapping externalSoMapping) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
