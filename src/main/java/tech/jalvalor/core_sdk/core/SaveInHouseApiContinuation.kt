/*
 * Continuation state for the suspending ConfigRepository.saveInHouseApi: when resumed, it stores
 * the result, sets the sign bit of label, and calls saveInHouseApi again with itself.
 */
package tech.jalvalor.core_sdk.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SaveInHouseApiContinuation(
    val owner: ConfigRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.saveInHouseApi(null, this)
    }
}
