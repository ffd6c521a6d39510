package tech.jalvalor.core_sdk.core

import android.content.Context
import org.json.JSONObject
import tech.jalvalor.core_sdk.CrackleSettings
import tech.jalvalor.core_sdk.network.ApiClient

/**
 * Sends per-day ad unit stats and their rule configs that have not been uploaded yet, then marks
 * those days as uploaded and persists the cache.
 */
internal class AdUnitUploader(
    private val context: Context,
    private val repository: ConfigRepository
) {

    /**
     * UTC date title of the group left out of the current upload; reset to null after a successful
     * upload.
     */
    private var excludedId: String? = null

    suspend fun upload() {
        // Any exception is swallowed here, so a failed upload changes no state and the same groups
        // are retried on a later call.
        Result.runCatching {
            // Skip until the configured interval since the last successful upload has passed
            if (System.currentTimeMillis() - AdUnitRegistry.cache.updatedAt <= AdCacheManager.appSettings.cacheDurationMillis) return

            // Today's group is still being filled, so it is left out of the upload
            excludedId = AdCacheManager.getUtcDate()
            // With sync disabled every record carries an empty ad ID instead of the device's.
            val googleAdId = if (!AdCacheManager.appSettings.active) "" else getAdId(context)
            AdUnitRegistry.deviceId = googleAdId

            // Here enabled means the group was already uploaded, so only pending groups from
            // earlier days are sent.
            val payloadAdUnitData = AdUnitRegistry.cache.items
                .filter { !it.enabled && it.title != excludedId }
                .flatMap { group ->
                    group.entries.map {
                        SdkConfigWrapper(
                            packageName = context.packageName.toString(),
                            sdkVersion = "1.1.2",
                            authKey = AdUnitRegistry.cache.tag,
                            appId = AdCacheManager.appSettings.apiKey,
                            publisherId = AdManager.tag,
                            googleAdId = googleAdId,
                            date = group.title,
                            entryName = it.name,
                            oPan = it.window.start.toString(),
                            oPdf = it.window.end.toString(),
                            oPcf = it.window.offset.toString(),
                            oPcfSD = it.window.limit.toString(),
                            incPan = it.start.first.toString(),
                            incPdf = it.start.second.toString(),
                            incPcf = it.start.third.toString(),
                            decPan = it.end.first.toString(),
                            decPdf = it.end.second.toString(),
                            decPcf = it.end.third.toString(),
                            limitGr = it.ratio.toString(),
                            limitToDec = it.timeout.toString(),
                        )
                    }
                }

            // Uses the same filter as the ad unit list so both parts of the payload cover the same
            // days.
            val payloadAdUnitConfigData = AdUnitRegistry.cache.items
                .filter { !it.enabled && it.title != excludedId }
                .flatMap { group ->
                    group.entries.flatMap { entry ->
                        entry.rules.map { rule ->
                            AdUnitConfig(
                                packageName = context.packageName.toString(),
                                sdkVersion = "1.1.2",
                                authKey = AdUnitRegistry.cache.tag,
                                appId = AdCacheManager.appSettings.apiKey,
                                publisherId = AdManager.tag,
                                googleAdId = googleAdId,
                                date = group.title,
                                entryName = entry.name,
                                ruleName = rule.name,
                                rPanMinRange = rule.minBounds.start.toString(),
                                rPdfMinRange = rule.minBounds.end.toString(),
                                rPcfMinRange = rule.minBounds.offset.toString(),
                                rPcfSDMinRange = rule.minBounds.limit.toString(),
                                rPanMaxRange = rule.maxBounds.start.toString(),
                                rPdfMaxRange = rule.maxBounds.end.toString(),
                                rPcfMaxRange = rule.maxBounds.offset.toString(),
                                rPcfSDMaxRange = rule.maxBounds.limit.toString(),
                                bidTimePanInitial = rule.initialTimes.first.toString(),
                                bidTimePdfInitial = rule.initialTimes.second.toString(),
                                bidTimePcfInitial = rule.initialTimes.third.toString(),
                                bidTimePandTolast = rule.lastTimes.first.toString(),
                                bidTimePdfTolast = rule.lastTimes.second.toString(),
                                bidTimePcfTolast = rule.lastTimes.third.toString(),
                                boHighest = rule.ratio.toString(),
                                boFewestIncrement = rule.timestamp.toString()
                            )
                        }
                    }
                }

            // With nothing pending no request is made and lastUploadTime stays as it is, so the
            // next call checks again right away.
            if (payloadAdUnitData.isEmpty() && payloadAdUnitConfigData.isEmpty()) return
            val requestData = CacheIndex(payloadAdUnitData.toMutableList(), payloadAdUnitConfigData.toMutableList())
            // Encoded with the custom serializer, then parsed into a JSONObject because the client
            // takes a JSON body.
            val dataString = ConfigRepository.json.encodeToString(CacheIndex.serializer(), requestData)

            val header = mapOf(
                "Content-Type" to "application/json",
                "Accept" to "application/json",
                "Connection" to "close",
                "requestId" to "sdk_request"
            )

            val dataState = ApiClient.request(
                url = "${CrackleSettings.serverUrl}/user-module/v2/saveSDKAdUnitData",
                method = "POST",
                headers = header,
                body = JSONObject(dataString)
            )

            // On success, remember the upload time and mark every group except today's as uploaded
            dataState.data?.also {
                // The interval gate is inclusive: with cacheExpiry 3600000 ms, a call exactly one
                // hour after this time still skips.
                AdUnitRegistry.cache.updatedAt = System.currentTimeMillis()
                // Only reached when the response has data; a null result leaves every group
                // pending for retry.
                AdUnitRegistry.cache.items.filter {
                    it.title != excludedId
                }.forEach {
                    it.enabled = true
                }
                excludedId = null
                // Persists the new timestamp and flags so a restart does not upload the same days
                // again.
                repository.updateValues()
            }
        }
    }
}
