package tech.jalvalor.s2

import com.ironsource.mediationsdk.impressionData.ImpressionData

/**
 * Each stored callback fires at most once per auction ID, then is removed.
 */
internal fun onImpressionData(impressionData: ImpressionData?) {
    impressionData?.auctionId?.let { auctionId ->
        ZZS2.callbacks[auctionId]?.invoke()
        ZZS2.callbacks.remove(auctionId)
    }
}
