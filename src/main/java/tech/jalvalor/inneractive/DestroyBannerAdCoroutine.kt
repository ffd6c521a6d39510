package tech.jalvalor.inneractive

import com.fyber.inneractive.sdk.external.InneractiveAdSpot

internal class DestroyBannerAdCoroutine(private val ad: Any?) {

    fun run() {
        // Values that are not an InneractiveAdSpot are ignored, and any exception from destroy is
        // swallowed.
        runCatching {
            // A loaded banner is cached as listOf(view, spot), so the spot is its last element.
            val spot = if (ad is List<*>) ad.lastOrNull() else ad
            if (spot is InneractiveAdSpot) {
                spot.destroy()
            }
        }
    }
}
