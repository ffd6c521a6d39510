package tech.jalvalor.cracklertbsdk.vast

import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The player page's (vast_player.html) "CracklePlayer" interface in the rewarded activity: each
 * playback report goes, on the main thread, to its measurement event and to the ad's listener;
 * completion earns the reward.
 */
internal class RewardedPlayerBridge(private val rewarded: ShowRewarded) {
    /**
     * JavaScript interface methods are called on a WebView background thread. Each report moves to
     * the main thread in a new scope that is not tied to the activity, so it can still run after
     * finish.
     */
    private fun report(event: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { event() }
    }

    @JavascriptInterface
    fun start(duration: Double) = report { RewardedMediaStart(rewarded, duration).run() }

    @JavascriptInterface
    fun firstQuartile() = report { FirstQuartileRewardedMedia(rewarded).execute(); ShowRewarded.listener?.trackFirstQuartile() }

    @JavascriptInterface
    fun midpoint() = report { RewardedMidpoint(rewarded).run(); ShowRewarded.listener?.trackMidpoint() }

    @JavascriptInterface
    fun thirdQuartile() = report { RewardedThirdQuartile(rewarded).run(); ShowRewarded.listener?.trackThirdQuartile() }

    /**
     * Only completion earns the reward; skip and close never do.
     */
    @JavascriptInterface
    fun complete() = report { CompleteRewardedMedia(rewarded).execute(); ShowRewarded.listener?.onRewardEarned() }

    @JavascriptInterface
    fun skip() = report { RewardedSkipReporter(rewarded)(); ShowRewarded.listener?.trackSkip() }

    @JavascriptInterface
    fun pause() = report { PauseRewardedMedia(rewarded).execute(); ShowRewarded.listener?.trackPause() }

    @JavascriptInterface
    fun resume() = report { ResumeRewardedMedia(rewarded).execute(); ShowRewarded.listener?.trackResume() }

    @JavascriptInterface
    fun mute() = report { MuteRewardedMediaLambda(rewarded).run(); ShowRewarded.listener?.trackMute() }

    @JavascriptInterface
    fun unmute() = report { RewardedVolumeChange(rewarded).run(); ShowRewarded.listener?.trackUnmute() }

    @JavascriptInterface
    fun click() = report {
        RewardedClickReporter(rewarded)()
        ShowRewarded.listener?.onAdClicked()
        // A missing or empty click-through URL opens nothing. runCatching absorbs a failed launch,
        // such as no app to handle the link.
        rewarded.vastData?.clickThroughUrl?.takeIf { it.isNotEmpty() }?.let {
            runCatching { rewarded.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
        }
    }

    @JavascriptInterface
    fun close() = report { rewarded.finish() }
}
