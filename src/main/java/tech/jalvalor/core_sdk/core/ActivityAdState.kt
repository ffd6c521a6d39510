/*
 * Per-activity ad state: a synchronized map from ad views to flags, and an atomic first-time flag
 * that starts true.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

data class ActivityAdState(
    val adViewMap: MutableMap<Any, Boolean> = Collections.synchronizedMap(mutableMapOf()),
    val isFirstTime: AtomicBoolean = AtomicBoolean(true)
) {
    override fun toString(): String = "ActivityAdView(adViewMap=$adViewMap, isFirstTime=$isFirstTime)"
}
