/*
 * Runs HTTP calls off the caller's thread: request switches to the IO dispatcher and hands its
 * arguments to HttpRequestCoroutine, whose execute result comes back as a DataState of String.
 * requestWithDefaults sends no query parameters and passes that same DataState to an optional
 * RequestCallback before returning it.
 */
package tech.jalvalor.cracklertbsdk.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadDecryptor
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadEncryptor
import tech.jalvalor.cracklertbsdk.core.domain.manager.RequestCallback

internal object ApiClient {

    suspend fun request(
        fullUrl: String,
        method: String,
        headers: Map<String, String>? = null,
        queryParams: Map<String, String>? = null,
        body: Any? = null,
        encrypter: PayloadEncryptor? = null,
        decrypter: PayloadDecryptor? = null
    ): DataState<String> = withContext(Dispatchers.IO) {
        // Arguments go in positionally in an order that differs from this method's own parameter
        // list.
        HttpRequestCoroutine(fullUrl, queryParams, decrypter, method, headers, encrypter, body).execute()
    }

    /**
     * The SDK's server calls: the request goes out with the given encryptor and decryptor, and the
     * result is handed to callback as well as returned.
     */
    suspend fun requestWithDefaults(
        urlS: String,
        method: String,
        headers: Map<String, String>? = null,
        payload: Any? = null,
        encryptor: PayloadEncryptor? = null,
        decryptor: PayloadDecryptor? = null,
        callback: RequestCallback? = null
    ): DataState<String> = request(urlS, method, headers, null, payload, encryptor, decryptor).also {
        // Runs after withContext has returned to the caller's context; a null callback is skipped.
        callback?.onResult(it)
    }
}
