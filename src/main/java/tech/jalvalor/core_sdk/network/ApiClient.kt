package tech.jalvalor.core_sdk.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs one server call ([ApiRequestCoroutine]) on the IO dispatcher. */
object ApiClient {
    suspend fun request(
        url: String,
        method: String,
        headers: Map<String, String>? = null,
        queryParams: Map<String, String?>? = null,
        body: Any? = null
    ): DataState<String> = withContext(Dispatchers.IO) {
        // A null query map is sent as empty; null headers and body are passed on unchanged.
        ApiRequestCoroutine(url, method, queryParams.orEmpty(), headers, body).run()
    }
}
