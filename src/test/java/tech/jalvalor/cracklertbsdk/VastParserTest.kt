package tech.jalvalor.cracklertbsdk

import com.org.AmarUjala.news.AppTestRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import tech.jalvalor.cracklertbsdk.vast.VastParser

// A plain Application: the SDK needs no app start, and MainApplication's start is not repeated.
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class VastParserTest {
    private val vast = """
        <VAST version="4.0"><Ad id="ad-1"><InLine>
          <AdSystem>Test</AdSystem><AdTitle>Clip</AdTitle>
          <Impression id="i1"><![CDATA[http://127.0.0.1/imp]]></Impression>
          <Error><![CDATA[http://127.0.0.1/err?c=[ERRORCODE]]]></Error>
          <Creatives><Creative><Linear skipoffset="25%">
            <Duration>00:00:20</Duration>
            <TrackingEvents>
              <Tracking event="start"><![CDATA[http://127.0.0.1/start]]></Tracking>
              <Tracking event="complete"><![CDATA[http://127.0.0.1/complete]]></Tracking>
            </TrackingEvents>
            <MediaFiles>
              <MediaFile id="m1" delivery="progressive" type="video/mp4" bitrate="500" width="640" height="360"><![CDATA[http://127.0.0.1/clip.mp4]]></MediaFile>
            </MediaFiles>
          </Linear></Creative></Creatives>
        </InLine></Ad></VAST>
    """.trimIndent()

    @Test
    fun parsesMediaTrackingAndDuration() {
        val parser = VastParser(30, vast)
        val ad = runBlocking { parser.loadWithTimeout() }!!
        val linear = ad.linear!!
        assertEquals("ad-1", ad.id)
        assertEquals("00:00:20", linear.duration)
        // A skipoffset of 25% of a 00:00:20 duration is 5 s.
        assertEquals(5, linear.skipOffset)
        assertEquals(listOf("http://127.0.0.1/clip.mp4"), linear.mediaFiles.map { it.url })
        assertEquals("video/mp4", linear.mediaFiles[0].type)
        // Tracking URLs are grouped by their event attribute.
        assertEquals(listOf("http://127.0.0.1/start"), linear.trackingEvents["start"])
        assertEquals(listOf("http://127.0.0.1/complete"), linear.trackingEvents["complete"])
        assertEquals(listOf("http://127.0.0.1/imp"), ad.impressions.map { it.url })
        // The [ERRORCODE] macro is kept as written, not replaced.
        assertEquals(listOf("http://127.0.0.1/err?c=[ERRORCODE]"), ad.errorUrls)
    }

    @Test
    fun aDurationWithMillisecondsAndAStreamedMediaFileAreRead() {
        // The "<" anchors the replacement to the Duration text only. "progressive" occurs once, in
        // the delivery attribute.
        val streamed = vast.replace("00:00:20<", "00:00:20.000<").replace("progressive", "streaming")
        val linear = runBlocking { VastParser(30, streamed).loadWithTimeout() }!!.linear!!
        // 25% of 20.000 s still gives 5 s.
        assertEquals(5, linear.skipOffset)
        assertEquals("streaming", linear.mediaFiles[0].delivery)
    }

    @Test
    fun malformedVastGivesNoAd() {
        // A truncated document gives null rather than an exception.
        assertEquals(null, runBlocking { VastParser(30, "<VAST><Ad").loadWithTimeout() })
    }
}
