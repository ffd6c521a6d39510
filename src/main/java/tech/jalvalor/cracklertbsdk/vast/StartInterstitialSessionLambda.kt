/*
 * Opens a new OMID session for a ShowInterstitial from the configuration and context already
 * stored on it, registers its WebView as the ad view, creates the ad and media event publishers,
 * starts the session and reports loaded. The value argument becomes the skip offset and must be a
 * Number; PlayerWebViewClient passes a Double, 5.0 by default.
 */
package tech.jalvalor.cracklertbsdk.vast

import com.iab.omid.library.crackletech.adsession.AdEvents
import com.iab.omid.library.crackletech.adsession.AdSession
import com.iab.omid.library.crackletech.adsession.media.MediaEvents
import com.iab.omid.library.crackletech.adsession.media.Position
import com.iab.omid.library.crackletech.adsession.media.VastProperties

//lambda to the run the session start block on the UI thread
class StartInterstitialSessionLambda(private val interstitial: ShowInterstitial, private val value: Any?) {
    fun run() {
        try {
            //start the OMID tracking session in interstitial
            if (interstitial.adSession != null) {
                interstitial.adSession = null
            }
            interstitial.adSession = AdSession.createAdSession(
                interstitial.adSessionConfiguration,
                interstitial.adSessionContext
            )
            interstitial.adSession?.registerAdView(interstitial.webView)
            interstitial.adEvents = AdEvents.createAdEvents(interstitial.adSession)
            interstitial.mediaEvents = MediaEvents.createMediaEvents(interstitial.adSession)
            interstitial.adSession?.start()
            // For example, a value of 5.0 gives a 5-second skip offset, no autoplay and a
            // standalone position; a value that is not a Number throws ClassCastException here,
            // and the catch then drops the loaded event.
            val vastProperties = VastProperties.createVastPropertiesForSkippableMedia(
                (value as Number).toFloat(), false, Position.STANDALONE)
            interstitial.adEvents?.loaded(vastProperties)
        } catch (_: Exception){}
    }
}
