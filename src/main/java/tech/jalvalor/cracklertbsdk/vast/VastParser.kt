/*
 * Parses one VAST XML document per call with an XmlPullParser and folds the result into a VastAd
 * kept on the parser instance. parseVast walks the document once, gathering impressions, click
 * tracking, Linear media and tracking events, icons, companions and verifications into local
 * lists. It then either builds a new ad (when wrapperDepth is 0) or merges tracking events into
 * the ad from an earlier call. A document with a VASTAdTagURI is handled as a wrapper: the
 * referenced document is loaded into vastXmlStr and false is returned, so parseVast must be called
 * again. loadWithTimeout passes the instance to RetryCoroutine under a ten-second limit and turns
 * any failure into null.
 */
package tech.jalvalor.cracklertbsdk.vast

import java.io.StringReader
import java.util.regex.Pattern
import kotlin.math.min
import kotlinx.coroutines.withTimeout
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * fallbackOffset is the skip offset in seconds used when a Linear gives no usable skipoffset;
 * vastXmlStr is replaced with the next document after each wrapper pass, so the instance holds
 * state across calls.
 */
class VastParser(val fallbackOffset:Int,var vastXmlStr: String) {
    /**
     * Read only at the end of parseVast: 0 makes it build a fresh VastAd, and any other value
     * makes it merge into the ad kept from an earlier call.
     */
    var wrapperDepth = 0
    /**
     * Result carried across parseVast calls; it stays null until a pass runs with wrapperDepth 0.
     */
    var ad: VastAd? = null

