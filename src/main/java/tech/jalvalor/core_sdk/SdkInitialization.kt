/*
 * A content provider whose onCreate does the SDK's start-up work when Android creates the
 * provider. It first wraps the existing default uncaught-exception handler so that crashes with
 * SDK frames are reported before the previous handler runs. It then does one-time setup guarded by
 * CrackleSdk.initStarted: it stores the session key and start time, registers an activity tracker
 * and launches SdkInitCoroutine on the IO dispatcher. The data methods are stubs, so the provider
 * serves no content.
 */
package tech.jalvalor.core_sdk

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.core_sdk.core.ActivityLifecycleTracker
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdFailureLogger
import tech.jalvalor.core_sdk.core.AdUnitRegistry
import tech.jalvalor.core_sdk.core.SdkInitCoroutine

class SdkInitialization : ContentProvider() {
    /**
     * The CRUD overrides do nothing: reads return null and writes report 0 affected rows.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?)= 0
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun query( uri: Uri, projection: Array<out String?>?, selection: String?, selectionArgs: Array<out String?>?, sortOrder: String? ): Cursor? = null
    override fun update( uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?) = 0

    override fun onCreate(): Boolean {
        try {
            // The old handler is captured before it is replaced so handleUncaughtException can
            // pass the crash on to it; it is null when none was installed.
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, throwable -> handleUncaughtException(defaultHandler,thread, throwable) }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure( StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "UncaughtExceptionHandler_SETUP_EXCEPTION" )
        }
        try {
            context?.let {
                // getAndSet(true) lets only the first caller in the process run this block,
                // whether that is this provider or some other code that uses initStarted.
                if (!CrackleSdk.initStarted.getAndSet(true)) {
                    AdCacheManager.sessionKey.set(it.packageName)
                    AdUnitRegistry.startTime.set(System.currentTimeMillis())
                    (it.applicationContext as? Application)?.registerActivityLifecycleCallbacks(
                        ActivityLifecycleTracker()
                    )
                    // SDK start-up work runs off the main thread
                    ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO){
                        SdkInitCoroutine(it, null).start()
                    }
                }
            }
        } catch (e: Throwable) {
            AdFailureLogger.reportAdFailure( StackTraceFormatter.firstStackTraceLines(e, 10).joinToString("\n"),
                "CONTENT_PROVIDER_EXCEPTION" )
        }
        // Returns true even when either setup step threw, since failures are only reported through
        // AdFailureLogger.
        return true
    }

    companion object {
        // Reports crashes coming from SDK code, then hands them to the previous handler
        private fun handleUncaughtException(defaultHandler: Thread.UncaughtExceptionHandler?, thread: Thread, throwable: Throwable) {
            // Only crashes with at least one frame whose class name contains "tech.jalvalor" are
            // reported. The break keeps it to one report per crash.
            for (it in throwable.stackTrace) {
                if (it.className.contains("tech.jalvalor")) {
                    val errMessage = StackTraceFormatter.firstStackTraceLines(throwable, 10).joinToString("\n")
                    AdFailureLogger.reportAdFailure( "thread=$thread&throwable=$errMessage",
                        "UncaughtExceptionHandler_EXCEPTION" )
                    // The one-second sleep gives the report time to go out before control passes
                    // to the previous handler.
                    Thread.sleep(1000)
                    break
                }
            }
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable)
            }
        }
    }
}
