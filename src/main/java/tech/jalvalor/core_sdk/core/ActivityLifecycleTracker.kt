/*
 * Drives ad reloading and refresh cancellation for views registered in ActivityAdViewStore, keyed
 * by the activity's hash code as a string. Creation and resume record that key as the current one.
 * The first resume of an activity only consumes its first-time flag; later resumes cancel pending
 * refreshes and request fresh ads for each registered view or loader whose ad unit has ads. Pause
 * cancels refreshes for entries under the "crackle" key and the activity's own key. Map lookups,
 * pause marking and removal are synchronized on the map itself, and destroy drops the activity's
 * entry.
 */
package tech.jalvalor.core_sdk.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.StackTraceFormatter
import tech.jalvalor.core_sdk.ads.CrackleAdLoader
import tech.jalvalor.core_sdk.ads.CrackleAdView
import tech.jalvalor.core_sdk.ads.CrackleRelativeAdView

internal class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(
        activity: Activity,
        bundle: Bundle?,
    ) {
        // Setting the key here as well as on resume means the current key already points at this
        // activity between creation and its first resume.
        ActivityAdViewStore.currentKey.set(activity.hashCode().toString())
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        runCatching {
            ActivityAdViewStore.currentKey.set(activity.hashCode().toString())
            // getOrPut creates the state on first resume, so the flag check below always has an
            // entry to read.
            val entry =
                synchronized(ActivityAdViewStore.activityAdViewMap) {
                    ActivityAdViewStore.activityAdViewMap.getOrPut(activity.hashCode().toString()) {
                        ActivityAdState()
                    }
                }
            // compareAndSet succeeds only once per entry, so the first resume returns without
            // reloading and only later resumes reach the loop.
            if (entry.isFirstTime.compareAndSet(true, false)) return
            entry.adViewMap.forEach { (key, value) ->
                if (key is CrackleAdView && key.adFormats.isNotEmpty()) {
                    // Only the view's first ad format is used to look up its ad unit.
                    val adUnitInfo =
                        AdCacheManager.findAdUnitInfo(key.adFormats[0], key.adUnitId)
                    if (adUnitInfo.adCount == 0) {
                        // A unit with no ads skips only this view; the others are still reloaded.
                        return@forEach
                    } else {
                        // Cancelling first keeps a scheduled refresh from running alongside the
                        // new request.
                        key.cancelRefresh()
                        // The current time in milliseconds, as text, serves as the request id.
                        val id = System.currentTimeMillis().toString()
                        key.requestAd(id, adUnitInfo)
                    }
                }
                if (key is CrackleRelativeAdView && key.adFormats.isNotEmpty()) {
                    val adUnitInfo =
                        AdCacheManager.findAdUnitInfo(key.adFormats[0], key.adUnitId)
                    if (adUnitInfo.adCount == 0) {
                        return@forEach
                    } else {
                        key.cancelRefresh()
                        val id = System.currentTimeMillis().toString()
                        key.requestAd(id, adUnitInfo)
                    }
                }
                if (key is CrackleAdLoader) {
                    val adUnitInfo =
                        AdCacheManager.findAdUnitInfo(
                            if (key.adSizeConfigs.isEmpty()) AdFormat.N else key.adSizeConfigs[0],
                            key.adUnitId,
                        )
                    if (adUnitInfo.adCount == 0) {
                        return@forEach
                    } else {
                        key.cancelRefresh()
                        key.loadAd()
                    }
                }

                // Reached only when the view was not skipped for a zero ad count. The view is
                // marked false, and the step is skipped if the activity's entry was removed
                // meanwhile.
                synchronized(ActivityAdViewStore.activityAdViewMap) {
                    val entry =
                        ActivityAdViewStore.activityAdViewMap[activity.hashCode().toString()]
                            ?: return@forEach
                    entry.adViewMap?.set(key, false)
                }
            }
        }.onFailure {
            // Any exception in the resume path is reported with at most its first 10 stack trace
            // lines, joined by newlines, instead of propagating.
            AdFailureLogger.reportAdFailure(StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"), "ACTIVITY_RESUMED_EXCEPTION")
        }
    }

    override fun onActivityPaused(activity: Activity) {
        runCatching {
            synchronized(ActivityAdViewStore.activityAdViewMap) {
                // Entries under the fixed "crackle" key are paused whichever activity pauses,
                // together with that activity's own entries below.
                ActivityAdViewStore.activityAdViewMap["crackle"]?.adViewMap?.forEach { (key, value) ->
                    if (key is CrackleAdView) {
                        key.cancelRefresh()
                    }
                    if (key is CrackleRelativeAdView) {
                        key.cancelRefresh()
                    }
                    if (key is CrackleAdLoader) {
                        key.cancelRefresh()
                    }
                    // Setting true records that this view's refresh was cancelled on pause.
                    ActivityAdViewStore.activityAdViewMap["crackle"]?.adViewMap?.set(key, true)
                }
                ActivityAdViewStore.activityAdViewMap[activity.hashCode().toString()]?.adViewMap?.forEach { (key, value) ->
                    if (key is CrackleAdView) {
                        key.cancelRefresh()
                    }
                    if (key is CrackleRelativeAdView) {
                        key.cancelRefresh()
                    }
                    if (key is CrackleAdLoader) {
                        key.cancelRefresh()
                    }
                    ActivityAdViewStore.activityAdViewMap[activity.hashCode().toString()]?.adViewMap?.set(key, true)
                }
            }
        }.onFailure {
            AdFailureLogger.reportAdFailure(StackTraceFormatter.firstStackTraceLines(it, 10).joinToString("\n"), "ACTIVITY_PAUSED_EXCEPTION")
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The work runs on the IO dispatcher in the process-wide lifecycle scope, so it is not
        // tied to this activity's lifetime.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            ActivityLaunchLambda(activity).run()
        }
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(ActivityAdViewStore.activityAdViewMap) {
            // After removal, a later activity with the same hash code starts with a fresh
            // first-time state.
            ActivityAdViewStore.activityAdViewMap.remove(activity.hashCode().toString())
        }
    }
}
