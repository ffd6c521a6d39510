/*
 * Stand-in for the ironSource SDK's ad info (com.unity3d.ads-mediation is not served): the
 * auction and revenue of a loaded ad.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility

class AdInfo(val auctionId: String, val adUnit: String, val revenue: Double)
