package tech.jalvalor.cracklertbsdk.core.domain.manager

import tech.jalvalor.cracklertbsdk.network.DataState

/**
 * Receives the result of a server call.
 */
internal fun interface RequestCallback {
    /**
     * Called with the call's outcome: the body in data or a message in error.
     */
    fun onResult(result: DataState<String>)
}
