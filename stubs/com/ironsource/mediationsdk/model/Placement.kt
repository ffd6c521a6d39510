/*
 * Stand-in for the ironSource SDK's placement (com.unity3d.ads-mediation is not served): the
 * reward a rewarded video placement grants.
 */
package com.ironsource.mediationsdk.model

class Placement(val placementName: String, val rewardName: String, val rewardAmount: Int)
