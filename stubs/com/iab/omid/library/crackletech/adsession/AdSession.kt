/*
 * Stand-in for the IAB Open Measurement SDK's ad session types
 * (com.iab.omid.library.crackletech.adsession), which no registry serves. Only the members the RTB
 * SDK calls; a session records whether it was started and finished and measures nothing.
 */
package com.iab.omid.library.crackletech.adsession

import android.view.View
import android.webkit.WebView
import java.net.URL

enum class CreativeType { HTML_DISPLAY, NATIVE_DISPLAY, VIDEO }

enum class ImpressionType { BEGIN_TO_RENDER, ONE_PIXEL }

enum class Owner { NATIVE, NONE }

class Partner private constructor(val name: String, val version: String) {
    companion object {
        @JvmStatic
        fun createPartner(name: String, version: String) = Partner(name, version)
    }
}

class VerificationScriptResource private constructor(val vendorKey: String, val resourceUrl: URL, val verificationParameters: String?) {
    companion object {
        @JvmStatic
        fun createVerificationScriptResourceWithParameters(vendorKey: String, resourceUrl: URL, verificationParameters: String?) =
            VerificationScriptResource(vendorKey, resourceUrl, verificationParameters)
    }
}

class AdSessionConfiguration private constructor(val creativeType: CreativeType, val impressionType: ImpressionType) {
    companion object {
        /**
         * Ignores both owners and the isolation flag here; the OM SDK throws if the impression
         * owner is NONE.
         */
        @JvmStatic
        fun createAdSessionConfiguration(
            creativeType: CreativeType,
            impressionType: ImpressionType,
            impressionOwner: Owner,
            mediaEventsOwner: Owner,
            isolateVerificationScripts: Boolean
        ) = AdSessionConfiguration(creativeType, impressionType)
    }
}

class AdSessionContext private constructor(val partner: Partner?) {
    companion object {
        @JvmStatic
        fun createHtmlAdSessionContext(partner: Partner?, webView: WebView?, contentUrl: String?, customReferenceData: String?) =
            AdSessionContext(partner)

        @JvmStatic
        fun createNativeAdSessionContext(
            partner: Partner?,
            omidJsScriptContent: String?,
            verificationScriptResources: List<VerificationScriptResource>?,
            contentUrl: String?,
            customReferenceData: String?
        ) = AdSessionContext(partner)
    }
}

class AdSession private constructor() {
    var adView: View? = null
        private set
    var started = false
        private set
    var finished = false
        private set

    fun registerAdView(view: View?) { adView = view }
    fun start() { started = true }
    fun finish() { finished = true }

    companion object {
        @JvmStatic
        fun createAdSession(configuration: AdSessionConfiguration?, context: AdSessionContext?) = AdSession()
    }
}

class AdEvents private constructor(val adSession: AdSession?) {
    var loaded = false
        private set
    var impressions = 0
        private set

    fun loaded() { loaded = true }
    fun loaded(vastProperties: com.iab.omid.library.crackletech.adsession.media.VastProperties) { loaded = true }
    fun impressionOccurred() { impressions++ }

    companion object {
        @JvmStatic
        fun createAdEvents(adSession: AdSession?) = AdEvents(adSession)
    }
}
