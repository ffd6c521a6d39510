package tech.jalvalor.core_sdk

/** An ad load or show failure as handed to the listeners: a code and a readable message. */
data class AdsError(val code: Int = 0, val message: String = "")
