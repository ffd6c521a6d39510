/*
 * Fills a ShowRewarded with Open Measurement setup: it creates the partner, reads the bundled OM
 * SDK script from the app assets, turns each parsed VAST verification entry into a script
 * resource, and builds a native session context from them plus customData. Results are stored in
 * the rewarded object's partner, adSessionConfiguration and adSessionContext fields rather than
 * returned. Any exception ends the sequence silently and leaves the later fields unassigned.
 */
package tech.jalvalor.cracklertbsdk.vast

import com.iab.omid.library.crackletech.adsession.AdSessionConfiguration
import com.iab.omid.library.crackletech.adsession.AdSessionContext
import com.iab.omid.library.crackletech.adsession.CreativeType
import com.iab.omid.library.crackletech.adsession.ImpressionType
import com.iab.omid.library.crackletech.adsession.Owner
import com.iab.omid.library.crackletech.adsession.Partner
import com.iab.omid.library.crackletech.adsession.VerificationScriptResource

import java.io.BufferedReader
import java.net.URL

//builds the OMID partner, configuration and context for the rewarded ad
class AdSessionSetupLambda(private val rewarded: ShowRewarded, private val customData: String?) {
    fun run() {
        try {
            //initialize the ad session
            rewarded.partner =
                Partner.createPartner(
                    "crackletech",
                    "1.5.2"
                )
            val omsdkInputStream = rewarded.assets.open("omsdk-v1_5_2.js")
            // Reads the whole script into one string; use closes the reader even when reading
            // throws.
            val omsdkJsServiceContent = omsdkInputStream.bufferedReader().use(BufferedReader::readText)
            val verificationScriptResources: MutableList<VerificationScriptResource> = ArrayList()
            // Runs zero times when vastData or its list is null, which gives an empty resource
            // list.
            for (i in 0 until (rewarded.vastData?.adVerificationUrls?.size ?: 0)) {
                // A jsResource that is not a valid URL makes the URL constructor throw, so neither
                // the configuration nor the context below is assigned.
                verificationScriptResources.add(
                    VerificationScriptResource.createVerificationScriptResourceWithParameters(
                        rewarded.vastData?.adVerificationUrls?.get(i)?.vendor.toString(),
                        URL(rewarded.vastData?.adVerificationUrls?.get(i)?.jsResource.toString()),
                        rewarded.vastData?.adVerificationUrls?.get(i)?.params
                    )
                )
            }
            // Video creative with one-pixel impressions, with both owners native and verification
            // scripts not isolated.
            rewarded.adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
                CreativeType.VIDEO,
                ImpressionType.ONE_PIXEL,
                Owner.NATIVE, Owner.NATIVE, false)
            rewarded.adSessionContext = AdSessionContext.createNativeAdSessionContext(
                    rewarded.partner,
                    omsdkJsServiceContent,
                    verificationScriptResources,
                    customData,
                    null)
        }
        catch (_: Exception){}
    }
}
