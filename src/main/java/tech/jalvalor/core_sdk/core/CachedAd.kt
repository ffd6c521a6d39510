/*
 * Holds a loaded ad object with its SSP, ad unit, expiry time and optional in-house info.
 */
package tech.jalvalor.core_sdk.core

import tech.jalvalor.core_sdk.CrackleAd

data class CachedAd(
    val ssp: String,
    val adUnitInfo: AdUnitInfo,
    val ad: Any,
    val expiryTime: Long,
    val crackleAd: CrackleAd,
    val inHouseInfo: InHouseInfo?
)
