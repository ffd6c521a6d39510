package com.org.AmarUjala.news

import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import org.devio.rn.splashscreen.SplashScreen

class MainActivity : ReactActivity() {

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "AmarUjala"

  /**
   * Storing the new intent makes later getIntent calls, including from React Native, see the
   * latest launch data instead of the first one.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent);
    setIntent(intent)
  }


  /**
   * Returns the instance of the [ReactActivityDelegate]. We use [DefaultReactActivityDelegate]
   * which allows you to enable New Architecture with a single boolean flags [fabricEnabled]
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      DefaultReactActivityDelegate(this, mainComponentName, DefaultNewArchitectureEntryPoint.fabricEnabled)

  override fun onUserLeaveHint() {
    super.onUserLeaveHint();
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The splash is shown before super.onCreate so it covers the screen while JavaScript loads.
    SplashScreen.show(this);
    // Passing null instead of savedInstanceState means restored view state is discarded and the
    // React screen starts fresh.
    super.onCreate(null)

    Glide.get(this).clearMemory()
      // Disk cache clearing does file I/O and Glide requires it off the main thread; memory
      // clearing above must stay on the main thread.
      Thread {
        Glide.get(this).clearDiskCache()
      }.start()

  }

}
