/*
 * Immutable pair of placement ID and bid floor for interstitial requests.
 */
package tech.jalvalor.cracklertbsdk.bidmanager.adrequests

class InterstitialAdRequest(
    val placementId: String,
    val bidFloor: Double,
)
