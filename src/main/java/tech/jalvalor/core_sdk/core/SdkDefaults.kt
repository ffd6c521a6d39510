/*
 * Supplies fallback SDK settings, a random identifier generator and access to the preferences
 * DataStore. defaultConfig builds a new mutable list of ad unit entries on each call, each pairing
 * an AdFormat label with a name and an ad unit path, so callers can change the result without
 * affecting later defaults. The DataStore accessor reuses ConfigRepository's delegate rather than
 * declaring its own.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

internal object SdkDefaults {

	/**
	 * Sharing ConfigRepository's delegate makes this extension reach the same store that
	 * ConfigRepository uses instead of a second one.
	 */
	private val Context.dataStore: DataStore<Preferences> by ConfigRepository.dataStoreDelegate

	fun getDataStore2(context: Context): DataStore<Preferences> = context.dataStore

	/**
	 * Many entries share the name DefaultBanner, so the format label, not the name, tells the
	 * banner variants apart.
	 */
	fun defaultConfig(): SdkSettings = SdkSettings(
		entries = mutableListOf(
			AdUnitInfo(
				AdFormat.AO.label,
				"DefaultAppOpen",
				"/YOUR_NETWORK_CODE/default/APO_9999_9999_1"
			),
			AdUnitInfo(
				AdFormat.I.label,
				"DefaultInterstitial",
				"/YOUR_NETWORK_CODE/default/INT_9999_9999_1"
			),
			AdUnitInfo(
				AdFormat.R.label,
				"DefaultRewardedVideo",
				"/YOUR_NETWORK_CODE/default/RWD_9999_9999_1"
			),
			AdUnitInfo(
				AdFormat.RI.label,
				"DefaultRewardedInterstitial",
				"/YOUR_NETWORK_CODE/default/RWI_9999_9999_1"
			),
			AdUnitInfo(
				AdFormat.N.label,
				"DefaultNative",
				"/YOUR_NETWORK_CODE/default/NAT_0001_0001_1"
			),
			AdUnitInfo(
				AdFormat.B().label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/BAN_0050_0320_1"
			),
			AdUnitInfo(
				AdFormat.LB().label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/BAN_0100_0320_1"
			),
			AdUnitInfo(
				AdFormat.RB.label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/BAN_0250_0300_1"
			),
			AdUnitInfo(
				AdFormat.LeB.label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/BAN_0090_0728_1"
			),
			AdUnitInfo(
				AdFormat.AB(0).label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/ADP_0001_0001_1"
			),
			AdUnitInfo(
				AdFormat.CB(0, 0).label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/CUS_0001_0001_1"
			),
			AdUnitInfo(
				AdFormat.U().label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/BAN_0050_0320_1"
			),
			AdUnitInfo(
				AdFormat.LU().label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/BAN_0100_0320_1"
			),
			AdUnitInfo(
				AdFormat.RU.label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/BAN_0250_0300_1"
			),
			AdUnitInfo(
				AdFormat.LeU.label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/BAN_0090_0728_1"
			),
			AdUnitInfo(
				AdFormat.AU(0).label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/ADP_0001_0001_1"
			),
			AdUnitInfo(
				AdFormat.CU(0, 0).label,
				"DefaultBanner",
				"/YOUR_NETWORK_CODE/default/CUS_0001_0001_1"
			),
		)
	)

	fun generateRandomId(): String {
		// There are 62 allowed characters (26 lowercase, 26 uppercase, 10 digits), so ten
		// independent draws give 62^10 possible ids.
		val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
		var arrayId = ""
		repeat(10) {
			arrayId += allowedChars.random()
		}
		return arrayId
	}
}
