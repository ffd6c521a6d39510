/*
 * Downloads a tracking URL's body as one string on the IO dispatcher, making up to five GET
 * attempts with exponential back-off. Blank, null or malformed URLs, a failed first connection and
 * exhausted retries all return an empty string, so callers cannot tell failure from an empty body.
 */
package tech.jalvalor.cracklertbsdk.vast

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import kotlin.jvm.internal.Ref
import kotlin.math.pow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal object TrackingUrlFetcher {

    suspend fun fetchTrackingUrl(trackingUrl: String?): String {
        if (trackingUrl == "" || trackingUrl == null) {
            return ""
        }
        val url = try { URL(trackingUrl) } catch (e: Exception) { return "" }
        val retryCounter = Ref.IntRef()
        return withContext(Dispatchers.IO) {
            var urlConnection: HttpURLConnection
            try {
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.addRequestProperty("Connection", "close")
            } catch (e: Throwable){
                return@withContext ""
            }
            try {
                // A fresh connection object is opened for each retry.
                while (retryCounter.element < 5) {
                    try {
                        // The first attempt reuses the connection opened above.
                        if (retryCounter.element > 0) {
                            urlConnection.disconnect()
                            urlConnection = url.openConnection() as HttpURLConnection
                            urlConnection.addRequestProperty("Connection", "close")
                        }
                        urlConnection.requestMethod = "GET"
                        val responseCode = urlConnection.responseCode
                        // Any status other than 200, including other 2xx codes, counts as a
                        // failure and leads to a retry.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            val r = BufferedReader(InputStreamReader(urlConnection.inputStream))
                            val total = StringBuilder()
                            // Lines are joined without their line breaks, so a multi-line body
                            // comes back as a single line.
                            r.forEachLine { l -> total.append(l) }
                            r.close()
                            urlConnection.disconnect()
                            return@withContext total.toString()
                        }
                    } catch (e: Throwable) {
                    }
                    // Waits 1s, 2s, 4s, 8s and 16s after attempts 0 to 4, including after the last
                    // one. A URL that never succeeds therefore takes about 31 seconds plus request
                    // time before returning empty.
                    val delay = 1000L * 2.0.pow(retryCounter.element.toDouble()).toLong()
                    delay(delay)
                    retryCounter.element++
                }
                urlConnection.disconnect()
            } catch (e: Throwable) {
            }
            ""
        }
    }
}
