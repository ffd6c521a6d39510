/*
 * Builds and sends the SDK's HTTP calls to the ad server through ApiClient. Bid requests and error
 * logs are serialized with kotlinx Json into org.json objects, sent as POST with gzip headers, and
 * encrypted by a PayloadEncryptor built from the shared key bytes. Only the bid call also passes a
 * PayloadDecryptor and a RequestCallback. baseUrl is read on each call, so changing it redirects
 * later requests. generateBidRequest assembles a BidRequest and posts it as a banner request,
 * while pingClickUrl issues a plain GET.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.service

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.json.JSONArray
import org.json.JSONObject
import tech.jalvalor.cracklertbsdk.AdFormats
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.User
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.App
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.BidRequest
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Device
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Impression
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Regulation
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.ErrorLog
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadDecryptor
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadEncryptor
import tech.jalvalor.cracklertbsdk.core.domain.manager.RequestCallback
import tech.jalvalor.cracklertbsdk.network.ApiClient
import tech.jalvalor.core_sdk.CrackleSettings

internal object ApiService {
    /**
     * Shared Json config; ignoreUnknownKeys makes any decode with it skip properties the target
     * class does not declare.
     */
    val json = Json { ignoreUnknownKeys = true }
    /**
     * UTF-8 bytes shared by every encryptor and decryptor built below, so the request and response
     * sides use the same key.
     */
    val keyBytes = "REPLACE_WITH_KEY".toByteArray(Charsets.UTF_8)
    /** The ad server: CrackleSettings.serverUrl unless set, so a test can point it at a local server. */
    var baseUrl: String? = null
        get() = field ?: CrackleSettings.serverUrl

    /**
     * The BidRequest is encoded to a JSON string and reparsed as a JSONObject for ApiClient. The
     * Ad-Format-Type header carries AdFormats.fromId(adFormatId), and callback is handed to
     * ApiClient together with the decryptor.
     */
    suspend fun postBidRequest(adFormatId: Int, bidRequest: BidRequest, callback: RequestCallback) = ApiClient.requestWithDefaults(
        urlS = "$baseUrl/getBid/v2",
        method = "POST",
        headers = mapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json",
            "Accept-Encoding" to "gzip",
            "Content-Encoding" to "gzip",
            "Connection" to "close",
            "Ad-Format-Type" to AdFormats.fromId(adFormatId)
        ),
        payload = JSONObject(json.encodeToString(BidRequest.serializer(), bidRequest)),
        encryptor = PayloadEncryptor(keyBytes),
        decryptor = PayloadDecryptor(keyBytes),
        callback = callback,
    )

    /**
     * Uses the same headers as the bid call minus Ad-Format-Type, and encodes the list as a JSON
     * array. No decryptor or callback is passed, so ApiClient's defaults apply to the reply.
     */
    suspend fun postErrorLogs(errorLogs: List<ErrorLog>) = ApiClient.requestWithDefaults(
        urlS = "$baseUrl/logger/v2",
        method = "POST",
        headers = mapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json",
            "Accept-Encoding" to "gzip",
            "Content-Encoding" to "gzip",
            "Connection" to "close"
        ),
        payload = JSONArray(json.encodeToString(ListSerializer(ErrorLog.serializer()), errorLogs)),
        encryptor = PayloadEncryptor(keyBytes),
    )

    /**
     * Always tagged as BANNER whatever the impression holds, with fixed "1.5.2" and "USD"
     * arguments; the empty RequestCallback drops the response.
     */
    suspend fun generateBidRequest(
        device: Device,
        user: User,
        app: App,
        impression: Impression,
        regulation: Regulation,
        testMode: Boolean,
        tmax: Int
    ) = postBidRequest(
        AdFormats.BANNER,
        BidRequest(device, user, app, impression, regulation, testMode, "1.5.2", "USD", tmax),
        RequestCallback { }
    )

    /**
     * Plain GET through ApiClient.request, without the headers, payload or encryption used by the
     * calls above.
     */
    suspend fun pingClickUrl(url: String) = ApiClient.request(url, "GET")
}
