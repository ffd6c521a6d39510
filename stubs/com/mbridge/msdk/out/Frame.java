/*
 * Stand-in for the Mintegral SDK (com.mbridge.msdk:mbridge_android_sdk is not served): only the
 * members the tech.jalvalor.s5 / tech.jalvalor.mbridge adapters call. Ads load on the main thread as
 * a plain test ad (an empty unit id fails); showing fires the callbacks as the SDK does. No network.
 */
package com.mbridge.msdk.out;

public class Frame {
}
