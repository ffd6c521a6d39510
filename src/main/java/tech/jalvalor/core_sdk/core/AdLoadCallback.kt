/*
 * Callback that stores in the shared flag whether its integer argument is nonzero, unless
 * config.ao is zero, which leaves the flag unchanged.
 */
package tech.jalvalor.core_sdk.core

import kotlin.jvm.internal.Ref
import tech.jalvalor.core_sdk.core.CachedAd

class AdLoadCallback(
    val config: AdUnitInfo,
    val flag: Ref.BooleanRef
) : (Int, CachedAd?) -> Unit {
    override fun invoke(p1: Int, p2: CachedAd?) {
        val boolValue = p1 != 0
        val threshold = config.ao
        if (threshold == 0) return
        flag.element = boolValue
    }
}
