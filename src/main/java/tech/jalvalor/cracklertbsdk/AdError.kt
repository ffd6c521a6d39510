package tech.jalvalor.cracklertbsdk

/**
 * An error reported to the SDK's listeners: a numeric code and a readable message.
 */
data class AdError(val code: Int, val message: String)
