/*
 * Stand-in for the ironSource SDK's impression-level revenue data (com.unity3d.ads-mediation is
 * not served): what a shown ad reports to the impression data listeners.
 */
package com.ironsource.mediationsdk.impressionData

class ImpressionData(val auctionId: String?, val placement: String?, val revenue: Double?)

fun interface ImpressionDataListener {
    fun onImpressionSuccess(impressionData: ImpressionData?)
}
