/*
 * Gives JavaScript access to the private "AmarUjalaLogin" shared preferences file through three
 * promise-based methods: read a boolean, read a string, or clear the file. Each method opens the
 * file again and rejects with code "ERROR" if anything throws.
 */
package com.org.AmarUjala.news

import android.content.Context
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SharedPreferencesModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext){
    override fun getName(): String {
        return "SharedPreferencesModule"
    }

    @ReactMethod
      fun getSharedPrefValue(key: String, promise: Promise){
      try {
          val sharedPreferences = reactApplicationContext.getSharedPreferences("AmarUjalaLogin", Context.MODE_PRIVATE)
          // A missing key resolves to false, while a key stored as a non-boolean type throws
          // ClassCastException and is rejected.
          val value = sharedPreferences.getBoolean(key, false)
          promise.resolve(value)
        } catch (e: Exception) {
          promise.reject("ERROR", e)
        }
    }

  @ReactMethod
  fun getSharedPrefStringValue(key: String, promise: Promise){
    try {
      val sharedPreferences = reactApplicationContext.getSharedPreferences("AmarUjalaLogin", Context.MODE_PRIVATE)
      // A missing key resolves to the literal text "Null", not to a JavaScript null.
      val value = sharedPreferences.getString(key, "Null")
      promise.resolve(value)
    } catch (e: Exception) {
      promise.reject("ERROR", e)
    }
  }
    // Removes every entry from the login preferences
    @ReactMethod
    fun clearSharedPref(promise: Promise) {
        try {
            val sharedPreferences = reactApplicationContext.getSharedPreferences("AmarUjalaLogin", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.clear()
            // apply updates the in-memory values at once and writes to disk in the background, so
            // the promise resolves true before that write finishes.
            editor.apply()
            promise.resolve(true)
        } catch (e: Exception) {
            promise.reject("ERROR", e)
        }
    }



}
