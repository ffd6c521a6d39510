package tech.jalvalor.cracklertbsdk.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadDecryptor
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadEncryptor

internal object ApiClient {

    /**
     * Runs the call on Dispatchers.IO so a caller on the main thread does not block. Encrypter and
     * decrypter are optional and passed through unchanged.
     */
    suspend fun request(
        fullUrl: String,
        method: String,
        headers: Map<String, String>? = null,
        queryParams: Map<String, String>? = null,
        body: Any? = null,
        encrypter: PayloadEncryptor? = null,
        decrypter: PayloadDecryptor? = null
    ): DataState<String> = withContext(Dispatchers.IO) {
        HttpRequestCoroutine(fullUrl, method, queryParams, headers, body, encrypter, decrypter)
    }
}
