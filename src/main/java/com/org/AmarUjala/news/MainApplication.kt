/*
 * Sets up the React Native runtime, crash reporting and analytics when the process starts.
 * reactNativeHost defines the JS entry module and the packages, and reactHost is derived from it.
 * After the superclass setup, onCreate initialises native library loading, Crashlytics, Facebook
 * app events and comScore, in that order.
 */
package com.org.AmarUjala.news

import android.app.Application
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics

class MainApplication : Controller(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Adds CracklePackage to the autolinked package list, so its modules are registered
              // alongside those found by PackageList.
              add(CracklePackage())
            }

        override fun getJSMainModuleName(): String = "index"

        override fun getUseDeveloperSupport(): Boolean = false

        // The old architecture stays in use while Hermes runs the JavaScript.
        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
      }

  override val reactHost: ReactHost
    get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    // SoLoader has to be initialised before React Native loads any native library, and
    // OpenSourceMergedSoMapping resolves the merged .so files.
    SoLoader.init(this, OpenSourceMergedSoMapping)
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    FacebookSdk.setAutoLogAppEventsEnabled(true)
    FacebookSdk.setIsDebugEnabled(false)
    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
    // The Facebook settings above are in place before activateApp logs the activation.
    AppEventsLogger.activateApp(this);
    val persistentLabels = HashMap<String,String>()
    // this indicates if the user has given consent
    persistentLabels["cs_ucfr"] = "1" // for TRUE or 0 for FALSE
    // The consent label map goes into the publisher configuration, which is added to the
    // configuration before Analytics.start runs.
    val comScorePublisherConfiguration = PublisherConfiguration.Builder().publisherId("YOUR_PUBLISHER_ID").persistentLabels(persistentLabels).build()
    Analytics.getConfiguration().addClient(comScorePublisherConfiguration);
    Analytics.getConfiguration().setUsagePropertiesAutoUpdateMode(
      20501
    );
    Analytics.getConfiguration().enableImplementationValidationMode();
    Analytics.start(applicationContext);
  }
}
