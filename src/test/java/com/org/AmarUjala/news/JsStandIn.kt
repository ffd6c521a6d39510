package com.org.AmarUjala.news

import android.content.Context
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeMap
import com.facebook.react.bridge.ReactBridge
import com.facebook.react.bridge.WritableMap
import java.lang.reflect.Proxy
import java.util.Collections
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The bridge's context, with JS played by the caller (the tests, the React host example): each event
 * sent to a JS module (its name, its payload) is kept in [events].
 */
class JsContext(app: Context) : BridgeReactContext(app) {
  val events: MutableList<Pair<String, Any?>> = Collections.synchronizedList(mutableListOf())

  /**
   * A proxy for any JS module interface: a call emit("onUserRewarded", map) is recorded as
   * ("onUserRewarded", map), and returns null.
   */
  @Suppress("UNCHECKED_CAST")
  override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
      Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { _, _, args ->
        events.add(args.first { it is String } as String to args.last()); null
      } as T

  /**
   * Reports a live instance to modules that check for one before sending.
   */
  override fun hasActiveCatalystInstance() = true
}

/** The bridge's maps are native (C++) on a phone; on this JVM the module's event payload is a Java one. */
@Implements(Arguments::class)
class JvmArguments {
  companion object {
    /**
     * A JavaOnlyMap keeps its entries on the JVM, so tests can read the payload.
     */
    @JvmStatic @Implementation fun createMap(): WritableMap = JavaOnlyMap()
  }
}

/**
 * React Native's native libraries are built for Android devices and none loads on this JVM, so a map of
 * the bridge's native (C++) kind made here holds nothing: it reads {} (the view events that send one send it empty).
 */
@Implements(ReactBridge::class)
class JvmReactBridge {
  companion object {
    /**
     * Does nothing, so no native library is loaded when the bridge class initialises.
     */
    @JvmStatic @Implementation fun staticInit() {}
  }
}

@Implements(NativeMap::class)
class JvmNativeMap {
  /**
   * A native map here holds nothing, so it reads as an empty map.
   */
  @Implementation override fun toString() = "{}"
}
