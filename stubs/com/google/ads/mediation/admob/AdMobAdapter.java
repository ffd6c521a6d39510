/*
 * Stand-in for Google Mobile Ads' AdMobAdapter (play-services-ads is not served): only the class is
 * used, as the key of the network extras bundle in an ad request.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
