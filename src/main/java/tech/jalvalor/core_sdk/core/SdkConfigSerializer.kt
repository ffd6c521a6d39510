/*
 * Describes a flat record of 20 string settings that kotlinx serialization writes and reads under
 * the one-letter keys a to t.
 */
package tech.jalvalor.core_sdk.core

/**
 * Wire keys come from the SerialName annotations, so properties can be renamed without changing
 * the JSON. Changing a letter or the class serial name stops earlier encoded data from decoding.
 * No field has a default or allows null, so decoding fails unless all 20 keys are present with
 * string values, and ignoreUnknownKeys only lets extra keys through.
 */
@kotlinx.serialization.Serializable
@kotlinx.serialization.SerialName("tech.jalvalor.core_sdk.core.i2")
data class SdkConfigWrapper(
    @kotlinx.serialization.SerialName("a") val packageName: String,
    @kotlinx.serialization.SerialName("b") val sdkVersion: String,
    @kotlinx.serialization.SerialName("c") val authKey: String,
    @kotlinx.serialization.SerialName("d") val appId: String,
    @kotlinx.serialization.SerialName("e") val publisherId: String,
    @kotlinx.serialization.SerialName("f") val googleAdId: String,
    @kotlinx.serialization.SerialName("g") val date: String,
    @kotlinx.serialization.SerialName("h") val entryName: String,
    @kotlinx.serialization.SerialName("i") val oPan: String,
    @kotlinx.serialization.SerialName("j") val oPdf: String,
    @kotlinx.serialization.SerialName("k") val oPcf: String,
    @kotlinx.serialization.SerialName("l") val oPcfSD: String,
    @kotlinx.serialization.SerialName("m") val incPan: String,
    @kotlinx.serialization.SerialName("n") val incPdf: String,
    @kotlinx.serialization.SerialName("o") val incPcf: String,
    @kotlinx.serialization.SerialName("p") val decPan: String,
    @kotlinx.serialization.SerialName("q") val decPdf: String,
    @kotlinx.serialization.SerialName("r") val decPcf: String,
    @kotlinx.serialization.SerialName("s") val limitGr: String,
    @kotlinx.serialization.SerialName("t") val limitToDec: String
)
