package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One day's rule stats of an ad unit as uploaded by AdUnitUploader (serial name i3, 25 string
 * elements "a" to "y" as in AdUnitSerializer, in the order the uploader passes them).
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.i3")
data class AdUnitConfig(
    @SerialName("a") val packageName: String,
    @SerialName("b") val sdkVersion: String,
    @SerialName("c") val authKey: String,
    @SerialName("d") val appId: String,
    @SerialName("e") val publisherId: String,
    @SerialName("f") val googleAdId: String,
    @SerialName("g") val date: String,
    @SerialName("h") val entryName: String,
    @SerialName("i") val ruleName: String,
    @SerialName("j") val rPanMinRange: String,
    @SerialName("k") val rPdfMinRange: String,
    @SerialName("l") val rPcfMinRange: String,
    @SerialName("m") val rPcfSDMinRange: String,
    @SerialName("n") val rPanMaxRange: String,
    @SerialName("o") val rPdfMaxRange: String,
    @SerialName("p") val rPcfMaxRange: String,
    @SerialName("q") val rPcfSDMaxRange: String,
    @SerialName("r") val bidTimePanInitial: String,
    @SerialName("s") val bidTimePdfInitial: String,
    @SerialName("t") val bidTimePcfInitial: String,
    @SerialName("u") val bidTimePandTolast: String,
    @SerialName("v") val bidTimePdfTolast: String,
    @SerialName("w") val bidTimePcfTolast: String,
    @SerialName("x") val boHighest: String,
    @SerialName("y") val boFewestIncrement: String
)
