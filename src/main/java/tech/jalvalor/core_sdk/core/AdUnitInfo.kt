package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One ad unit's settings from the config (serial name g2, shape as in ConfigSerializer4; the
 * element names skip "y"). The letters are the stored names; the readable names below are the
 * ones the rest of the SDK reads them by.
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.g2")
data class AdUnitInfo(
    var a: String = "",                         // format label
    var b: String = "",                         // Crackle ad unit name
    var c: String = "",                         // GAM ad unit paths joined with ",,"
    var d: String = "",
    var e: String = "",
    var f: Double = 0.0,                        // min floor price
    var g: Double = 0.0,
    var h: List<String> = emptyList(),          // SSP ids
    var i: List<Int> = emptyList(),             // SSP weights
    var j: Int = 0,
    var k: Int = 0,                             // refresh interval, seconds
    var l: Int = 0,
    var m: Int = 0,
    var n: String = "",
    var o: Int = 0,
    var p: Int = 0,
    var q: List<AdSettings2> = emptyList(),     // per-SSP settings
    var r: Int = 0,
    var s: Int = 0,
    var t: Int = 0,                             // ads requested in parallel
    var u: Boolean = false,                     // first request may bypass the checks
    var v: Int = 0,                             // cache minutes
    var w: Boolean = false,
    var x: String = "",
    var z: Int = 0,
    var aa: Double = 0.0,
    var ab: Double = 0.0,
    var ac: Double = 0.0,
    var ad: Double = 0.0,
    var ae: Double = 0.0,
    var af: String = "",
    var ag: Int = 0,
    var ah: String = "",
    var ai: Int = 0,
    var aj: String = "",
    var ak: Int = 0,
    var al: List<Int> = emptyList(),            // day offsets
    var am: List<Double> = emptyList(),         // discounts
    var an: String = "",
    var ao: Int = 0,                            // ad count threshold
    var ap: String = "",
    var aq: Long = 0L                           // expiry
) {
    // Several readable names read the same letter field, e.g. adUnitId, uid and name all return b,
    // so a change to that field shows in all of them.
    val format: String get() = a
    val label: String get() = a
    val adUnitId: String get() = b
    val unitId: String get() = b
    val uid: String get() = b
    val name: String get() = b
    val requestKey: String get() = b
    val placementName: String get() = b
    val adId: String get() = b
    val minFloorPrice: Double get() = f
    val minBounds: Double get() = f
    val defaultBidPrice: Double get() = f       // AdCandidateSelector's fallback SSP value
    val maxBounds: Double get() = g
    val discountRate: Double get() = g          // AdCandidateSelector scales floors by 1 / (1 - g)
    val sspIds: List<String> get() = h
    val sspNames: List<String> get() = h
    val sspWeights: List<Int> get() = i
    val frequencyCap: Int get() = l              // -1: no cap
    val frequencyWindowSeconds: Int get() = m
    val refreshInterval: Int get() = k
    val refreshIntervalSeconds: Int get() = k
    val sspSettings: List<AdSettings2> get() = q
    val adSettings: List<AdSettings2> get() = q
    val settings: List<AdSettings2> get() = q
    // All of these read t. A value of 1 makes the unit single-ad in CrackleInterstitialAd, which
    // turns on its bidding pass and its one-candidate-at-a-time fallback.
    val maxAds: Int get() = t
    val batchSize: Int get() = t
    val sspCount: Int get() = t
    val parallelCount: Int get() = t
    val adCount: Int get() = t
    val type: Int get() = t
    val allowFirstRequestBypass: Boolean get() = u
    val allowRetry: Boolean get() = u
    // The timeout handed to the SSP load is the same field that is labelled cache minutes.
    val timeout: Int get() = v
    val dayOffsets: List<Int> get() = al
    val discounts: List<Double> get() = am
    val adCountThreshold: Int get() = ao
    val expiry: Long get() = aq
}
