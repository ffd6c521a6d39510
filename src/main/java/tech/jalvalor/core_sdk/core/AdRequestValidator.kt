/*
 * Records which ad request ids have already been seen, in a shared static synchronized map, so a
 * caller can detect a repeated id. Each check first removes the entries that StaleEntryFilter2
 * selects and sends any failure to AdFailureLogger.
 */
package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.firstStackTraceLines
import java.util.Collections

abstract class AdRequestValidator {

    companion object {
        @JvmField
        val adReturnedIdMap: MutableMap<String, Boolean> = Collections.synchronizedMap(mutableMapOf<String, Boolean>())

        private fun removeOldAdRequestIds() {
            try {
                adReturnedIdMap.entries.removeAll { StaleEntryFilter2(it) }
            } catch (e: Throwable) {
                AdFailureLogger.reportAdFailure(e.stackTraceToString().lineSequence().take(10).joinToString(separator = "\n"), "IS_AD_RETURNED_EXCEPTION")
            }
        }

        // Returns whether the id was already recorded; records it otherwise
        @JvmStatic
        fun markAdReturned(adRequestId: String): Boolean = try {
            // Locking on the map makes the prune, lookup and insert one atomic step. It also
            // covers the iteration over entries in removeOldAdRequestIds, which a synchronized map
            // does not lock by itself.
            synchronized(adReturnedIdMap) {
                removeOldAdRequestIds()
                val exist = adReturnedIdMap.containsKey(adRequestId)
                if (!exist) {
                    adReturnedIdMap[adRequestId] = true
                }
                exist
            }
        } catch (e: Throwable) {
            // On failure the first 10 stack lines are reported and false is returned, so the id is
            // treated as new.
            AdFailureLogger.reportAdFailure(e.firstStackTraceLines(10).joinToString(separator = "\n"), "IS_AD_RETURNED_OUTSIDE_EXCEPTION")
            false
        }

    }
}
