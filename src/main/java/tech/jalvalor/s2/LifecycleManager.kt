package tech.jalvalor.s2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ironsource.mediationsdk.IronSource
import tech.jalvalor.ads2.IronSourceAdapter

/**
 * Tells IronSource when an activity of the app resumes or pauses, and keeps the resumed one as the
 * adapter's activity, which its banners are created in.
 */
internal class LifecycleManager : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        IronSourceAdapter.setActivity(activity)
        IronSource.onResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // Pause does not call setActivity, so the adapter keeps the activity from the last resume
        // until another resume replaces it.
        IronSource.onPause(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
