/*
 * Stand-in for Firebase Performance's FirebasePerfUrlConnection (firebase-perf is not served):
 * instrument hands back the connection it is given, unmeasured.
 */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    /**
     * Returned unwrapped; Firebase Performance wraps it.
     */
    public static Object instrument(Object connection) {
        return connection;
    }
}
