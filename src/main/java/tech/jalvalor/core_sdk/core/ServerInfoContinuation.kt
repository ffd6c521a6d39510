/*
 * Runs ConfigRepository.getServerInfo as a resumable state machine: invokeSuspend saves the resume
 * result, flags the label, then re-enters getServerInfo with this object so it continues from
 * label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package tech.jalvalor.core_sdk.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ServerInfoContinuation(
    val repository: ConfigRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks this call as a resumption
        this.label = label or 0x80000000.toInt()
        return repository.getServerInfo(this)
    }
}
