/*
 * Stand-in for Facebook's native library loader: the mapping of merged native libraries that
 * SoLoader.init is given (React Native's OpenSourceMergedSoMapping implements it).
 */
package com.facebook.soloader;

public interface ExternalSoMapping {
    String mapLibName(String libraryName);

    void invokeJniOnload(String libraryName);
}
