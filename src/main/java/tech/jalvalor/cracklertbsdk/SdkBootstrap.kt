package tech.jalvalor.cracklertbsdk

import android.content.Context
import com.iab.omid.library.crackletech.Omid

/**
 * Starts Open Measurement; sdkStarted, sent with each bid as omidFlag, then says whether it runs.
 */
internal class SdkBootstrap(private val context: Context) {
    fun run() {
        try {
            // An activation failure is swallowed, so sdkStarted then depends only on
            // Omid.isActive().
            Omid.activate(context.applicationContext)
        } catch (_: Throwable) {
        }
        CrackleRtbSdk.sdkStarted.set(Omid.isActive())
    }
}
