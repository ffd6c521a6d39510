package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The decrypted answer of getAppIdAdUnitsMap, as ConfigRepository.saveApiData reads it: the ad unit
 * entries, the global ad unit prefix and the app-wide settings, all as text.
 */
@Serializable
data class ApiResponse(
    val items: List<RecordPayload>,
    val adUnitPrefix: String,
    val enabled: String,
    val delayHours: String,
    val allowedTypes: String,
    val cacheHours: String,
    val debug: String,
    val testMode: String,
    val sampleRate: String,
    val maxRetries: String,
    val mode: String,
    val sizeRange: String,
    val preload: String,
    val verbose: String,
    val userAgent: String,
    val region: String,
    val apiKey: String,
    val version: String,
    val weight: String,
    val tags: String,
    val active: String
)

/**
 * One ad unit entry of the config (serial name o2, RecordSerializer2: 40 elements keyed "1", "3" to
 * "23" and "25" to "42", the list of per-SSP records at index 10 and strings elsewhere). The
 * serializer does not record which string sits under which key; the order here is the one
 * saveApiData reads them in, with the list at index 10.
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.o2")
data class RecordPayload(
    @SerialName("1") val adId: String,
    @SerialName("3") val placement: String,
    @SerialName("4") val adType: String,
    @SerialName("5") val floorMinRaw: String,
    @SerialName("6") val floorMaxRaw: String,
    @SerialName("7") val placementSizeRaw: String,
    @SerialName("8") val countsRaw: String,
    @SerialName("9") val rankRaw: String,
    @SerialName("10") val rankRawAlt: String,
    @SerialName("11") val maxPerUserRaw: String,
    @SerialName("12") val sizeRecords: List<Record>,
    @SerialName("13") val ratioListRaw: String,
    @SerialName("14") val ratioRaw: String,
    @SerialName("15") val keyRaw: String,
    @SerialName("16") val minImpRaw: String,
    @SerialName("17") val maxImpRaw: String,
    @SerialName("18") val priorityRaw: String,
    @SerialName("19") val limitRaw: String,
    @SerialName("20") val unitLimitRaw: String,
    @SerialName("21") val enabledRaw: String,
    @SerialName("22") val weightRaw: String,
    @SerialName("23") val flagRaw: String,
    @SerialName("25") val labelRaw: String,
    @SerialName("26") val fallbackRaw: String,
    @SerialName("27") val fallbackRawAlt: String,
    @SerialName("28") val viewTimeoutRaw: String,
    @SerialName("29") val clickTrackingRaw: String,
    @SerialName("30") val displayTimerRaw: String,
    @SerialName("31") val priorityLevelRaw: String,
    @SerialName("32") val compatModeRaw: String,
    @SerialName("33") val trackingTierText: String,
    @SerialName("34") val cacheDurationRaw: String,
    @SerialName("35") val bannerLimitText: String,
    @SerialName("36") val fallbackLevelRaw: String,
    @SerialName("37") val retryIntervalText: String,
    @SerialName("38") val displayDurationRaw: String,
    @SerialName("39") val cooldownPeriodText: String,
    @SerialName("40") val adCtaTextRaw: String,
    @SerialName("41") val prefixRaw: String,
    @SerialName("42") val expiryRaw: String
)

/**
 * One per-SSP record of an ad unit entry (serial name o3, RecordSerializer: seven strings "a" to
 * "g"), read into an AdSettings2.
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.o3")
data class Record(
    @SerialName("a") val label: String,
    @SerialName("b") val weight: String,
    @SerialName("c") val ratio: String,
    @SerialName("d") val threshold: String,
    @SerialName("e") val enabled: String,
    @SerialName("f") val tag: String,
    @SerialName("g") val limitRaw: String
)
