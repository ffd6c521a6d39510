package tech.jalvalor.core_sdk.core

import android.content.Context
import java.util.Collections
import tech.jalvalor.core_sdk.CrackleAd
import tech.jalvalor.core_sdk.StackTraceFormatter
import tech.jalvalor.core_sdk.ads.CrackleAdLoader
import tech.jalvalor.core_sdk.ads.nativeads.CrackleGamNativeAdView
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ssp.SSP

object AdManager  {

    var tag = ""
    var ssps: MutableMap<String, SSP> = Collections.synchronizedMap(mutableMapOf())

    fun cacheAd(
        context: Context,
        ssp: String,
        adType: AdFormat,
        ad: Any,
        expirationMinutes: Int,
        adUnit: String,
        ad2: CrackleAd,
    ) {
        // Expiry is an absolute wall-clock time; for example, 30 minutes gives now plus 1,800,000
        // ms. The product is Int arithmetic, so very large minute counts overflow before widening
        // to Long.
        val expirationTime = System.currentTimeMillis() + 60000 * expirationMinutes
        var inHouseInfo: InHouseInfo? = null

        // For SSP "13" the ad list carries an id at index 1; attach the matching in-house info
        if (ssp == "13" && ad is List<*> && ad.size >= 2) {
            // Element 1 is matched by equality against in-house ids, so a non-matching or null id
            // leaves inHouseInfo null.
            val targetId = ad[1]

            // The lookup locks userSettings so it cannot overlap with other code that locks the
            // same object.
            synchronized(AdCacheManager.userSettings) {
                inHouseInfo = AdCacheManager.userSettings.entries.firstOrNull { it.id == targetId }
            }
        }

        val adUnitInfo = AdCacheManager.findAdUnitInfo(adType, adUnit)
        val cachedAd = CachedAd(
            ssp = ssp,
            adUnitInfo = adUnitInfo,
            ad = ad,
            expiryTime = expirationTime,
            crackleAd = ad2,
            inHouseInfo = inHouseInfo
        )

        // The cache list is locked for the add so that concurrent callers holding the same lock do
        // not interleave.
        synchronized(AdCacheManager.cacheAd) {
            AdCacheManager.cacheAd.add(cachedAd)
        }

        // Expiry is scheduled after the ad is added, so the scheduled pass can see the new entry.
        AdCacheManager.scheduleExpiry(context)
    }

    fun initFromConfig(context: Context, configStr: String) {
        try {
            // A config without the expected parameter is ignored silently, and the current consent
            // state is kept.
            var rawData = extractGamParameter(configStr) ?: return

            // Split the extracted string into signal and payload; stop if either part is empty
            val (signal, payload) = splitTokenAndPayload(rawData)
            if (signal.isEmpty() || payload.isEmpty()) {
                return
            }

            // Decryption takes the payload with the signal part, so both parts must come from the
            // same extracted string.
            val decryptedJson = AdCacheManager.decrypt(payload, signal)
            // If the decrypted JSON is just an empty object, skip processing
            if (decryptedJson == "{}") return

            // Decode the JSON string into GamInfo
            val gamInfo = ConfigRepository.json.decodeFromString(GamParameters.serializer(), decryptedJson)

            // consentState is replaced before the enabled and active flags are read, and it stays
            // replaced even if a later step throws.
            AdCacheManager.consentState = gamInfo

            // If GAM is enabled, run the failure logger's ready hook
            if (gamInfo.enabled ?: false) {
                AdFailureLogger.runWhenSdkReady(context) {}
            }

            // Both this flag and enabled are nullable, and null counts as off.
            val isGamMode = AdCacheManager.consentState.active ?: false

            val shouldStartLoop =  isGamMode
                    || AdUnitRegistry.inHouseCache.a.any { it.retryCount != 0 || it.maxSize != 0 }


            // Start only in GAM mode, or when some entry has a non-zero count
            if  (shouldStartLoop)
                // The monitor is only constructed here and is never stored.
                NetworkMonitor(
                    context,
                    ServerConfigLauncher(context, isGamMode, false)
                )

        } catch (e: Throwable) {
            // Log the exception as an interaction-level GAM error
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "INTERACTION_GAM_EXCEPTION"
            )
        }
    }

    /**
     * Registering a name that already exists replaces the earlier SSP; the last registration wins.
     */
    fun registerSsp(ssp: SSP) {
        synchronized(AdCacheManager.sspMap) {
            AdCacheManager.sspMap[ssp.name] = ssp
        }
    }

    /**
     * An empty value never clears the current mode.
     */
    fun updateAdUnitId(context: Context, newValue: String) {
        // If the value is unchanged or empty, do nothing
        if (AdCacheManager.sspMode == newValue || newValue.isEmpty()) return

        // Update AdUnit ID to new value
        AdCacheManager.sspMode = newValue
        // Run the failure logger's ready hook
        AdFailureLogger.runWhenSdkReady(context) {}
    }

    fun reportSspException(source: String, exception: String) {
        AdFailureLogger.reportAdFailure(source, "SSP_EXCEPTION", exception)
    }

    /**
     * Each loader and ad pair is queued together, so one loader can appear several times.
     */
    fun cacheNativeAdFromSsp(crackleAdLoader: CrackleAdLoader, crackleNativeAd: CrackleNativeAd) {
        try {
            synchronized(CrackleGamNativeAdView.cacheNativeAd) {
                CrackleGamNativeAdView.cacheNativeAd.add(Pair(crackleAdLoader, crackleNativeAd))
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "GAM_NATIVE_AD_FROM_SSP_EXCEPTION"
            )
        }
    }
}
