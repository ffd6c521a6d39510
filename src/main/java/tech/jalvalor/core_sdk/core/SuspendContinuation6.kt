/*
 * Resumes a suspended getServerData call: invokeSuspend saves the outcome in result, sets the top
 * bit of label, and calls getServerData again with this object, which carries that state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.core_sdk.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state for ConfigRepository.getServerData
class SuspendContinuation6(
    val owner: ConfigRepository,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.getServerData(this)
    }
}
