/*
 * Runs and then removes the callback stored under the impression's auction id; a null or unknown
 * id does nothing.
 */
package tech.jalvalor.s2

import com.ironsource.mediationsdk.impressionData.ImpressionData

internal fun onImpressionData(impressionData: ImpressionData?) {
    impressionData?.auctionId?.let { auctionId ->
        LevelPlaySsp.callbacks[auctionId]?.invoke()
        LevelPlaySsp.callbacks.remove(auctionId)
    }
}
