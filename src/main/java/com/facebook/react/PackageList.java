package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The list of native packages that React Native's autolinking would generate for this app: the
 * core package and the npm packages whose Android code the build holds.
 */
public class PackageList {
    /**
     * The host argument is not kept; every call builds the same list.
     */
    public PackageList(ReactNativeHost reactNativeHost) {
    }

    /**
     * Returns a fresh mutable list on each call, so a caller can add packages without changing
     * later results.
     */
    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new MainReactPackage(),
                new SplashScreenReactPackage()));
    }
}
