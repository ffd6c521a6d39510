/*
 * Keeps a per-request error count, keyed by ad request id, in a synchronized insertion-ordered map
 * that is shared across threads. Reading a missing id stores and returns 0. Incrementing adds one,
 * and resetting removes the entry so the next read starts from 0 again. Each operation catches any
 * Throwable, reports the first ten stack lines under its own tag and carries on; a failed read
 * returns 0.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import java.util.LinkedHashMap
import tech.jalvalor.core_sdk.StackTraceFormatter

object AdRequestErrorCounter {
    val errorCounterMap: MutableMap<String, Int> = Collections.synchronizedMap(LinkedHashMap())

    fun getErrorCount(adRequestId: String): Int {
        return try {
            synchronized(errorCounterMap) {
                errorCounterMap.getOrPut(adRequestId) { 0 }
            }
        } catch (e: Throwable) {
            val stacktrace = StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n")

            AdFailureLogger.reportAdFailure(stacktrace, "GET_FULL_SCREEN_PARALLEL_EXCEPTION")
            0
        }
    }

    fun incrementErrorCount(adRequestId: String) {
        try {
            synchronized(errorCounterMap) {
                // The explicit lock makes this read-then-write atomic, which the synchronized map
                // alone does not (it locks single calls only); an absent id becomes 0 + 1 = 1.
                errorCounterMap[adRequestId] = errorCounterMap.getOrPut(adRequestId) { 0 } + 1
            }
        } catch (e: Throwable) {
            val stacktrace = StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n")

            AdFailureLogger.reportAdFailure(stacktrace, "INC_FULL_SCREEN_PARALLEL_EXCEPTION")
        }
    }

    fun resetErrorCount(adRequestId: String) {
        try {
            synchronized(errorCounterMap) {
                errorCounterMap.remove(adRequestId)
            }
        } catch (e: Throwable) {
            val stacktrace = StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n")

            AdFailureLogger.reportAdFailure(stacktrace, "REMOVE_FULL_SCREEN_PARALLEL_EXCEPTION")
        }
    }
}
