package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.firstStackTraceLines
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * Thread-safe store for ad views grouped by activity.
 *
 * Ad views are added under the key currently held in [currentKey]. All access to
 * [activityAdViewMap] is guarded by the map's own lock.
 */
internal object ActivityAdViewStore {
    /**
     * Starts as "crackle" so views added before any activity key is set still land under a fixed
     * key.
     */
    val currentKey: AtomicReference<String> = AtomicReference("crackle")
    val activityAdViewMap = Collections.synchronizedMap(mutableMapOf<String, ActivityAdState>())

    /** Add an ad view under the current activity key, creating the entry if needed. */
    fun addActivityAdView(any: Any) {
        try {
            synchronized(activityAdViewMap) {
                // Holding the map lock covers the lookup, the insert and the write to the entry's
                // views together, not just the map call.
                activityAdViewMap.getOrPut(currentKey.get()) { ActivityAdState() }.adViewMap[any] = false
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString("\n"), "ADD_ACTIVITY_AD_VIEW_EXCEPTION")
        }
    }

    /**
     * Returns the flag stored for the given ad view in any activity entry (false once added, true
     * while its activity is paused), or `true` if there is none, as for a removed view.
     */
    fun isAdViewInactive(any: Any): Boolean {
        try {
            synchronized(activityAdViewMap) {
                // Iterating a synchronized map requires holding its lock; without it a concurrent
                // add could throw during iteration.
                activityAdViewMap.forEach { (_, entry) ->
                    entry.adViewMap[any]?.let { return it }
                }
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString("\n"), "GET_ACTIVITY_AD_VIEW_EXCEPTION")
        }
        // Reached both when no entry holds the view and when lookup throws, so unknown views count
        // as true.
        return true
    }

    /** Remove the given ad view from all activity entries. */
    fun removeActivityAdView(any: Any) {
        try {
            synchronized(activityAdViewMap) {
                activityAdViewMap.forEach { (_, entry) ->
                    entry.adViewMap.remove(any)
                }
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString("\n"), "REMOVE_ACTIVITY_AD_VIEW_EXCEPTION")
        }
    }
}
