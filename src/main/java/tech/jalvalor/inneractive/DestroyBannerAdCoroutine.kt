package tech.jalvalor.inneractive

import com.fyber.inneractive.sdk.external.InneractiveAdSpot

internal class DestroyBannerAdCoroutine(private val ad: Any?) {

    fun run() {
        // Values that are not an InneractiveAdSpot are ignored, and any exception from destroy is
        // swallowed.
        runCatching {
            if (ad is InneractiveAdSpot) {
                ad.destroy()
            }
        }
    }
}
