/*
 * Pings a URL with GETs until one answers 200, returning true then, or false when retries run out
 * or the URL is malformed. The retry counter is passed in and mutated, so its starting value and
 * its value afterwards are shared with the caller.
 */
package tech.jalvalor.cracklertbsdk.vast

import java.net.HttpURLConnection
import java.net.URL

import kotlin.jvm.internal.Ref
import kotlin.math.pow

import kotlinx.coroutines.delay

class UrlPingRetry(
    private val urlString: String,
    private val retryCounter: Ref.IntRef,
    private val maxRetries: Int
) {
    suspend operator fun invoke(): Boolean {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(urlString)
            // A counter already at or above maxRetries makes no request and returns false.
            while (retryCounter.element < maxRetries) {
                try {
                    connection = url.openConnection() as HttpURLConnection
                    connection.addRequestProperty("Connection", "close")
                    connection.requestMethod = "GET"
                    connection.connect()
                    val responseCode = connection.responseCode
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        connection.disconnect()
                        return true
                    }
                    connection.disconnect()
                } catch (e: Throwable) {
                    connection?.disconnect()
                }
                // Back-off doubles from one second. With the counter at 0 and maxRetries 3, it
                // waits 1s, 2s and 4s before returning false.
                val delay = 1000L * 2.0.pow(retryCounter.element.toDouble()).toLong()
                delay(delay)
                retryCounter.element++
            }
        } catch (e: Throwable) {
        } finally {
            connection?.disconnect()
        }
        return false
    }
}
