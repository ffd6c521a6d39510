/*
 * Sends one HTTP request through HttpURLConnection and returns the outcome as a DataState. The
 * request gets its query parameters, method, timeouts and headers, and POST or PUT requests also
 * write a body: either the output of PayloadEncryptor's encryptAndGzip under the encryptor's key,
 * or plain UTF-8 text. A 2xx response becomes data, run through PayloadDecryptor when a decryptor
 * is set. Any other status becomes an error state that carries the error-stream text. Exceptions
 * during setup or response handling are passed to SdkManager.logError, except for URLs containing
 * "logger/v2", and are returned as error states.
 */
package tech.jalvalor.cracklertbsdk.network

import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadDecryptor
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadEncryptor
import tech.jalvalor.cracklertbsdk.core.domain.extension.UrlExtensions
import tech.jalvalor.cracklertbsdk.core.domain.manager.SdkManager

internal class HttpRequestCoroutine(
    private val url: String,
    private val queryParams: Map<String, String>?,
    private val decryptor: PayloadDecryptor?,
    private val httpMethod: String,
    private val headers: Map<String, String>?,
    private val encryptor: PayloadEncryptor?,
    private val body: Any?
) {
    suspend fun execute(): DataState<String> {
        val httpURLConnection: HttpURLConnection
        try {
            DataState<String>(data = null, loading = true)
            val modifiedUrl = UrlExtensions.addQueryParams(url, queryParams)
            val httpUrl = URL(modifiedUrl)
            val connection = httpUrl.openConnection() as HttpURLConnection
            connection.apply {
                requestMethod = httpMethod
                // Both values are in milliseconds: 5 s to connect and 10 s to wait for data.
                connectTimeout = 5000
                readTimeout = 10000
                headers?.forEach { (key, value) ->
                    setRequestProperty(key, value)
                }
            }

            // Only POST and PUT write a body, so a body passed with GET or another method is never
            // sent.
            if (httpMethod == "POST" ||
                httpMethod == "PUT"
            ) {
                connection.doOutput = true
                // Failures while writing the request body are ignored; the request is still sent.
                runCatching {
                    // Closing the output stream after the write finishes the request body before
                    // connect() and responseCode are called.
                    connection.outputStream.use { outputStream ->
                        if (encryptor != null) {
                            outputStream.buffered().use {
                                val encryptedPayload = runCatching {
                                    with(PayloadEncryptor) { body.toString().encryptAndGzip(encryptor!!.encryptionKey) }
                                }.getOrElse {
                                    SdkManager.logError(
                                        "",
                                        it.toString(),
                                        "encrypt"
                                    )
                                    ByteArray(1)
                                }
                                it.write(encryptedPayload)
                            }
                        } else {
                            BufferedWriter(
                                OutputStreamWriter(
                                    outputStream,
                                    Charsets.UTF_8
                                ), 8192
                            ).use {
                                // A null body is sent as an empty string, so the request still has
                                // a body of zero length.
                                val input = body?.toString() ?: ""
                                it.write(input)
                            }
                        }
                    }
                }
            }

            connection.connect()
            // The val is assigned only if setup succeeds, because the catch block returns. The
            // second try and its finally therefore always have a connection to disconnect.
            httpURLConnection = connection
        } catch (e: Throwable) {
            if (!url.contains("logger/v2")) {
                SdkManager.logError(url, e.toString(), "API_EXCEPTION")
            }
            return DataStateFactory.error("Unexpected error occurred: ${e.message}")
        }
        return try {
            // Reading responseCode sends the request if needed and blocks until the status
            // arrives, within the read timeout.
            val httpResult = httpURLConnection.responseCode
            when (httpResult) {
                in 200..299 -> {
                    if (decryptor != null) {
                        val inputStream = httpURLConnection.inputStream?.use { it.readBytes() }
                        // Only status 200 with a non-empty body is decrypted. For example, a 204
                        // or a 200 with an empty body gives the error "No Fill".
                        if (httpURLConnection.responseCode == 200 && inputStream != null &&
                            inputStream.isNotEmpty()
                        ) {
                            // If decryption throws, the failure is logged and the state holds an
                            // empty string as data, not an error.
                            val decryptedText = runCatching {
                                PayloadDecryptor.decrypt(inputStream, decryptor!!.decryptionKey)
                            }.getOrElse {
                                SdkManager.logError(
                                    "",
                                    it.toString(),
                                    "decrypt"
                                )
                                ""
                            }
                            DataState(data = decryptedText)
                        } else {
                            DataStateFactory.error("No Fill")
                        }
                    } else {
                        // Without a decryptor the body is read as UTF-8 text. A null stream gives
                        // empty data.
                        val responseText = httpURLConnection.inputStream?.bufferedReader(
                            Charsets.UTF_8
                        )?.use { it.readText() } ?: ""
                        DataState(data = responseText)
                    }
                }

                else -> {
                    // The errorStream can be null, for example when there is no error body. The
                    // message then falls back to "Unknown error", and the logged text is "null".
                    val errorText = httpURLConnection.errorStream?.bufferedReader(
                        Charsets.UTF_8
                    )?.use { it.readText() }
                    if (!url.contains("logger/v2")) {
                        SdkManager.logError(
                            httpURLConnection.responseCode.toString(),
                            "$errorText",
                            "API_FAILURE"
                        )
                    }
                    DataStateFactory.error(errorText ?: "Unknown error")
                }
            }
        } catch (e: Throwable) {
            if (!url.contains("logger/v2")) {
                SdkManager.logError(url, e.toString(), "API_EXCEPTION")
            }
            DataStateFactory.error("Unexpected error occurred: ${e.message}")
        } finally {
            // This runs after both success and failure, so every connection that reached the
            // response stage is released.
            httpURLConnection.disconnect()
        }
    }
}
