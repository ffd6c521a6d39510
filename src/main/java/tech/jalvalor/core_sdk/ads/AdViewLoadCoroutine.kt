/*
 * Finishes a banner load: it renders the cached ad, schedules the next refresh, and then may
 * notify the listener.
 */
package tech.jalvalor.core_sdk.ads

import tech.jalvalor.core_sdk.core.AdManager
import tech.jalvalor.core_sdk.core.CachedAd

class AdViewLoadCoroutine(
    private val view: CrackleAdView,
    private val state: CachedAd
) {
    suspend operator fun invoke() {
        view.renderAd(state)
        view.scheduleRefresh()
        // The listener hears onAdLoaded only when a retry is flagged or the tag is empty. The flag
        // is cleared afterwards either way.
        if (view.retryEnabled.get() || AdManager.tag.length == 0) { 
            view.listener?.onAdLoaded()
        }
        view.retryEnabled.set(false)
    }
}
