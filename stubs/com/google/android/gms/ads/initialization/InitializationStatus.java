/*
 * Stand-in for Google Mobile Ads' initialisation status (play-services-ads, not served here). The
 * app reads nothing from it; the stand-in has no ad adapters to report.
 */
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the SDK's status maps each adapter to its state.
 */
public class InitializationStatus {
}
