/*
 * Performs one blocking HTTP call with HttpURLConnection and wraps the outcome in a DataState.
 * run() builds the URL with the query parameters and applies the headers. It writes the body only
 * for POST and PUT, then reads either the response text or the error stream. Non-2xx responses and
 * most exceptions are also sent to AdFailureLogger before an error DataState is returned. The
 * connection is disconnected in finally once it has been connected.
 */
package tech.jalvalor.core_sdk.network

import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

import kotlin.text.Charsets

import tech.jalvalor.core_sdk.core.AdFailureLogger
import tech.jalvalor.core_sdk.core.appendQueryParams

class ApiRequestCoroutine(
    private val url: String,
    private val method: String,
    private val queryParams: Map<String, String?>,
    private val headers: Map<String, String>?,
    private val body: Any?,
) {

    // Suspending function for performing the API request with coroutines
    suspend fun run(): DataState<String> {
        // Set once the connection is established, so it is released afterwards
        var activeConnection: HttpURLConnection? = null
        return try {

            val fullUrl = appendQueryParams(url, queryParams)
            val urlObject = URL(fullUrl)
            val connection = (urlObject.openConnection() as HttpURLConnection).apply {
                requestMethod = method
                // Both timeouts are 10000 ms (10 s). When one expires, SocketTimeoutException is
                // thrown and handled in the catch below.
                connectTimeout = 10000
                readTimeout = 10000
            }

            // Set headers if provided
            headers?.forEach { (key, value) ->
                connection.setRequestProperty(key, value)
            }

            // Write body for POST/PUT
            if (method == "POST" || method == "PUT") {
                // doOutput must be set before outputStream is opened. A null body writes an empty
                // string; otherwise body.toString() is written as UTF-8.
                connection.doOutput = true
                connection.outputStream.use { os ->
                    BufferedWriter(OutputStreamWriter(os, Charsets.UTF_8)).use {
                        it.write(body?.toString() ?: "")
                    }
                }
            }

            connection.connect()
            activeConnection = connection

            // Read the response
            val responseCode = connection.responseCode

            // Any 2xx code counts as success; an empty or missing body yields data = "".
            if (responseCode in 200..299) {
                val responseBody = connection.inputStream?.bufferedReader()?.use { it.readText() }.orEmpty()
                DataState(data = responseBody)
            } else {
                // errorStream can be null, and use accepts a null receiver, which leaves
                // errorMessage null. A null message is logged as the text null and returned as
                // Unknown error.
                val errorMessage =
                    connection.errorStream?.bufferedReader().use { it?.readText() }

                AdFailureLogger.reportAdFailure(
                    errorMessage.toString(),
                    "GET_API_NON_SUCCESS_CALLBACK",
                    connection.responseCode.toString(),
                    body.toString(),
                    headers.toString(),
                    queryParams.toString(),
                    url
                )

                DataState(
                    error = errorMessage ?: "Unknown error"
                )
            }

        } catch (e: Throwable) {
            // Connectivity failures (timeouts, unknown host, refused connection, TLS handshake)
            // are not reported. Anything else is logged with the first 10 lines of its stack
            // trace.
            if (e !is SocketTimeoutException && e !is UnknownHostException
                && e !is ConnectException && e !is SSLHandshakeException
            ) {
                AdFailureLogger.reportAdFailure(
                    errorMessage = e.stackTraceToString().lineSequence().take(10).joinToString("\n"),
                    "GET_API_CALLING_EXCEPTION",
                    "",
                    body.toString(),
                    headers.toString(),
                    queryParams.toString(),
                    url
                )
            }
            // Every caught throwable becomes an error DataState; a null message yields "Unexpected
            // error occurred: null".
            DataState(
                error = "Unexpected error occurred: ${e.message}"
            )
        } finally {
            // Close the connection to avoid resource leaks
            activeConnection?.disconnect()
        }
    }
}
