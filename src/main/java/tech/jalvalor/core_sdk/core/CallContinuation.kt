/*
 * Holds the state of a suspended ConfigRepository.getInAppBid call. On resumption, invokeSuspend
 * stores the result, sets the sign bit of label and calls getInAppBid again with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.core_sdk.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of ConfigRepository.getInAppBid
class CallContinuation(val owner: ConfigRepository, completion: Continuation<Any?>?) :
    ContinuationImpl(
        completion
    ) {
    var spare: Any? = null
    var result: Result<Any?> = Result.success(null)
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.getInAppBid(this)
    }
}
