/*
 * Stand-in for the ironSource SDK's IronSource entry point and WaterfallConfiguration
 * (com.unity3d.ads-mediation is not served): keeps the waterfall floor per ad unit type, which the
 * LevelPlay stand-ins fill their test ads at, and hands each shown ad's impression to the
 * impression data listeners. No network.
 */
package com.ironsource.mediationsdk

import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdInfo

object IronSource {
    enum class AD_UNIT { BANNER, INTERSTITIAL, REWARDED_VIDEO, NATIVE_AD }

    private val waterfalls = mutableMapOf<AD_UNIT, WaterfallConfiguration>()
    private val impressionDataListeners = mutableListOf<ImpressionDataListener>()

    fun setWaterfallConfiguration(configuration: WaterfallConfiguration, adUnit: AD_UNIT) {
        waterfalls[adUnit] = configuration
    }

    fun setConsent(consent: Boolean) {}

    fun addImpressionDataListener(listener: ImpressionDataListener) {
        impressionDataListeners.add(listener)
    }

    internal fun floorOf(adUnit: AD_UNIT): Double = waterfalls[adUnit]?.floor ?: 0.0

    internal fun notifyImpression(adInfo: LevelPlayAdInfo) {
        val impressionData = ImpressionData(adInfo.auctionId, adInfo.adUnitId, adInfo.revenue)
        impressionDataListeners.toList().forEach { it.onImpressionSuccess(impressionData) }
    }
}

class WaterfallConfiguration private constructor(val floor: Double?) {
    class Builder {
        private var floor: Double? = null
        fun setFloor(floor: Double) = apply { this.floor = floor }
        fun build() = WaterfallConfiguration(floor)
    }

    companion object {
        fun builder() = Builder()
        fun empty() = WaterfallConfiguration(null)
    }
}
