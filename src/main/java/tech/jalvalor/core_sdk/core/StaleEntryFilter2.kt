/*
 * Tests a map entry whose key is a millisecond timestamp held as a string. It returns true when
 * that time is at least five minutes ago; the Boolean value is ignored.
 */
package tech.jalvalor.core_sdk.core

import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object StaleEntryFilter2 : Lambda<Boolean>(1), Function1<Map.Entry<String, Boolean>, Boolean> {
    override fun invoke(entry: Map.Entry<String, Boolean>): Boolean {
        val now = System.currentTimeMillis()
        val sessionTimeoutAgo = now - TimeUnit.MINUTES.toMillis(5) // drop entries older than 5 minutes
        // A key exactly five minutes old also passes. A non-numeric key makes toLong throw
        // NumberFormatException.
        return entry.key.toLong() <= sessionTimeoutAgo
    }
}
