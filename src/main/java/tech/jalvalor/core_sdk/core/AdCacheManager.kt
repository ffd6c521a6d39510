/*
 * Keeps process-wide ad SDK state in one singleton: settings, SSP adapters by name, the list of
 * cached ads and a background Handler. Ads stay in cacheAd until their expiryTime. scheduleExpiry
 * posts one runnable for the earliest expiry. expireCachedAds then removes every expired ad,
 * destroys it through its SSP, asks AdUnitSelector for a replacement and reschedules, so the cycle
 * repeats while ads remain. The shared collections are synchronized wrappers, and iteration over
 * them happens inside a block synchronized on the same collection.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.telephony.TelephonyManager
import android.util.Base64
import android.view.ViewGroup
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.pow
import kotlin.text.Charsets
import tech.jalvalor.core_sdk.StackTraceFormatter
import tech.jalvalor.core_sdk.ads.nativeads.CrackleNativeAd
import tech.jalvalor.core_sdk.ssp.SSP

internal object AdCacheManager {
    val sessionKey: AtomicReference<String> = AtomicReference("")
    /**
     * Keyed by SSP name; SdkInitCoroutine skips SSPs already present here unless they are primary
     * codes.
     */
    val sspMap: MutableMap<String, SSP> = Collections.synchronizedMap(mutableMapOf())
    val cacheAd: MutableList<CachedAd> = Collections.synchronizedList(mutableListOf())
    val adUnitMap: MutableMap<String, Any> = Collections.synchronizedMap(mutableMapOf())
    /**
     * These lateinit fields are all assigned in init, so they are usable before configuration
     * loads; SdkInitCoroutine later replaces appSettings and userSettings.
     */
    lateinit var appSettings: SdkSettings
    lateinit var userSettings: CacheSnapshot
    lateinit var consentState: GamParameters
    var sspMode: String = "default"
    /**
     * Cleared by the first buildAdRequestBundle call for SSP "3" or "14", so "co" is sent at most
     * once per process.
     */
    private val firstCall = AtomicBoolean(true)
    internal val handler: Handler

    init {
        appSettings = SdkDefaults.defaultConfig()
        userSettings = CacheSnapshot()
        consentState = GamParameters(
            enabled = false,
            name = "",
            value = "",
            active = false
        )

        // The dedicated looper thread runs the expiry runnables, so expiry handling and the
        // reloads it starts run off the caller's thread.
        val thread = HandlerThread("CrackleThread")
        thread.start()
        handler = Handler(thread.looper)
    }

    fun getUtcDate(): String {
        // Day-month-year in UTC, so the result does not depend on the device time zone.
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return sdf.format(Date(System.currentTimeMillis()))
    }

    /**
     * Mode "0" gives no key, "1" gives defaultId, and any other value is used as the key itself.
     */
    fun resolveCacheKey(): String = when (appSettings.mode) {
        "0" -> ""
        "1" -> defaultId
        else -> appSettings.mode
    }

    /**
     * AES-GCM with a 128-bit tag; both arguments are Base64. doFinal throws if the tag does not
     * verify, so tampered or mis-keyed input never returns text.
     */
    fun decrypt(encryptedText: String, iv: String): String {
        val secretKey =
            SecretKeySpec(CommonCharDeriver.compose().toByteArray(Charsets.UTF_8), "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            secretKey,
            GCMParameterSpec(128, Base64.decode(iv, Base64.DEFAULT))
        )

        val plainText = cipher.doFinal(Base64.decode(encryptedText, Base64.DEFAULT))
        return String(plainText, Charsets.UTF_8)
    }

    fun expireCachedAds(context: Context) {
        val ad = mutableListOf<CachedAd>()

        // A synchronizedList must be locked by hand while it is iterated. Expired ads are copied
        // out first so that destroying and reloading run without holding the lock.
        synchronized(cacheAd) {
            cacheAd.filter { it.expiryTime < System.currentTimeMillis() }.forEach {
                ad.add(it)
            }
        }

        synchronized(cacheAd) {
            cacheAd.removeAll(ad)
        }

        ad.forEach {
            // Only the SSP that served an ad can destroy it; if that SSP is missing from sspMap,
            // the call is skipped.
            if (it.ad is ViewGroup) {
                synchronized(sspMap) {
                    sspMap[it.ssp]?.destroyBannerAd(it.ad)
                }
            }
            if (it.ad is CrackleNativeAd) {
                synchronized(sspMap) {
                    sspMap[it.ssp]?.destroyNativeAd(it.ad)
                }
            }

            // Each expired ad triggers one load for the same unit, which refills the cache.
            AdUnitSelector.loadAd(it.adUnitInfo, context)
        }

        scheduleExpiry(context)
    }

    /**
     * The exponent is capped at 6: attempt 0 gives 2000 ms, attempt 3 gives 16000 ms, and attempt
     * 6 or more gives 128000 ms.
     */
    internal fun backoffDelay(attempt: Int): Long =
        2.0.pow(min(6, attempt)).toLong() * 2000

    fun canLoadMoreAds(adUnitInfo: AdUnitInfo): Boolean {
        synchronized(cacheAd) {
            // Matches on both format and unit id; a frequencyCap of 0 never allows a load.
            val ads = cacheAd.filter {
                it.adUnitInfo.format == adUnitInfo.format && it.adUnitInfo.adUnitId == adUnitInfo.adUnitId
            }
            // Returns true while this unit's cached count is below its frequencyCap.
            return ads.size.let { adUnitInfo.frequencyCap > it }
        }
    }

    internal fun findAdUnitInfo(adFormat: AdFormat, adUnitId: String?): AdUnitInfo {
        return runCatching {
            appSettings.entries.filter { it.format == adFormat.label }.run {
                // An empty or null id, or an id that is not found, falls back to the first entry
                // of the format. If the format has no entries, first() throws and the default
                // AdUnitInfo is returned.
                adUnitId?.takeIf { it.isNotEmpty() }?.let { id ->
                    firstOrNull { it.adUnitId == id }
                } ?: first()
            }
        }.getOrElse {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
                "GET_AD_UNIT_INFO_EXCEPTION"
            )
            AdUnitInfo()
        }
    }

    internal fun buildAdRequestBundle(
        context: Context,
        sspName: String,
        adUnitId: String,
        floorPrice: Double,
        seq: String
    ): Bundle = Bundle().apply {
        // Any other SSP name gets an empty Bundle.
        if (sspName in listOf("3", "14")) {
            putString("seq", seq)

            putString("ex", appSettings.region)

            // "default" is used when the telephony service is absent or reports no country.
            putString(
                "cn",
                (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkCountryIso.orEmpty()
                    .ifEmpty { "default" }
            )

            if (AdManager.tag.isNotEmpty()) putString("cs", AdManager.tag)

            // getAndSet runs before the adUnitId check, so the first call clears the flag even
            // when that id keeps "co" out.
            if (firstCall.getAndSet(false) && !adUnitId.contains("/NETWORK_CODE/default/")) putString(
                "co",
                appSettings.version.toString()
            )

            // Converted to cents rounded up; the small epsilon keeps float error from adding a
            // cent. For example, 1.234 becomes "124" and 1.23 becomes "123".
            if (floorPrice > 0) putString(
                "pf",
                ceil(floorPrice * 100 - 0.000000001).toInt().toString()
            )
        }
    }

    internal fun scheduleExpiry(context: Context) {
        runCatching {
            // Only one expiry runnable is pending at a time; any earlier one is cancelled before a
            // new one is posted.
            pendingExpiryTask?.let { handler.removeCallbacks(it) }

            // This return leaves scheduleExpiry itself, so no task is posted for an empty cache.
            if (cacheAd.isEmpty()) return

            synchronized(cacheAd) {
                cacheAd.minOf { it.expiryTime }
            }.let {
                // Measured against the earliest expiry, so the runnable fires for the first ad to
                // expire; expireCachedAds then schedules the next.
                val delay = it - System.currentTimeMillis()
                pendingExpiryTask = Runnable { expireCachedAds(context) }.also { runnable ->
                    handler.postDelayed(runnable, delay)
                }
            }
        }.onFailure {
            AdFailureLogger.reportAdFailure(
                StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"),
                "EXPIRY_ADS_EXCEPTION"
            )
        }
    }

    /**
     * Kept so that scheduleExpiry can cancel the previous runnable.
     */
    var pendingExpiryTask: Runnable? = null

    /**
     * Used as the cache key when appSettings.mode is "1".
     */
    var defaultId: String = ""

    // next index into a unit's comma-separated ad unit ids, per key (AdUnitSelector rotates through them)
    val multipleAdUnitIdIndexMap: MutableMap<String, Int> = mutableMapOf()
}
