package tech.jalvalor.core_sdk

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.core.ActivityLifecycleTracker
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.AdUnitSelector
import tech.jalvalor.core_sdk.core.RetryLaunchLambda
import tech.jalvalor.core_sdk.core.SdkInitCoroutine

/**
 * The SDK's entry point. SdkInitialization (the auto-start provider) runs the first-start steps at
 * launch; initialize runs them too when the provider has not, then loads the stored state and
 * starts the adapters (SdkInitCoroutine), and starts the first config fetch once per process.
 */
object CrackleSdk {
    val initStarted = AtomicBoolean(false)
    private val configFetchStarted = AtomicBoolean(false)

    fun initialize(context: Context, callback: Runnable) {
        // getAndSet checks and sets in one step, so the first-start steps run once per process
        // even when several threads call initialize.
        if (!initStarted.getAndSet(true)) {
            AdCacheManager.sessionKey.set(context.packageName)
            AdUnitRegistry.startTime.set(System.currentTimeMillis())
            (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
                ActivityLifecycleTracker()
            )
        }
        // The adapter start runs on every call, off the main thread, in the process lifecycle
        // scope.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            SdkInitCoroutine(context, callback).start()
        }
        // Only the first call starts the config fetch; the callbacks of later calls are not passed
        // to it.
        if (!configFetchStarted.getAndSet(true)) {
            RetryLaunchLambda(0, context, callback).invoke()
        }
    }

    /** A new config was saved: cached ads of units it no longer has are dropped. */
    fun onConfigUpdated() {
        // The cache list is locked while every cached ad whose unit (a and b) matches no
        // appSettings entry is removed.
        synchronized(AdCacheManager.cacheAd) {
            AdCacheManager.cacheAd.removeAll { cached ->
                AdCacheManager.appSettings.entries.none { it.a == cached.adUnitInfo.a && it.b == cached.adUnitInfo.b }
            }
        }
    }

    /** Preloads the ad units that a config update added. */
    fun initAdUnits(context: Context, adUnits: List<AdUnitInfo>) {
        adUnits.forEach { AdUnitSelector.loadAd(it, context) }
    }
}
