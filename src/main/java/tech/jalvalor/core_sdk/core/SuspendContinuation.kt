// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.core_sdk.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation whose resumption re-enters owner.setInAppBid with itself.
 */
class SuspendContinuation(
    val owner: ConfigRepository,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, e.g. label 1 becomes Int.MIN_VALUE or 1.
        label = label or Int.MIN_VALUE
        return owner.setInAppBid(this)
    }
}