    /**
     * Returns true once an inline document (no VASTAdTagURI) has been applied to ad. It returns
     * false after storing the wrapper's target document in vastXmlStr for the next call. Malformed
     * XML surfaces as the pull parser's exception.
     */
    suspend fun parseVast(): Boolean {

        val factory = XmlPullParserFactory.newInstance()
        // With namespaces on, parser.name is the local name without prefix, and
        // getAttributeValue(null, ...) matches only attributes that have no namespace.
        factory.isNamespaceAware = true
        val parser = factory.newPullParser()
        parser.setInput(StringReader(vastXmlStr))
        // Collected from the whole document and only attached to ad after the loop, so they reach
        // an existing ad on wrapper passes as well.
        val impressions = mutableListOf<Impression2>()
        // Filled from Linear ClickTracking text and ClickThrough attributionsrc values; added to
        // ad after parsing.
        val clickTrackingUrls = mutableListOf<String>()
        val icons = mutableListOf<Icon>()
        val companionAds = mutableListOf<CompanionAd>()
        val verifications = mutableListOf<Verification>()
        var eventType = parser.eventType
        var adSystem = ""
        var adTitle = ""
        var duration = ""
        // Only the last Error element's text is kept.
        var errorMessage: String? = null
        // Raw skipoffset attribute of the most recent Linear; skipOffset below is the resolved
        // value in seconds.
        var skipoffset = ""
        // Stays 30 when the document has no Linear. An inline pass still writes it to any linear
        // already on ad.
        var skipOffset = 30
        var vastAdTagUrl :String? =  null
        var clickThroughUrl: String? = null
        var id = ""
        var linear:Linear? = null

        // Main XML parsing loop
        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Nested blocks below consume events up to their own end tag, so the next() at the
            // bottom moves past that end tag.
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "AdVerifications" -> {
                        // Elements that come before the first Verification are dropped, because
                        // there is no current object to fill.
                        var adVerification: Verification? = null
                        eventType = parser.next()
                        while (eventType != XmlPullParser.END_TAG || parser.name != "AdVerifications") {
                            if (eventType == XmlPullParser.START_TAG) {
                                when (parser.name) {
                                    "Verification" -> {
                                        // A missing vendor becomes an empty string; the resource
                                        // and parameters are filled in by the following child
                                        // tags.
                                        val vendor = parser.getAttributeValue(null, "vendor") ?: ""
                                        adVerification?.let { verifications.add(it) }
                                        adVerification = Verification(vendor, null, null)
                                    }
                                    "JavaScriptResource" ->
                                        adVerification?.apply { jsResource = parser.nextText()?.trim() ?: "" }
                                    "VerificationParameters" ->
                                        adVerification?.apply { params = parser.nextText() }
                                }
                            }
                            eventType = parser.next()
                        }
                        // Each earlier Verification is added when the next one starts; the last one
                        // in a block is added here, and only if at least one appeared.
                        adVerification?.let { verifications.add(it) }
                    }

                    "CompanionAds" -> {
                        // Unlike verifications, each companion goes straight into the shared
                        // companionAds list, so several CompanionAds blocks add up.
                        var companionAd: CompanionAd? = null
                        eventType = parser.next()
                        while (eventType != XmlPullParser.END_TAG || parser.name != "CompanionAds") {
                            if (eventType == XmlPullParser.START_TAG) {
                                when (parser.name) {
                                    "Companion" -> {
                                        val id = parser.getAttributeValue(null, "id") ?: ""
                                        // Missing width defaults to "19" and missing height to an
                                        // empty string; both stay as text.
                                        val width_attr = parser.getAttributeValue(null, "width") ?: "19"
                                        val height_att = parser.getAttributeValue(null, "height") ?: ""
                                        companionAd =  CompanionAd(
                                            id,
                                            width_attr,
                                            height_att,
                                            "not_supported",
                                            null,
                                            null,
                                            mutableListOf()
                                        )
                                    }
                                    "CompanionClickThrough" -> {
                                        val trackingURL = parser.getAttributeValue(null, "attributionsrc") ?: ""
                                        // The attributionsrc URL is recorded before the
                                        // click-through text is read, and only when present.
                                        if (trackingURL.isNotEmpty()) companionAd?.clickTrackingUrls?.add(trackingURL)
                                        companionAd?.clickThroughUrl = parser.nextText()?.trim() ?: ""
                                    }
                                    "CompanionClickTracking" -> {
                                        val trackingURL = parser.getAttributeValue(null, "attributionsrc") ?: ""
                                        if (trackingURL.isNotEmpty()) companionAd?.clickTrackingUrls?.add(trackingURL)
                                        // The text is read before the companion check, so a
                                        // CompanionClickTracking that appears before any Companion
                                        // still advances the parser but is dropped.
                                        val clickTracking = parser.nextText().trim()
                                        companionAd?.clickTrackingUrls?.add(clickTracking)
                                    }
                                    "StaticResource" -> {
                                        // The creativeType attribute must be read before
                                        // nextText(), which moves the parser off the start tag.
                                        companionAd?.apply { mimeType = parser.getAttributeValue(null, "creativeType") ?: "" }
                                        companionAd?.apply { staticResourceUrl = parser.nextText()?.trim() ?: "" }
                                    }
                                }
                                // Only a Companion start tag leaves parser.name as "Companion",
                                // because the other branches' nextText() ends on their own end
                                // tags. Each companion is therefore added once when it opens, and
                                // later child tags change that same object.
                                if (parser.name == "Companion") companionAd?.let { companionAds.add(it) }
                            }
                            eventType = parser.next()
                        }
                    }
                    "Linear" -> {
                        //parse linear tag
                        val mediaFiles = mutableListOf<MediaFile>()
                        // Keyed by the Tracking event attribute; a missing event groups its URLs
                        // under the empty string.
                        val trackingEvents = mutableMapOf<String, MutableList<String>>()
                        // Must be read while the parser still sits on the Linear start tag.
                        skipoffset = parser.getAttributeValue(null, "skipoffset") ?: ""
                        // Starts from the Linear start tag itself; it matches no branch, and the
                        // loop runs until the matching Linear end tag.
                        eventType = parser.eventType
                        while (eventType != XmlPullParser.END_TAG || parser.name != "Linear") {
                            if (eventType == XmlPullParser.START_TAG) {
                                when (parser.name) {
                                    "Duration" -> {
                                        // Kept as raw text; it is converted to seconds after the
                                        // loop.
                                        duration = parser.nextText() ?: ""
                                    }
                                    "ClickThrough" ->  {
                                        val trackingURL = parser.getAttributeValue(null, "attributionsrc") ?: ""
                                        // A later ClickThrough overwrites an earlier one, while
                                        // attributionsrc values accumulate in clickTrackingUrls.
                                        clickThroughUrl = parser.nextText().trim()
                                        if (trackingURL.isNotEmpty()) clickTrackingUrls.add(trackingURL.trim())
                                    }
                                    "MediaFile" -> {
                                        val bitrateMin = parser.getAttributeValue(null, "minBitrate")?.toIntOrNull()
                                        val bitrateMax = parser.getAttributeValue(null, "maxBitrate")?.toIntOrNull()
                                        // When both bounds parse, their integer mean is used, so
                                        // minBitrate 500 and maxBitrate 1000 give 750. Otherwise
                                        // the bitrate attribute is used, or 100 if that is missing
                                        // or not numeric.
                                        val bitrate = if (bitrateMin != null && bitrateMax != null) {
                                            (bitrateMax + bitrateMin) / 2
                                        } else {
                                            parser.getAttributeValue(null, "bitrate")?.toIntOrNull() ?: 100
                                        }
                                        val id = parser.getAttributeValue(null, "id") ?: ""
                                        val mimeType = parser.getAttributeValue(null, "type") ?: ""
                                        // Non-numeric or missing dimensions become 0.
                                        val width = parser.getAttributeValue(null, "width")?.toIntOrNull() ?: 0
                                        val height = parser.getAttributeValue(null, "height")?.toIntOrNull() ?: 0
                                        val delivery = parser.getAttributeValue(null, "delivery") ?: "progressive"
                                        val url = parser.nextText().trim()
                                        mediaFiles.add(
                                            MediaFile(
                                                id = id,
                                                type = mimeType,
                                                delivery = delivery,
                                                bitrate = bitrate,
                                                width = width,
                                                height = height,
                                                url = url
                                            )
                                        )
                                    }

                                    "Icons" -> {
                                        val icon = ArrayList<Icon>()
                                        var adIcon: Icon? = null
                                        // This local shadows the function-level eventType. The
                                        // Linear loop re-reads the parser at its own next() call,
                                        // so it resumes after the Icons end tag.
                                        var eventType = parser.eventType
                                        while (eventType != XmlPullParser.END_TAG || parser.name != "Icons") {
                                            if (eventType == XmlPullParser.START_TAG) {
                                                when (parser.name) {
                                                    "Icon" -> {
                                                        val programAttr = parser.getAttributeValue(null, "program") ?: ""
                                                        val width = parser.getAttributeValue(null, "width") ?: "19"
                                                        val height = parser.getAttributeValue(null, "height") ?: "15"
                                                        val xPosition = parser.getAttributeValue(null, "xPosition") ?: ""
                                                        val yPosition = parser.getAttributeValue(null, "yPosition") ?: ""
                                                        // Missing width and height default to "19" and "15";
                                                        // the click-through and static resource are filled
                                                        // in by the child tags.
                                                        adIcon = Icon(programAttr,width,height,xPosition,yPosition,"","not_supported",mutableListOf(),null)
                                                    }
                                                    "IconClickThrough" -> {
                                                        val trackingURL = parser.getAttributeValue(null, "attributionsrc") ?: ""
                                                        val clickTrough = parser.nextText().trim()
                                                        // The attributionsrc value goes into the icon's
                                                        // click tracking list, while the element text
                                                        // becomes its click-through URL.
                                                        if (trackingURL.isNotEmpty()) adIcon?.clickTrackingUrls?.add(trackingURL)
                                                        adIcon?.clickThroughUrl = clickTrough
                                                    }
                                                    "StaticResource" -> {
                                                        adIcon?.apply { mimeType = parser.getAttributeValue(null, "creativeType") ?: "" }
                                                        adIcon?.apply { staticResourceUrl = parser.nextText()?.trim() ?: "" }
                                                    }
                                                    "IconClickTracking" -> {
                                                        val trackingURL = parser.getAttributeValue(null, "attributionsrc") ?: ""
                                                        val clickTracking = parser.nextText().trim()
                                                        // Here the text URL is added before the
                                                        // attributionsrc one, the reverse of the companion
                                                        // handling.
                                                        adIcon?.clickTrackingUrls?.add(clickTracking)
                                                        if (trackingURL.isNotEmpty()) adIcon?.clickTrackingUrls?.add(trackingURL)
                                                    }
                                                }
                                            } else if (eventType == XmlPullParser.END_TAG && parser.name == "Icon" && adIcon != null) {
                                                // Append adIcon to icon collection
                                                icon.add(adIcon)
                                            }
                                            eventType = parser.next()
                                        }
                                        // Icons are added only if the block reaches its closing
                                        // tag; each one was appended when its own Icon end tag was
                                        // seen.
                                        icons.addAll(icon)
                                    }

                                    "Tracking" -> {
                                        val event = parser.getAttributeValue(null, "event") ?: ""
                                        val trackingURL = parser.getAttributeValue(null, "attributionsrc") ?: ""
                                        val url = parser.nextText().trim()
                                        // getOrPut creates the list on the first URL for an event,
                                        // so repeated events of one type share a single list in
                                        // document order.
                                        trackingEvents.getOrPut(event) { mutableListOf() }.add(url)
                                        if (trackingURL.isNotEmpty())  trackingEvents.getOrPut(event) { mutableListOf() }.add(trackingURL.trim())
                                    }
                                    "ClickTracking" -> {
                                        val trackingURL = parser.getAttributeValue(null, "attributionsrc") ?: ""
                                        val clickTracking = parser.nextText().trim()
                                        // These go into the document-level list that is appended
                                        // to ad's click tracking after parsing.
                                        clickTrackingUrls.add(clickTracking)
                                        if (trackingURL.isNotEmpty()) clickTrackingUrls.add(trackingURL.trim())
                                    }
                                }
                            }
                            eventType = parser.next()
                        }

                       //parsing duration and skip offset
                        var durationAsSeconds = 0
                        if(duration != "") {
                            // Requires exactly two digits per field, as in "00:01:30", which gives
                            // 90; an optional fraction is ignored. Any other form leaves the
                            // duration at 0 seconds, which then affects the skip offset.
                            val p = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})(?:\\.\\d{1,3})?").matcher(duration)
                            if (p.matches()) {
                                val hours = p.group(1)?.toIntOrNull() ?: 0
                                val minutes = p.group(2)?.toIntOrNull() ?: 0
                                val s = p.group(3)?.toIntOrNull() ?: 0
                                durationAsSeconds = s + minutes * 60 + hours * 3600
                            }
                        }

