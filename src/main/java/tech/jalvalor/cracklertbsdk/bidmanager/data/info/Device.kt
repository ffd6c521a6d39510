/*
 * Describes the device for serialization. Every property is required and is written under its own
 * property name, and geo nests a GeoCountry object.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.data.info

import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val userAgent: String,
    val doNotTrack: Int,
    val lmt: Int,
    val deviceType: Int,
    val os: String,
    val osVersion: String,
    val make: String,
    val model: String,
    val height: Int,
    val width: Int,
    val ppi: Int,
    val jsEnabled: Int,
    val mccmnc: String,
    val ifa: String,
    val geo: GeoCountry,
    val language: String,
) {
    companion object
}
