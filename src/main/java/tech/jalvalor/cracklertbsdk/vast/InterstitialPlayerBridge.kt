package tech.jalvalor.cracklertbsdk.vast

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The player page's (vast_player.html) "CracklePlayer" interface in the interstitial activity: each
 * playback report goes, on the main thread, to its measurement event and to the ad's listener.
 */
internal class InterstitialPlayerBridge(private val interstitial: ShowInterstitial) {
    /**
     * JavascriptInterface methods run on a WebView background thread, so each report is moved to
     * the main thread.
     */
    private fun report(event: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { event() }
    }

    /**
     * Start goes only to the measurement event; the listener is not told.
     */
    @JavascriptInterface
    fun start(duration: Double) = report { StartMediaCoroutine(interstitial, duration).run() }

    @JavascriptInterface
    fun firstQuartile() = report { InterstitialFirstQuartile(interstitial).run(); ShowInterstitial.listener?.trackFirstQuartile() }

    @JavascriptInterface
    fun midpoint() = report { InterstitialMidpoint(interstitial).run(); ShowInterstitial.listener?.trackMidpoint() }

    @JavascriptInterface
    fun thirdQuartile() = report { ThirdQuartileCoroutine(interstitial).run(); ShowInterstitial.listener?.trackThirdQuartile() }

    @JavascriptInterface
    fun complete() = report { InterstitialMediaComplete(interstitial).run(); ShowInterstitial.listener?.trackComplete() }

    @JavascriptInterface
    fun skip() = report { InterstitialSkipReporter(interstitial)(); ShowInterstitial.listener?.trackSkip() }

    @JavascriptInterface
    fun pause() = report { PauseInterstitialMedia(interstitial).execute(); ShowInterstitial.listener?.trackPause() }

    @JavascriptInterface
    fun resume() = report { InterstitialMediaResume(interstitial).run(); ShowInterstitial.listener?.trackResume() }

    @JavascriptInterface
    fun mute() = report { MuteInterstitialMediaLambda(interstitial).run(); ShowInterstitial.listener?.trackMute() }

    @JavascriptInterface
    fun unmute() = report { VolumeChangeCoroutine(interstitial).run(); ShowInterstitial.listener?.trackUnmute() }

    @JavascriptInterface
    fun click() = report {
        InterstitialClickReporter(interstitial)()
        ShowInterstitial.listener?.onAdClicked()
        interstitial.vastData?.clickThroughUrl?.takeIf { it.isNotEmpty() }?.let {
            runCatching { interstitial.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }

    @JavascriptInterface
    fun close() = report { interstitial.finish() }
}
