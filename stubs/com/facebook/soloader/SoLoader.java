/*
 * Stand-in for Facebook's native library loader (com.facebook.soloader). The real loader unpacks and
 * loads React Native's native libraries, built for Android devices; on this JVM there is no native
 * library folder and those libraries can't run, so this one records the call and loads nothing: a
 * library asked for is not found, as with a real loader that lacks it.
 */
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    private static volatile boolean initialized;

    public static void init(Context context, ExternalSoMapping externalSoMapping) {
        initialized = true;
    }

    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
    }

    public static boolean loadLibrary(String shortName) {
        throw new UnsatisfiedLinkError("native library " + shortName + " is built for Android devices; none is loaded on this JVM");
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
