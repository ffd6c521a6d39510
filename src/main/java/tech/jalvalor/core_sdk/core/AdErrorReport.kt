package tech.jalvalor.core_sdk.core

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One failure report sent to the log server (serial name i4, shape as in AdErrorReportSerializer). */
@Serializable
@SerialName("tech.jalvalor.core_sdk.core.i4")
data class AdErrorReport(
    val errorMsg: String,
    val errorCode: String,
    val adId: String,
    val version: String,
    val type: String,
    val isGetDataPresent: String,
    val userId: String,
    val requestBody: String,
    val requestHeaders: String,
    val requestParams: String,
    val requestEndpoint: String
)
