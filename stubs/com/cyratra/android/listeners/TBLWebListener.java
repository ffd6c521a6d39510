/*
 * Stand-in for the Taboola Android SDK's web-unit listener (held in this code under
 * com.cyratra.android; the SDK is not served here). The app subclasses it and overrides nothing.
 */
package com.cyratra.android.listeners;

public abstract class TBLWebListener {
}
