package tech.jalvalor.ads3

import android.content.Context
import com.google.android.gms.ads.MobileAds
import tech.jalvalor.core_sdk.core.InitConfig

/**
 * Initializes the Mobile Ads SDK and applies the configured app volume; failures are ignored.
 */
internal fun initAds(context: Context, initConfig: InitConfig) {
    runCatching {
        MobileAds.initialize(context)
        // The app volume is set from timeoutSeconds converted to a float.
        MobileAds.setAppVolume(initConfig.timeoutSeconds.toFloat())
    }
}
