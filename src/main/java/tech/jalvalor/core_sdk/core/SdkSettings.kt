/*
 * Defines a settings record that kotlinx.serialization reads and writes under one-letter keys
 * instead of the property names, so a payload carries "a" for enabled, "e" for
 * cacheDurationMillis, and so on. Every property has a default, so input that omits any key still
 * decodes, and the missing field takes its default value.
 */
package tech.jalvalor.core_sdk.core

import java.util.Collections
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The default cacheDurationMillis of 86400000 works out to 24 hours (24 × 60 × 60 × 1000). The
 * three list defaults are synchronized wrappers, but a list read from input replaces the default.
 */
@Serializable
data class SdkSettings(
    @SerialName("a") val enabled: Boolean = false,
    @SerialName("b") val entries: List<AdUnitInfo> = Collections.synchronizedList(mutableListOf()),
    @SerialName("c") val delayMillis: Long = 0,
    @SerialName("d") val allowedTypes: List<String> = Collections.synchronizedList(
        mutableListOf(
            "1", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "15"
        )
    ),
    @SerialName("e") val cacheDurationMillis: Long = 86400000,
    @SerialName("f") val debug: Boolean = false,
    @SerialName("g") val testMode: Boolean = false,
    @SerialName("h") val sampleRate: Double = 0.5,
    @SerialName("i") val maxRetries: Int = 5,
    @SerialName("j") val mode: String = "0",
    @SerialName("k") val minSize: Int = -1,
    @SerialName("l") val maxSize: Int = -1,
    @SerialName("m") val preload: Boolean = false,
    @SerialName("o") val verbose: Boolean = false,
    @SerialName("p") val userAgent: String = "",
    @SerialName("r") val region: String = "",
    @SerialName("s") val apiKey: String = "",
    @SerialName("t") val version: Int = 0,
    @SerialName("u") val weight: Double = 1.0,
    @SerialName("v") val tags: List<String> = Collections.synchronizedList(mutableListOf()),
    @SerialName("w") val active: Boolean = false,
)
