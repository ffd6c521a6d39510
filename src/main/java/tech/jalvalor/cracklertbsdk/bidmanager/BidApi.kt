package tech.jalvalor.cracklertbsdk.bidmanager

import org.json.JSONObject
import tech.jalvalor.cracklertbsdk.AdFormats
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.App
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Device
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.GeoCountry
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.Regulation
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.User
import tech.jalvalor.cracklertbsdk.bidmanager.data.request.InterstitialBidRequest
import tech.jalvalor.cracklertbsdk.bidmanager.data.request.RewardedBidRequest
import tech.jalvalor.cracklertbsdk.core.data.network.model.response.BidResponse
import tech.jalvalor.cracklertbsdk.core.data.network.service.ApiService
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadDecryptor
import tech.jalvalor.cracklertbsdk.core.domain.encryptor.PayloadEncryptor
import tech.jalvalor.cracklertbsdk.core.domain.manager.SdkState
import tech.jalvalor.cracklertbsdk.network.ApiClient

/** The device, user, app and privacy state that CrackleRtbSdk collected, in the bid request's form. */
internal val device: Device
    get() = SdkState.device.let {
        // Rebuilt from SdkState on each read, so every request carries the current values.
        Device(it.ua, it.dnt, it.lmt, it.deviceType, it.os, it.osv, it.make, it.model, it.height, it.width, it.ppi, it.js, it.mccmnc, it.ifa, GeoCountry(it.geo.country), it.language)
    }

internal val user: User
    get() = SdkState.user

/**
 * Only the app id is copied into the bid request.
 */
internal val app: App
    get() = App(SdkState.app.id)

internal val regulation: Regulation
    get() = SdkState.regulation.let { Regulation(it.coppa, it.gdpr, it.gpp, it.usPrivacy) }

internal val bidApi = BidApi()

/**
 * Sends interstitial and rewarded bid requests to the ad server, as ApiService does for banners,
 * and returns the winning bid; no fill or a failure throws.
 */
internal class BidApi {
    suspend fun fetchBid(request: InterstitialBidRequest) =
        fetch(AdFormats.INTERSTITIAL, ApiService.json.encodeToString(InterstitialBidRequest.serializer(), request))

    suspend fun fetchBid(request: RewardedBidRequest) =
        fetch(AdFormats.REWARDED, ApiService.json.encodeToString(RewardedBidRequest.serializer(), request))

    // The same key is used for both the encryptor and the decryptor, and gzip is declared both
    // ways.
    private suspend fun fetch(adFormatId: Int, body: String): BidResponse {
        val result = ApiClient.requestWithDefaults(
            urlS = "${ApiService.baseUrl}/getBid/v2",
            method = "POST",
            headers = mapOf(
                "Content-Type" to "application/json",
                "Accept" to "application/json",
                "Accept-Encoding" to "gzip",
                "Content-Encoding" to "gzip",
                "Connection" to "close",
                "Ad-Format-Type" to AdFormats.fromId(adFormatId)
            ),
            payload = JSONObject(body),
            encryptor = PayloadEncryptor(ApiService.keyBytes),
            decryptor = PayloadDecryptor(ApiService.keyBytes),
        )
        // A null body throws with the server's error text; an unparsable body throws from
        // decodeFromString.
        return ApiService.json.decodeFromString(BidResponse.serializer(), result.data ?: throw IllegalStateException(result.error))
    }
}
