/*
 * Sends the pending ad failure reports held by AdFailureLogger to the server's saveAdFailLog
 * endpoint as a JSON array in one POST. The list is emptied only when the response carries data.
 * Any thrown error is swallowed, so the reports stay queued for a later call to upload.
 */
package tech.jalvalor.core_sdk.core

import kotlinx.serialization.builtins.ListSerializer
import org.json.JSONArray
import tech.jalvalor.core_sdk.CrackleSettings
import tech.jalvalor.core_sdk.network.ApiClient

object AdFailLogUploader {
    suspend fun upload() {
        try {
            val errorLogsCopy = AdFailureLogger.errorLogList
            // The body is built by encoding the list to a string with the shared ConfigRepository
            // json, then parsing that string into a JSONArray.
            ApiClient.request(
                "${CrackleSettings.serverUrl}/logger/v1/saveAdFailLog",
                method = "POST",
                headers = mapOf(
                    "Content-Type" to "application/json",
                    "Accept" to "application/json",
                    "Connection" to "close",
                    "requestId" to "sdk_request"
                ),
                body = JSONArray(
                    ConfigRepository.json.encodeToString(
                        ListSerializer(AdErrorReport.serializer()),
                        errorLogsCopy
                    )
                )
            ).data?.let {
                // Logs were accepted, so the pending list is emptied.
                synchronized(errorLogsCopy) {
                    errorLogsCopy.clear()
                }
            }
        } catch (e: Throwable) {
        }
    }
}
