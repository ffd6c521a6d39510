/*
 * Stores and reloads SDK configuration in a Preferences DataStore, turning encrypted server
 * responses into typed settings. saveApiData and saveInHouseApi split a response into a key part
 * and a payload, decrypt it through AdCacheManager, and map the decoded JSON into AdUnitInfo or
 * InHouseInfo records. Each then publishes the result on AdCacheManager and persists it as JSON
 * under a preference key. The get methods read the current preferences snapshot and decode one
 * key, returning a fresh default object when the key is absent or the read fails. DataStore access
 * is wrapped in a Throwable catch: IO failures end quietly, and other failures go to
 * AdFailureLogger with the first ten stack lines and a tag naming the method.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import android.telephony.TelephonyManager
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import tech.jalvalor.core_sdk.firstStackTraceLines

class ConfigRepository(private val context: Context) {

    companion object {

        /**
         * Every read and write in this class goes through getDataStore2 on this holder, and
         * getAdUnits falls back to its defaultConfig.
         */
        internal val dataStoreHolder = SdkDefaults

        /**
         * saveApiData emits one AdUnitInfo for every format listed under each key that occurs
         * inside an ad id. For example, an id containing "BAN_50_320" and "_AND_" yields two
         * records, one for each of the two formats in that list.
         */
        val adFormatsByPlacement = mapOf(
            "APO_9999_9999" to listOf(AdFormat.AO),
            "RWD_9999_9999" to listOf(AdFormat.R),
            "RWI_9999_9999" to listOf(AdFormat.RI),
            "INT_9999_9999" to listOf(AdFormat.I),
            "NAT_1_1" to listOf(AdFormat.N),
            "BAN_50_320" to listOf(AdFormat.B(), AdFormat.U()),
            "BAN_100_320" to listOf(AdFormat.LB(), AdFormat.LU()),
            "BAN_250_300" to listOf(AdFormat.RB, AdFormat.RU),
            "BAN_90_728" to listOf(AdFormat.LeB, AdFormat.LeU),
            "ADP_1_1" to listOf(AdFormat.AB(0), AdFormat.AU(0)),
            "CUS_1_1" to listOf(AdFormat.CB(0, 0), AdFormat.CU(0, 0))
        )

        /**
         * Formats that equal an entry of this list read the Alt variants of the rank and fallback
         * fields in saveApiData; all other formats read the plain fields.
         */
        val defaultAdFormats = listOf(
            AdFormat.U(),
            AdFormat.LU(),
            AdFormat.RU,
            AdFormat.LeU,
            AdFormat.AU(0),
            AdFormat.CU(0, 0)
        )

        /**
         * ignoreUnknownKeys lets server JSON carry extra fields without failing decoding. The same
         * instance also encodes the stored settings, so stored and parsed forms stay consistent.
         */
        val json = Json { ignoreUnknownKeys = true }

        /**
         * A corrupt preferences file is replaced with empty preferences instead of throwing, and
         * the store runs its IO in its own scope, where the SupervisorJob keeps one failed job
         * from cancelling the others.
         */
        val dataStoreDelegate = preferencesDataStore(
            name = "rTPhFaTmdR",
            corruptionHandler = ReplaceFileCorruptionHandler(
                produceNewData = { emptyPreferences() }
            ),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        )

        /**
         * DataStore permits only one active instance per file, so the delegate is created once in
         * the companion rather than per repository.
         */
        val Context.dataStore: DataStore<Preferences> by dataStoreDelegate

        // --- Keys ---

        internal val KEY_COUNTRY_CODE = stringPreferencesKey("country_code_info")
        /**
         * Values under KEY_AD_UNITS, KEY_SERVER_INFO, KEY_IN_APP_SSP, KEY_SDK_DATA,
         * KEY_SERVER_DATA and KEY_FREQ_CAP are JSON text handled through json, while the country
         * code is stored as a plain string.
         */
        internal val KEY_AD_UNITS = stringPreferencesKey("ad_units_info")
        internal val KEY_SERVER_INFO = stringPreferencesKey("server_info")
        internal val KEY_FREQ_CAP = stringPreferencesKey("freq_cap_info")
        internal val KEY_IN_APP_SSP = stringPreferencesKey("in_app_ssp_info")
        internal val KEY_DATA = stringPreferencesKey("data_info")
        internal val KEY_SDK_DATA = stringPreferencesKey("sdk_data_info")
        internal val KEY_SERVER_DATA = stringPreferencesKey("server_data_info")
    }

    // --- Save / Read ---

    suspend fun saveApiData(apiData: String) {
        try {
            val data = splitTokenAndPayload(apiData)
            val apiPart = data.first
            val dataPart = data.second
            // Both parts are required. A response missing either is reported with both parts in
            // the message, and nothing is stored.
            if (apiPart.isEmpty() || dataPart.isEmpty()) {
                AdFailureLogger.reportAdFailure(
                    "$apiPart - $dataPart",
                    "GET_API_SAVE_ERROR_API_KEYS"
                )
                return
            }
            val decryptedData = AdCacheManager.decrypt(dataPart, apiPart)
            // A payload that decrypts to an empty JSON object is treated as an empty response, and
            // the stored settings stay unchanged.
            if (decryptedData == "{}") {
                AdFailureLogger.reportAdFailure(
                    "$apiPart - $dataPart",
                    "GET_API_SAVE_ERROR_EMPTY_RESPONSE"
                )
                return
            }
            val config = json.decodeFromString<ApiResponse>(decryptedData)
            val adUnits = mutableListOf<AdUnitInfo>()
            for (entry in config.items) {
                val decryptedDataList = mutableListOf<AdUnitInfo>()
                for ((prefix, formats) in adFormatsByPlacement) {
                    for (format in formats) {
                        // Only ids containing the "_AND_" marker produce records. An id that
                        // matches no key produces no records at all.
                        if (entry.adId.contains(prefix) && entry.adId.contains("_AND_")) {
                            // The first and last characters are stripped before splitting, so
                            // "[1,2]" becomes ["1","2"]. A raw value shorter than two characters
                            // throws, and the outer catch then aborts the whole save.
                            val sizes =
                                entry.placementSizeRaw.substring(1, entry.placementSizeRaw.length - 1)
                                    .split(",").toMutableList()
                            val refresh = entry.countsRaw.substring(1, entry.countsRaw.length - 1)
                                .split(",").map {
                                    // Non-numeric items become 0, so "[30,x]" yields [30, 0]
                                    // rather than failing.
                                    it.toIntOrNull() ?: 0
                                }.toMutableList()
                            // "value-percent" pairs, kept as two parallel lists
                            val bidFloors = mutableListOf<Int>()
                            val bidFloorRates = mutableListOf<Double>()
                            // For example, "50-25,80-10" gives floors [50, 80] and rates [0.25,
                            // 0.1]. Items without exactly one dash are skipped, but a non-numeric
                            // number part throws.
                            for (item in entry.ratioListRaw.split(",")) {
                                val parts = item.split("-")
                                if (parts.size == 2) {
                                    bidFloors.add(parts[0].toInt())
                                    bidFloorRates.add(parts[1].toDouble() / 100)
                                }
                            }
                            // When this splits into exactly two parts, both numbers are used; any
                            // other shape sets both to -1.
                            val mutableList = entry.ratioRaw.split(",")

                            decryptedDataList.add(
                                AdUnitInfo(
                                    a = format.label,
                                    b = entry.adId,
                                    c = if (entry.prefixRaw.isEmpty()) {
                                        // With no prefix list, the single unit id is adUnitPrefix
                                        // followed by the ad id. Otherwise each comma item gets
                                        // the prefix and the items are joined with ",,", so "a,b"
                                        // with prefix "p/" gives "p/a,,p/b".
                                        config.adUnitPrefix + entry.adId
                                    } else {
                                        entry.prefixRaw.split(",")
                                            .joinToString(",,") { "${config.adUnitPrefix}$it" }
                                    },
                                    d = entry.placement,
                                    e = entry.adType,
                                    f = entry.floorMinRaw.toDouble() / 100,
                                    g = entry.floorMaxRaw.toDouble() / 100,
                                    h = sizes,
                                    i = refresh,
                                    j = if (defaultAdFormats.contains(format)) entry.rankRawAlt.toInt() else entry.rankRaw.toInt(),
                                    k = entry.maxPerUserRaw.toInt(),
                                    l = if (mutableList.size == 2) mutableList[0].toInt() else -1,
                                    m = if (mutableList.size == 2) mutableList[1].toInt() else -1,
                                    n = entry.keyRaw,
                                    o = entry.minImpRaw.toInt(),
                                    p = entry.maxImpRaw.toInt(),
                                    q = entry.sizeRecords.map {
                                        // The same rule as above applies: a two-part limit
                                        // supplies both numbers, and any other shape gives -1 for
                                        // each.
                                        val mutableList1 = it.limitRaw.split(",")
                                        AdSettings2(
                                            label = it.label,
                                            weight = it.weight.toDouble() / 100,
                                            ratio = it.ratio.toDouble() / 100,
                                            threshold = it.threshold.toDouble() / 100,
                                            enabled = it.enabled == "true",
                                            tag = it.tag,
                                            limit = if (mutableList1.size == 2) mutableList1[0].toInt() else -1,
                                            maxCount = if (mutableList1.size == 2) mutableList1[1].toInt() else -1
                                        )
                                    }.toMutableList(),
                                    r = entry.priorityRaw.toInt(),
                                    s = entry.limitRaw.toInt(),
                                    t = entry.unitLimitRaw.toInt(),
                                    u = entry.enabledRaw == "true",
                                    v = entry.weightRaw.toInt(),
                                    w = entry.flagRaw == "true",
                                    x = entry.labelRaw,
                                    z = if (defaultAdFormats.contains(format)) entry.fallbackRawAlt.toInt() else entry.fallbackRaw.toInt(),
                                    aa = entry.viewTimeoutRaw.toDouble() / 100,
                                    ab = entry.clickTrackingRaw.toDouble() / 100,
                                    ac = entry.displayTimerRaw.toDouble() / 100,
                                    ad = entry.priorityLevelRaw.toDouble() / 100,
                                    ae = entry.compatModeRaw.toDouble() / 100,
                                    af = entry.trackingTierText,
                                    ag = entry.cacheDurationRaw.toInt(),
                                    ah = entry.bannerLimitText,
                                    ai = entry.fallbackLevelRaw.toInt(),
                                    aj = entry.retryIntervalText,
                                    ak = entry.displayDurationRaw.toInt(),
                                    al = bidFloors,
                                    am = bidFloorRates,
                                    an = entry.cooldownPeriodText,
                                    ao = entry.adCtaTextRaw.toInt(),
                                    ap = entry.prefixRaw,
                                    aq = entry.expiryRaw.toLong()
                                )
                            )
                        }
                    }
                }
                // The records for one entry are added only after all of its keys and formats have
                // been checked, so output order follows the server items.
                adUnits.addAll(decryptedDataList)
            }
            // Default entries fill every label that the server data did not supply; when nothing
            // was parsed, all defaults are added.
            val settings = dataStoreHolder.defaultConfig()
            for (entry in settings.entries) {
                if (adUnits.isEmpty() || !adUnits.any { it.label == entry.label }) {
                    adUnits.add(entry)
                }
            }
            // Flags match exact text, so "True" or "yes" reads as false, and enabled needs the
            // string "1". For example, delayHours "2" sets delayMillis to now plus 7,200,000.
            // cacheHours "24" gives 86,400,000 ms, computed as a Long because of 1000L.
            val sdkSettings = SdkSettings(
                enabled = config.enabled == "1",
                entries = adUnits,
                delayMillis = System.currentTimeMillis() + config.delayHours.toInt() * 3600000,
                allowedTypes = config.allowedTypes.split(",").toMutableList(),
                cacheDurationMillis = config.cacheHours.toInt() * 3600 * 1000L,
                debug = config.debug == "true",
                testMode = config.testMode == "true",
                sampleRate = config.sampleRate.toDouble() / 100,
                maxRetries = config.maxRetries.toInt(),
                mode = config.mode,
                minSize = if (config.sizeRange.split(",").size == 2) config.sizeRange.split(",")
                    .first().toInt() else -1,
                maxSize = if (config.sizeRange.split(",").size == 2) config.sizeRange.split(",")
                    .last().toInt() else -1,
                preload = config.preload == "true",
                verbose = config.verbose == "true",
                userAgent = config.userAgent,
                region = config.region,
                apiKey = config.apiKey,
                version = config.version.toInt(),
                weight = config.weight.toDouble(),
                tags = config.tags.split(",").toMutableList(),
                active = config.active == "true"
            )
            // The in-memory settings change before the write below, so they already hold the new
            // configuration even if persisting fails with an IO error.
            AdCacheManager.appSettings = sdkSettings
            dataStoreHolder.getDataStore2(context).edit { prefs ->
                prefs[KEY_AD_UNITS] = json.encodeToString(SdkSettings.serializer(), sdkSettings)
            }
            // The stored country code is overwritten with AdCacheManager.sspMode, replacing any
            // value derived from telephony.
            val countryCode = AdCacheManager.sspMode
            setCountryCode(countryCode)
            // The label is set before updateValues, because that call serializes
            // AdUnitRegistry.cache as it is at that moment.
            AdUnitRegistry.cache.label = "1.1.2"
            updateValues()
        } catch (e: Throwable) {
            // Storage IO errors end the save silently. Parse and format errors are reported, and
            // any stores done before the failure remain in place.
            if (e is FileNotFoundException || e is IOException) return
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "GET_API_SAVE_ERROR_EXCEPTION"
            )
        }
    }

    suspend fun getAdUnits(): SdkSettings {
        try {
            // first() takes a single snapshot of the preferences instead of observing later
            // changes.
            val prefs = dataStoreHolder.getDataStore2(context).data.first()
            val jsonStr = prefs[KEY_AD_UNITS]
            if (jsonStr != null) {
                return json.decodeFromString(SdkSettings.serializer(), jsonStr)
            }
        } catch (e: Throwable) {
            if (e !is FileNotFoundException && e !is IOException) {
                AdFailureLogger.reportAdFailure(
                    e.firstStackTraceLines(10).joinToString("\n"),
                    "GET_AD_UNITS_EXCEPTION"
                )
            }
        }
        // A missing key, a decode error or an IO failure all fall through to the defaults, but
        // only non-IO failures are reported.
        return dataStoreHolder.defaultConfig()
    }

    /**
     * Persists the current AdUnitRegistry snapshot; saveApiData calls this after setting the API
     * version so the change is stored.
     */
    suspend fun updateValues() {
        try {
            // The whole Snapshot is rewritten each time, so the stored copy always mirrors the
            // registry at call time.
            dataStoreHolder.getDataStore2(context).edit { prefs ->
                prefs[KEY_SDK_DATA] =
                    json.encodeToString(Snapshot.serializer(), AdUnitRegistry.cache)
            }
        } catch (e: Throwable) {
            if (e is FileNotFoundException || e is IOException) return
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "UPDATE_VALUES_EXCEPTION"
            )
        }
    }

    internal suspend fun getInAppBid(): ItemListHolder {
        try {
            val prefs = dataStoreHolder.getDataStore2(context).data.first()
            val jsonStr = prefs[KEY_IN_APP_SSP]
            if (jsonStr != null) {
                // The stored bid is reset once it has been read
                setInAppBid()
                return json.decodeFromString(ItemListHolder.serializer(), jsonStr)
            }
        } catch (e: Throwable) {
            if (e is FileNotFoundException || e is IOException) return ItemListHolder()
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "GET_IN_APP_BID_EXCEPTION"
            )
        }
        return ItemListHolder()
    }

    suspend fun setInAppBid() {
        try {
            // An empty ItemListHolder is written rather than removing the key, so later reads
            // decode it as an empty holder.
            dataStoreHolder.getDataStore2(context).edit { prefs ->
                prefs[KEY_IN_APP_SSP] =
                    json.encodeToString(ItemListHolder.serializer(), ItemListHolder())
            }
        } catch (e: Throwable) {
            if (e is FileNotFoundException || e is IOException) return
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "SET_IN_APP_BID_EXCEPTION"
            )
        }
    }

    suspend fun getServerInfo(): CacheSnapshot {
        try {
            val prefs = dataStoreHolder.getDataStore2(context).data.first()
            val jsonStr = prefs[KEY_SERVER_INFO]
            if (jsonStr != null) {
                // Like the other getters, a missing key or any failure returns a new empty
                // CacheSnapshot, and only non-IO failures are logged.
                return json.decodeFromString(CacheSnapshot.serializer(), jsonStr)
            }
        } catch (e: Throwable) {
            if (e is FileNotFoundException || e is IOException) return CacheSnapshot()
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "GET_SERVER_INFO_EXCEPTION"
            )
        }
        return CacheSnapshot()
    }

    suspend fun getServerData(): AdUnitListConfig {
        try {
            val prefs = dataStoreHolder.getDataStore2(context).data.first()
            val jsonStr = prefs[KEY_SERVER_DATA]
            if (jsonStr != null) {
                // A missing key or a failure returns a new empty AdUnitListConfig.
                return json.decodeFromString(AdUnitListConfig.serializer(), jsonStr)
            }
        } catch (e: Throwable) {
            if (e is FileNotFoundException || e is IOException) return AdUnitListConfig()
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "GET_SERVER_DATA_EXCEPTION"
            )
        }
        return AdUnitListConfig()
    }

    suspend fun getSdkData(): Snapshot {
        try {
            val prefs = dataStoreHolder.getDataStore2(context).data.first()
            val jsonStr = prefs[KEY_SDK_DATA]
            if (jsonStr != null) {
                // This returns the Snapshot that updateValues last stored, or an empty one.
                return json.decodeFromString(Snapshot.serializer(), jsonStr)
            }
        } catch (e: Throwable) {
            if (e is FileNotFoundException || e is IOException) return Snapshot()
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "GET_SDK_DATA_EXCEPTION"
            )
        }
        return Snapshot()
    }

    suspend fun saveInHouseApi(apiData: String) {
        try {
            val data = splitTokenAndPayload(apiData)
            val apiPart = data.first
            val dataPart = data.second
            // Unlike saveApiData, a response missing either part returns without any report.
            if (apiPart.isEmpty() || dataPart.isEmpty()) return
            val decryptedData = AdCacheManager.decrypt(dataPart, apiPart)
            val config = json.decodeFromString<AdBatch>(decryptedData)
            val inhouseAds = mutableListOf<InHouseInfo>()
            for (entry in config.items) {
                // Both comma fields need exactly two parts. Otherwise the pair falls back to -1
                // and -1 for the first field, or 0L and 0L for the second.
                val ltv = entry.clickUrl.split(",")
                val premium = entry.impressionUrl.split(",")
                inhouseAds.add(
                    InHouseInfo(
                        a = entry.adId,
                        b = entry.title,
                        c = entry.description,
                        d = entry.callToAction,
                        e = entry.iconUrl,
                        f = entry.imageUrl,
                        g = if (ltv.size == 2) ltv[0].toInt() else -1,
                        h = if (ltv.size == 2) ltv[1].toInt() else -1,
                        i = if (premium.size == 2) premium[0].toLong() else 0L,
                        j = if (premium.size == 2) premium[1].toLong() else 0L,
                        k = entry.advertiser.toDouble(),
                        l = entry.category,
                        m = entry.language,
                        n = entry.landingPage,
                        o = entry.trackingToken.toInt()
                    )
                )
            }

            // A batchId of "12,48" sets createdAt to now plus 43,200,000 ms and updatedAt to now
            // plus 172,800,000 ms. Any shape other than two parts uses 24 hours for both.
            val mutableList = config.batchId.split(",")
            val snapshot = CacheSnapshot(
                createdAt = System.currentTimeMillis() + ((if (mutableList.size == 2) mutableList[0].toInt() else 24) * 3600000),
                entries = inhouseAds, updatedAt = System.currentTimeMillis() + (if (mutableList.size == 2) mutableList[1].toInt() else 24) * 3600000
            )
            // As in saveApiData, the in-memory copy is set before the stored one.
            AdCacheManager.userSettings = snapshot
            dataStoreHolder.getDataStore2(context).edit { prefs ->
                prefs[KEY_SERVER_INFO] = json.encodeToString(CacheSnapshot.serializer(), snapshot)
            }
        } catch (e: Throwable) {
            if (e is FileNotFoundException || e is IOException) return
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "IN_HOUSE_API_SAVE_ERROR_EXCEPTION"
            )
        }
    }

    internal suspend fun getFreqCap(): ItemList {
        try {
            // A missing key returns an empty ItemList, and so does any failure; only non-IO
            // failures are logged.
            val prefs = dataStoreHolder.getDataStore2(context).data.first()
            val jsonStr = prefs[KEY_FREQ_CAP]
            if (jsonStr != null) {
                return json.decodeFromString(ItemList.serializer(), jsonStr)
            }
        } catch (e: Throwable) {
            if (e is FileNotFoundException || e is IOException) return ItemList()
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "GET_FREQ_CAP_EXCEPTION"
            )
        }
        return ItemList()
    }

    // --- Country Code ---

    /**
     * Gets the country code. If not set in storage, falls back to
     * Telephony Manager's network country ISO. Stores result in the
     * country code cache key.
     */
    suspend fun getCountryCode(context: Context): String {
        try {
            // The store is resolved from the context argument, not the one held by the repository.
            val prefs = dataStoreHolder.getDataStore2(context).data.first()
            val cached = prefs[KEY_COUNTRY_CODE]
            if (cached != null) return cached
        } catch (e: Throwable) {
            if (e !is FileNotFoundException && e !is IOException) {
                AdFailureLogger.reportAdFailure(
                    e.firstStackTraceLines(10).joinToString("\n"),
                    "GET_COUNTRY_CODE_EXCEPTION"
                )
            }
        }
        // This path runs only when no code is stored or the read failed. For example, a device
        // with no network reports "" and the method returns "default", which is then cached so
        // later calls skip the telephony lookup.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val countryCode = tm?.networkCountryIso ?: ""
        val finalCode = if (countryCode.isEmpty()) "default" else countryCode
        // A failed write here is handled inside setCountryCode, so the computed code is still
        // returned.
        setCountryCode(finalCode)

        return finalCode
    }

    suspend fun setCountryCode(countryCode: String) {
        try {
            // The value is overwritten unconditionally, whether it comes from telephony in
            // getCountryCode or from sspMode in saveApiData.
            dataStoreHolder.getDataStore2(context).edit { prefs ->
                prefs[KEY_COUNTRY_CODE] = countryCode
            }
        } catch (e: Throwable) {
            if (e is FileNotFoundException || e is IOException) return
            AdFailureLogger.reportAdFailure(
                e.firstStackTraceLines(10).joinToString("\n"),
                "SET_COUNTRY_CODE_EXCEPTION"
            )
        }
    }
}
