/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which is not served
 * by the registries this project uses. There is no remote config to fetch here: fetchAndActivate
 * completes at once with false (nothing new was activated).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Boolean> fetchAndActivate() {
        // Fetches nothing; always completes with false.
        return Tasks.forResult(false);
    }
}