                        // Without a skipoffset, the fallback is capped by the duration. For
                        // example, a fallback of 5 with a duration of 90 gives 5, and an unparsed
                        // duration gives 0.
                        skipOffset =  fallbackOffset
                        if (skipoffset.isEmpty() || skipoffset == "")    skipOffset = min(skipOffset, durationAsSeconds)
                        else{
                            // A whole-string percentage is taken from the duration and truncated,
                            // so "25%" of 90 seconds gives 22. Digits too long for an Int leave
                            // the fallback in place.
                            val automatedPercentageRegex = Pattern.compile("(\\d+)%").matcher(skipoffset)
                            if (automatedPercentageRegex.matches()) {
                                val percentage = automatedPercentageRegex.group(1)?.toIntOrNull()
                                percentage?.let {
                                    skipOffset = ((percentage * durationAsSeconds) / 100.0).toInt()
                                }
                            } else {
                                val skipOffsetRegex =
                                    Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})(?:\\.(\\d{1,3}))?").matcher(skipoffset)
                                // "00:00:05.500" gives 5, since at most three fraction digits
                                // divided by 1000 in integers add 0. Any other format keeps the
                                // fallback, and in that case it is not capped by the duration.
                                if (skipOffsetRegex.matches()) {
                                    val hours = skipOffsetRegex.group(1)?.toIntOrNull() ?: 0
                                    val minutes = skipOffsetRegex.group(2)?.toIntOrNull() ?: 0
                                    val seconds = skipOffsetRegex.group(3)?.toIntOrNull() ?: 0
                                    val milliseconds = skipOffsetRegex.group(4)?.toIntOrNull() ?: 0
                                    val skipOffsetDuration = seconds + (minutes * 60) + (hours * 3600)
                                    skipOffset = skipOffsetDuration + (milliseconds / 1000)
                                }
                            }
                        }
                        // Each Linear replaces the previous one, so only the last Linear in a
                        // document survives.
                        linear = Linear(duration,mediaFiles,skipOffset,trackingEvents)
                    }
                    "Ad" -> {
                        //Getting Ad id
                        id = parser.getAttributeValue(null, "id") ?: ""
                    }
                    "AdTitle" -> adTitle = parser.nextText() ?: ""
                    "AdSystem" -> adSystem = parser.nextText() ?: ""
                    "VASTAdTagURI" -> vastAdTagUrl = parser.nextText()
                    "Impression" -> {
                        //parsing impression
                        val impressionId = parser.getAttributeValue(null, "id") ?: ""
                        // An Impression yields one entry for its text and a second, with the same
                        // id, for a non-empty attributionsrc.
                        val trackingURL = parser.getAttributeValue(null, "attributionsrc") ?: ""
                        val impression = parser.nextText().trim()
                        //fetching data between impression tag
                        impressions.add(Impression2(impressionId, impression))
                        //fetching attribute data of impression
                        if (trackingURL.isNotEmpty())  impressions.add(Impression2(impressionId,  trackingURL.trim()))
                    }
                    "Error" -> errorMessage = parser.nextText().trim()
                }
            }
            eventType = parser.next()
        }

        // The new ad starts with empty error, impression and click tracking lists because those
        // are appended just below for every pass alike.
        if (wrapperDepth == 0) {
            ad = VastAd(
                    id = id,
                    adSystem = adSystem,
                    vastAdTagUrl = vastAdTagUrl,
                    adTitle = adTitle,
                    errorUrls = mutableListOf(),
                    impressions = mutableListOf(),
                    linear = linear,
                    icons = icons,
                    companionAds = companionAds,
                    clickThroughUrl = clickThroughUrl,
                    clickTrackingUrls = mutableListOf(),
                    adVerificationUrls = verifications
            )
        } else {
            // Tracking URLs are merged by event name into the earlier ad's linear; if that ad has
            // no linear, or there is no ad, they are not kept.
            linear?.trackingEvents?.forEach { (t, u) -> ad?.linear?.trackingEvents?.getOrPut(t){ mutableListOf() }?.addAll(u)}
        }


        // These appends run for both new and existing ads; they do nothing while ad is null.
        errorMessage?.let { ad?.errorUrls?.add(it)}
        ad?.impressions?.addAll(impressions)
        ad?.clickTrackingUrls?.addAll(clickTrackingUrls)

        // No wrapper: fill in the remaining ad data and finish
        if (vastAdTagUrl == null) {
            linear?.mediaFiles?.let {
                if(it.isNotEmpty()){
                    ad?.linear?.mediaFiles = it
                }
            }
            clickThroughUrl?.let { ad?.clickThroughUrl = it }
            if (icons.isNotEmpty()) {
                ad?.icons = icons
            }
            if (companionAds.isNotEmpty()) {
                ad?.companionAds = companionAds
            }
            if(verifications.isNotEmpty() ){
                ad?.adVerificationUrls = verifications
            }
            ad?.linear?.duration = duration
            ad?.linear?.skipOffset = skipOffset
            return true
        }

        // Wrapper: load the referenced VAST document for the next pass
        vastXmlStr = TrackingUrlFetcher.fetchTrackingUrl(vastAdTagUrl)
        return false
    }

    /**
     * Returns null when RetryCoroutine does not finish within 10,000 ms or throws anything,
     * because every Throwable, including the timeout, is caught.
     */
    suspend fun loadWithTimeout(): VastAd? {
        return try {
            val result = withTimeout(10000) {
                RetryCoroutine(this@VastParser).run()
            }
            result
        } catch (e: Throwable) {
            null
        }
    }
}
