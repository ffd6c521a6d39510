/*
 * Applies frequency capping per ad unit and SSP. recordAdLoad appends a load timestamp under the
 * key "adUnitId-sspName". isFreqCapped drops timestamps older than the setting's window and
 * compares the remaining count with the limit. Both methods share one synchronized map of
 * synchronized lists, locking the map for lookups and the list for mutation and counting.
 * Exceptions are reported to AdFailureLogger, and isFreqCapped then treats the SSP as capped.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import tech.jalvalor.core_sdk.firstStackTraceLines

internal object FreqCapUtils {

    private val sspAdLoadFreqCapMap: MutableMap<String, MutableList<Long>> =
        Collections.synchronizedMap(mutableMapOf())

    fun isFreqCapped(sspName: String, adUnitInfo: AdUnitInfo): Boolean {
        return try {
            // An SSP with no matching setting is never capped.
            val setting = adUnitInfo.adSettings.find { it.label == sspName } ?: return false

            // A limit of zero blocks the SSP outright, even before any load has been recorded.
            if (setting.limit == 0) return true

            val key = "${adUnitInfo.adUnitId}-$sspName"
            // No recorded loads yet means not capped.
            val loadTimes = synchronized(sspAdLoadFreqCapMap) { sspAdLoadFreqCapMap[key] } ?: return false

            // maxCount serves as the window length in seconds: with maxCount 60 and limit 3, the
            // SSP is capped once three loads remain from the last 60000 ms.
            val thresholdTime = System.currentTimeMillis() - (setting.maxCount * 1000L)
            // Rensa gamla timestamps
            synchronized(loadTimes) {
                // Pruning mutates the stored list, so old timestamps are removed only when
                // isFreqCapped runs.
                loadTimes.removeAll { it < thresholdTime }
                loadTimes.size >= setting.limit // Returnera true om antalet annonser laddade redan nått limiten
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                errorMessage = e.firstStackTraceLines(10).joinToString("\n"),
                type = "SSP_IS_FREQ_CAP_EXCEPTION"
            )
            // On error the SSP is blocked rather than allowed.
            true
        }
    }

    fun recordAdLoad(sspName: String, adUnitInfo: AdUnitInfo) {
        try {
            val setting = adUnitInfo.adSettings.find {
                // A setting with a negative limit or maxCount records nothing, so isFreqCapped
                // finds no list for it and returns false.
                it.label == sspName && it.limit >= 0 && it.maxCount >= 0
            } ?: return

            val key = "${adUnitInfo.adUnitId}-$sspName"
            val freqCapList = synchronized(sspAdLoadFreqCapMap) {
                // getOrPut under the map lock makes concurrent first loads share a single list.
                sspAdLoadFreqCapMap.getOrPut(key) { Collections.synchronizedList(mutableListOf()) }
            }
            synchronized(freqCapList) {
                freqCapList.add(System.currentTimeMillis())
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                errorMessage = e.firstStackTraceLines(10).joinToString("\n"),
                type = "SSP_UPDATE_LOAD_FREQ_CAP_EXCEPTION"
            )
        }
    }
}
