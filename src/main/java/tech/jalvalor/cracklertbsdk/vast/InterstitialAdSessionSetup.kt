/*
 * Prepares the OMID objects an interstitial ad session needs. It registers the partner, loads the
 * bundled OMID JavaScript from the interstitial's assets and builds one verification script
 * resource per VAST ad verification. It then stores a native video session configuration and
 * context on the interstitial. The partner is written first because the context reads it back from
 * the interstitial. Results go only into the interstitial's fields; nothing is returned.
 */
package tech.jalvalor.cracklertbsdk.vast

import com.iab.omid.library.crackletech.adsession.AdSessionConfiguration
import com.iab.omid.library.crackletech.adsession.AdSessionContext
import com.iab.omid.library.crackletech.adsession.CreativeType
import com.iab.omid.library.crackletech.adsession.ImpressionType
import com.iab.omid.library.crackletech.adsession.Owner
import com.iab.omid.library.crackletech.adsession.Partner
import com.iab.omid.library.crackletech.adsession.VerificationScriptResource
import java.net.URL

class InterstitialAdSessionSetup(
    private val interstitial: ShowInterstitial,
    private val customData: String
) {
    /**
     * Any exception silently stops the remaining steps. A failure after the partner is set, for
     * example while reading the script or building a URL, leaves the configuration and context
     * unassigned.
     */
    fun setUp() {
        try {
            // Partner
            interstitial.partner = Partner.createPartner(
                "crackletech",
                "1.5.2"
            )

            // OMID script
            val omid = interstitial.assets
                .open("omsdk-v1_5_2.js")
                .bufferedReader(Charsets.UTF_8)
                .use { it.readText() }


            val verificationResources: ArrayList<VerificationScriptResource> = ArrayList()

            // Without VAST data this is an empty list, so the context gets no verification
            // resources.
            val adVerifications: List<Verification> = interstitial.vastData?.adVerificationUrls ?: emptyList()
            for (adVerification: Verification? in adVerifications) {
                verificationResources.add(VerificationScriptResource
                    .createVerificationScriptResourceWithParameters(
                    adVerification?.vendor.toString(),
                    URL(adVerification?.jsResource.toString()),
                    adVerification?.params)
                )
            }



            // Configuration
            interstitial.adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.VIDEO,
                ImpressionType.ONE_PIXEL,
                Owner.NATIVE,
                Owner.NATIVE,
                false
            )

            // Context
            interstitial.adSessionContext = AdSessionContext.createNativeAdSessionContext(
                interstitial.partner,
                omid,
                verificationResources,
                customData,
                null
            )
        } catch (_: Exception) {
        }
    }
}
