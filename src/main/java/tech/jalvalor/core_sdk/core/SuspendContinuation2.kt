/*
 * Resumes a suspended AdIdUtils.getAdId call: it stores the result, sets the sign bit of label,
 * and re-enters getAdId with itself.
 */
package tech.jalvalor.core_sdk.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation2(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return AdIdUtils.getAdId(null, this)
    }
}
