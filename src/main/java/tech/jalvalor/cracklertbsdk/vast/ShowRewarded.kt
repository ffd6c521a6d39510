package tech.jalvalor.cracklertbsdk.vast

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import com.iab.omid.library.crackletech.adsession.AdEvents
import com.iab.omid.library.crackletech.adsession.AdSession
import com.iab.omid.library.crackletech.adsession.AdSessionConfiguration
import com.iab.omid.library.crackletech.adsession.AdSessionContext
import com.iab.omid.library.crackletech.adsession.Partner
import com.iab.omid.library.crackletech.adsession.media.MediaEvents
import tech.jalvalor.cracklertbsdk.R

/**
 * Full-screen VAST rewarded ad: plays the ad's first media file in the SDK's player page
 * (vast_player.html) and reports to the static listener set by the ad that started it.
 */
class ShowRewarded : Activity() {
    internal var vastData: VastAd? = null
    internal var webView: WebView? = null
    internal var partner: Partner? = null
    internal var adSessionConfiguration: AdSessionConfiguration? = null
    internal var adSessionContext: AdSessionContext? = null
    internal var adSession: AdSession? = null
    internal var adEvents: AdEvents? = null
    internal var mediaEvents: MediaEvents? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Landscape only when the extra says so; the default and every other value give portrait.
        requestedOrientation = if (intent.getIntExtra("ORIENTATION", Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_ad)
        vastData = intent.getParcelableExtra("vast_data")
        val mediaUrl = vastData?.linear?.mediaFiles?.firstOrNull()?.url
        // With no playable first media file, 401 goes to the listener and the activity finishes,
        // skipping session and player setup. onDestroy and onClose still follow.
        if (mediaUrl == null) {
            listener?.onError(401)
            finish()
            return
        }
        AdSessionSetupLambda(this, "").run()
        // Uri.encode keeps the media URL's own ?, = and & from splitting the player page's query.
        val playerUrl = "file:///android_asset/vast_player.html?media=" + Uri.encode(mediaUrl)
        webView = findViewById<WebView>(R.id.webView)?.apply {
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            addJavascriptInterface(RewardedPlayerBridge(this@ShowRewarded), "CracklePlayer")
            webViewClient = ShowRewardedWebViewClient(this@ShowRewarded, playerUrl)
            loadUrl(playerUrl)
        }
        // Both are reported at creation, before playback; the reward depends only on the player's
        // complete report.
        listener?.onAdDisplayed()
        listener?.onAdImpression()
        RewardedImpressionSignal(this).run()
    }

    override fun onDestroy() {
        FinishRewardedAdSession(this).execute()
        webView?.destroy()
        listener?.onClose()
        super.onDestroy()
    }

    companion object {
        internal var listener: ErrorCallback? = null
    }
}
