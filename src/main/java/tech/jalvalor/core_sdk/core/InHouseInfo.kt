package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One in-house (SSP 13) ad from the server config (serial name h4, shape as in ParamsSerializer).
 * saveInHouseApi fills it from the server's entries: a = ad id, b..f = title, description, call to
 * action, icon and image urls; g and h = frequency cap and its window in seconds (-1 when unset).
 */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.h4")
data class InHouseInfo(
    val a: String = "",
    val b: String = "",
    val c: String = "",
    val d: String = "",
    val e: String = "",
    val f: String = "",
    val g: Int = 0,
    val h: Int = 0,
    val i: Long = 0L,
    val j: Long = 0L,
    val k: Double = 0.0,
    val l: String = "",
    val m: String = "",
    val n: String = "",
    val o: Int = 0
) {
    val id: String get() = a
    /**
     * Same value as id; both names read field a.
     */
    val configName: String get() = a
    val frequencyCap: Int get() = g              // -1: no cap
    /**
     * Seconds over which frequencyCap applies; g and h default to 0, not -1, when a field is
     * absent.
     */
    val frequencyWindowSeconds: Int get() = h
}
