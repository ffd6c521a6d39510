/*
 * Same flow as the other ping tasks: a non-empty url goes to UrlPingRetry on the IO dispatcher
 * with 2 and a new counter, and every throwable is swallowed.
 */
package tech.jalvalor.cracklertbsdk.vast

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProbeUrlTask( private val url: String?) {
    suspend fun run() {
        try {
            if (!url.isNullOrEmpty()) {
                val retryCount = Ref.IntRef()
                withContext(Dispatchers.IO) {
                    UrlPingRetry(url, retryCount, 2)()
                }
            }
        } catch (_: Throwable){}
    }
}
