package tech.jalvalor.core_sdk.core

import java.util.concurrent.TimeUnit

/**
 * Matches entries whose timestamp key is at least 5 minutes old.
 */
val staleEntryFilter: (Map.Entry<String, *>) -> Boolean = { entry ->
    val threshold = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5)
    entry.key.toLong() <= threshold
}
