/*
 * Request model describing the device, with a nested Geo, which kotlinx.serialization encodes
 * field by field.
 */
package tech.jalvalor.cracklertbsdk.core.data.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val geo: Geo,
    val dnt: Int,
    val lmt: Int,
    val ua: String,
    val deviceType: Int,
    val make: String,
    val model: String,
    val os: String,
    val osv: String,
    val hwv: String,
    val height: Int,
    val width: Int,
    val ppi: Int,
    val pxratio: Float,
    val js: Int,
    val language: String,
    val carrier: String,
    val mccmnc: String,
    var connectionType: Int,
    val ifa: String,
    val didsha1: String
)
