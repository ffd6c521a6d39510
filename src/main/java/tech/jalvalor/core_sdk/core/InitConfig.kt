/*
 * Holds the SDK's start-up settings. Each argument left out is read from the shared settings
 * objects when an instance is constructed.
 */
package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.CrackleSettings

data class InitConfig(
    val gdprConsent: Boolean? = CrackleSettings.getGdprConsent(),
    val sdkVersion: String = "1.1.2",
    val baseUrl: String = AdUnitRegistry.cache.tag,
    val timeoutSeconds: Double = AdCacheManager.appSettings.weight,
    val testMode: Boolean = AdCacheManager.appSettings.testMode
)
