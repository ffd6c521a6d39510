/*
 * Starts the SDK once per process by recording the app's package name and version and copying IAB
 * consent and privacy strings from the default shared preferences into SdkState. It then launches
 * device info collection on the IO dispatcher and bootstrap on the main dispatcher, both in the
 * process lifecycle scope. On the first call the caller's Runnable is handed to
 * DeviceInfoCollector; on later calls it is run directly.
 */
package tech.jalvalor.cracklertbsdk

import android.content.Context
import android.preference.PreferenceManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.App
import tech.jalvalor.cracklertbsdk.core.domain.manager.DeviceInfoCollector
import tech.jalvalor.cracklertbsdk.core.domain.manager.SdkState
import tech.jalvalor.cracklertbsdk.core.domain.utils.BidStateHolder
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object CrackleRtbSdk {
    /**
     * Set before any of the launched work finishes, so a second init runs its Runnable at once
     * even while the first call's collection is still running.
     */
    @JvmField
    internal val initialized = AtomicBoolean(false)
    @JvmField
    internal val sdkStarted = AtomicBoolean(false)
    /**
     * Holds the value passed to setCoppa and stays 0 until it is called.
     */
    @JvmField
    internal val coppaConsent = AtomicInteger(0)

    fun init(context: Context, function: Runnable) {
        if (initialized.get()) {
            function.run()
            return
        }
        initialized.set(true)

        BidStateHolder.packageName.set(context.packageName)

        // Falls back to an empty version name if the package lookup throws.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Throwable) {
            ""
        }
        SdkState.app = App(context.packageName, versionName)
        // Missing keys yield the defaults, empty strings and 0 for gdpr; an exception skips the
        // remaining assignments and leaves those SdkState fields as they were.
        try {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val consent = prefs.getString("IABTCF_TCString", "") ?: ""
            val gdpr = prefs.getInt("IABTCF_gdprApplies", 0)
            val gpp = prefs.getString("IABGPP_HDR_GppString", "") ?: ""
            val usPrivacy = prefs.getString("IABUSPrivacy_String", "") ?: ""
            SdkState.user.consent = consent
            SdkState.regulation.gdpr = gdpr
            SdkState.regulation.gpp = gpp
            SdkState.regulation.usPrivacy = usPrivacy
        } catch (e: Throwable) { }

        val lifecycleOwner = ProcessLifecycleOwner.get()

        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            DeviceInfoCollector(context, function).collect()
        }

        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            SdkBootstrap(context).run()
        }
    }

    fun setCoppa(consent: Int) {
        coppaConsent.set(consent)
    }
}
