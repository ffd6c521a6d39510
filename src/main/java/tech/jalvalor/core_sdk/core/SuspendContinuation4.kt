// ContinuationImpl is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.core_sdk.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation4(@JvmField val repository: ConfigRepository, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
  
  @JvmField
  var result: Any? = null
  
  @JvmField
  var label: Int = 0
  
  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sign bit marks the call as a resumption
    label = label or Int.MIN_VALUE
    // Re-enters setCountryCode with this object, so it continues from label using the stored
    // result.
    return repository.setCountryCode(null, this)
  }
  
}
