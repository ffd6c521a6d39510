/*
 * Enforces per-key impression caps over a sliding time window, using one shared in-memory store of
 * timestamp lists keyed by ad unit id or in-house config name. recordImpression appends the
 * current time, while the two checks prune expired timestamps and compare the remaining count with
 * the cap, where -1 disables checking. The store is locked while searching or adding entries, and
 * each entry is locked while its list is pruned or appended. Exceptions are reported to the
 * failure logger instead of propagating.
 */
package tech.jalvalor.core_sdk.core

import java.util.concurrent.atomic.AtomicBoolean
import tech.jalvalor.core_sdk.firstStackTraceLines
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener

internal object FrequencyCapper {

    /**
     * Entries are matched with firstOrNull, so only the first entry for a key is ever read or
     * appended.
     */
    var frequencyCapStore = ItemList()

    fun loadWithFrequencyCap(
        adUnitInfo: AdUnitInfo,
        viewListener: CrackleAdViewAdListener?,
        adListener: CrackleAdListener?,
        notifyListeners: Boolean,
        isAdRequestInitiated: AtomicBoolean,
        cacheFunc: () -> Unit,
        onAllowed: () -> Unit
    ) {
        try {
            // ── Frequency Capping ────────────────────────────────────────────────
            val nowMs = System.currentTimeMillis()
            // For example, a 60 second window gives 60000 ms.
            val windowMs = adUnitInfo.frequencyWindowSeconds * 1000L
            val entry = synchronized(frequencyCapStore) {
                frequencyCapStore.items.firstOrNull { it.key == adUnitInfo.adUnitId }
            }
            // Drop impressions that fall outside the capping window
            entry?.let {
                synchronized(it) {
                    // A timestamp exactly windowMs old counts as expired: with a 60000 ms window,
                    // an age of 60000 is removed.
                    it.values.removeAll { ts -> nowMs - ts >= windowMs }
                }
            }
            // With no entry the count is zero, so the load is allowed unless the cap is 0.
            val currentCount = entry?.values?.count() ?: 0

            // Cap reached — schedule a retry for when the oldest impression leaves the window
            if (adUnitInfo.frequencyCap != -1 && currentCount >= adUnitInfo.frequencyCap) {
                // recordImpression appends in time order, so the first timestamp is the oldest;
                // with a 60000 ms window and the oldest 45000 ms ago, the retry waits 15000 ms,
                // and with no entry it waits the full window.
                val oldestTimestamp = entry?.values?.firstOrNull() ?: nowMs
                val retryDelayMs = windowMs - (nowMs - oldestTimestamp)

                // The compare-and-set lets only one delayed retry be pending per flag; the posted
                // task clears the flag before cacheFunc runs so that call can schedule again.
                if (AdCacheManager.canLoadMoreAds(adUnitInfo) &&
                    isAdRequestInitiated.compareAndSet(false, true)
                ) {
                    AdCacheManager.handler.postDelayed({
                        isAdRequestInitiated.set(false)
                        cacheFunc()
                    }, retryDelayMs)
                }

                // Listeners hear of the cap even when no retry was posted, and onAllowed is
                // skipped on this path.
                if (notifyListeners) {
                    viewListener?.onAdFailedToLoad(AdErrors.frequencyCappingReached)
                    adListener?.onAdFailedToLoad(AdErrors.frequencyCappingReached)
                }

                return
            }
            onAllowed()
            // ── End Frequency Capping ────────────────────────────────────────────
        } catch (t: Throwable) {
            // Any exception ends the call without onAllowed or listener callbacks.
            AdFailureLogger.reportAdFailure(
                t.firstStackTraceLines(10).joinToString("\n"),
                "CHECK_FREQ_CAP_EXCEPTION"
            )
            return
        }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Records the current time as an impression for this ad unit
    // ─────────────────────────────────────────────────────────────────────────────
    fun recordImpression(adUnitInfo: AdUnitInfo) {
        // A negative cap means uncapped, so no timestamps are kept for it.
        if (adUnitInfo.frequencyCap < 0) return
        val nowMs = System.currentTimeMillis()
        try {
            synchronized(frequencyCapStore) {
                val existing = frequencyCapStore.items.firstOrNull { it.key == adUnitInfo.adUnitId }
                // Appends to an existing entry under its own lock, or adds a new entry whose list
                // starts with this impression.
                if (existing?.values != null) {
                    synchronized(existing) { existing.values.add(nowMs) }
                } else {
                    frequencyCapStore.items.add(
                        TaggedValues(key = adUnitInfo.adUnitId, values = mutableListOf(nowMs))
                    )
                }
            }
        } catch (t: Throwable) {
            AdFailureLogger.reportAdFailure(
                t.firstStackTraceLines(10).joinToString("\n"),
                "UPDATE_FREQ_CAP_EXCEPTION"
            )
            return
        }
    }

    /**
     * Checks if an in-house ad should be suppressed due to frequency capping.
     *
     * @param inHouseInfo  The in-house ad configuration.
     * @return `true` if the ad should be suppressed, `false` if it can be shown.
     */
    fun isInHouseCapped(inHouseInfo: InHouseInfo): Boolean {
        try {
            val nowMs = System.currentTimeMillis()
            val windowMs = inHouseInfo.frequencyWindowSeconds * 1000L

            // Applies the same pruning and comparison as loadWithFrequencyCap, keyed by config
            // name, with no retry or listener calls.
            val entry = synchronized(frequencyCapStore) {
                frequencyCapStore.items.firstOrNull {
                    it.key == inHouseInfo.configName
                }
            }

            entry?.let {
                synchronized(it) {
                    it.values.removeAll { ts -> nowMs - ts >= windowMs }
                }
            }

            val currentCount = entry?.values?.count() ?: 0

            return inHouseInfo.frequencyCap != -1 && currentCount >= inHouseInfo.frequencyCap
        } catch (t: Throwable) {
            AdFailureLogger.reportAdFailure(
                t.firstStackTraceLines(10).joinToString("\n"),
                "CHECK_IN_HOUSE_FREQ_CAP_EXCEPTION"
            )
            // On error the result is false, so the in-house ad is shown rather than suppressed.
            return false
        }
    }
}
