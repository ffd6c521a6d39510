package com.org.AmarUjala.news

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.org.AmarUjala.news.ThemeModule.ThemeModule
import com.org.AmarUjala.news.WindowBackgroundModule.WindowBackgroundModule
import com.org.AmarUjala.news.zoom.ZoomableImageViewManager

/**
 * Registers the app's own native modules and view managers with React Native.
 */
class CracklePackage : ReactPackage {

  /**
   * Each module is built anew for every React context passed in.
   */
  override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
      listOf(
          CrackleModule(reactContext),
          SharedPreferencesModule(reactContext),
          ThemeModule(reactContext),
          WindowBackgroundModule(reactContext))

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
      // CrackleAdModule claims the name "CrackleAdView" too; CrackleAdViewManager is the one
      // registered, as it is the one that reports onCrackleAdLoaded/onCrackleAdFailed to JS.
      listOf(CrackleAdViewManager(), ZoomableImageViewManager())
}
