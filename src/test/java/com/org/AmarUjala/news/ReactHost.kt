package com.org.AmarUjala.news

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManager
import java.lang.reflect.Proxy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tech.jalvalor.core_sdk.storeAdSettings
import tech.jalvalor.core_sdk.waitFor

/**
 * Not a test: what `./start --react` runs. It plays React Native's host, whose JavaScript can't run on
 * this JVM: the Application (made by the runner), a plain activity as the React screen, the packages
 * MainApplication's ReactNativeHost lists; then each item of -Dstart.react in turn: "Module.method" or
 * "Module.method=arg1,arg2" calls that @ReactMethod, printing its promise's resolve or reject; a view
 * manager's name puts its view on the screen, "Name=prop:value,prop:value" sets its props (the first time
 * on a new view) and "Name.command=arg1,arg2" sends it that command, as React Native's UI manager does; an
 * activity the call starts (an ad's full screen) is opened. Each event sent to JavaScript is printed.
 * -Dstart.units keeps only those ad units of the settings' data file.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [JvmArguments::class, JvmReactBridge::class, JvmNativeMap::class], instrumentedPackages = ["com.facebook.react.bridge"])
class ReactHost {

  @Test
  fun host() {
    val app = RuntimeEnvironment.getApplication()
    // Blank items are dropped, so an unset -Dstart.units passes no units at all.
    storeAdSettings(*System.getProperty("start.units").orEmpty().split(',').filter { it.isNotBlank() }.toTypedArray())
    println("Ad settings and network keys: src/test/resources/ad-settings.json, as the tests give them " +
        "(the config server's answer is encrypted under the SDK's key; the backend stand-in gives none)")
    val context = JsContext(app)
    val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Modules that ask the context for its current activity get this screen, so it is resumed
    // before any call.
    context.onHostResume(screen)
    // getPackages is protected on ReactNativeHost, so it is reached by reflection.
    @Suppress("UNCHECKED_CAST")
    val packages = ReactNativeHost::class.java.getDeclaredMethod("getPackages").apply { isAccessible = true }
        .invoke((app as ReactApplication).reactNativeHost) as List<ReactPackage>
    println("Packages: ${packages.joinToString { it.javaClass.simpleName }}")
    // React Native's own package (MainReactPackage) makes its modules by name; its view managers need its native runtime.
    val modules = packages.filter { it !is BaseReactPackage }.flatMap { it.createNativeModules(context) }.associateBy { it.name }.toMutableMap()
    // A module of a BaseReactPackage is made on its first use and then reused. A name no package
    // knows throws NoSuchElementException from firstNotNullOf.
    fun module(name: String): NativeModule = modules.getOrPut(name) {
      packages.filterIsInstance<BaseReactPackage>().firstNotNullOf { it.getModule(name, context) }
    }
    @Suppress("UNCHECKED_CAST")
    val viewManagers by lazy { packages.filter { it !is BaseReactPackage }.flatMap { it.createViewManagers(context) } as List<ViewManager<View, *>> }
    val views = mutableMapOf<String, View>()
    // The count of events already printed, so each call prints only the events it caused.
    var printed = 0
    System.getProperty("start.react").orEmpty().split(' ').filter { it.isNotBlank() }.forEach { call ->
      println("Call: $call")
      var settled = true
      // "Name.command=1,2" gives ("Name", "command"). "Name=a:1" and "Module" give a null member.
      val (name, member) = call.substringBefore('=').split('.').let { it[0] to it.getOrNull(1) }
      // With no '=' there are no values. Empty items are dropped, so "a,,b" passes two arguments.
      val values = call.substringAfter('=', "").split(',').filter { it.isNotEmpty() }
      // A name that matches no view manager, or more than one, is treated as a module.
      val manager = viewManagers.singleOrNull { it.name == name }
      if (manager != null && member == null) {
        // JavaScript's props: numbers are doubles, true/false booleans, the rest strings
        val props = ReactStylesDiffMap(JavaOnlyMap.of(*values.flatMap { it.split(':', limit = 2).let { (key, value) ->
          listOf(key, value.toDoubleOrNull() ?: value.toBooleanStrictOrNull() ?: value) } }.toTypedArray()))
        // A view already on the screen only takes the new props. Otherwise a view is made with tag
        // 1, 2, … in order of creation.
        views[name]?.let { manager.updateProperties(it, props) } ?: run {
          val view = manager.createView(views.size + 1, ThemedReactContext(context, screen), props, null, JSResponderHandler())
          // This replaces the previous view on the screen. Earlier views stay in the map and can
          // still take commands.
          screen.setContentView(view)
          views[name] = view
          println("  ${view.javaClass.simpleName} put on the screen")
        }
      } else if (manager != null) {
        // UIManager.dispatchViewManagerCommand: the command's id where the manager's commands map names it, else its name
        val args = JavaOnlyArray.from(values)
        // getValue throws when no earlier item put this manager's view on the screen. member is
        // non-null in this branch.
        manager.commandsMap?.get(member)?.let { manager.receiveCommand(views.getValue(name), it, args) }
            ?: manager.receiveCommand(views.getValue(name), member!!, args)
        println("  command $member sent")
      } else {
        val args = ArrayDeque(values)
        // Throws unless exactly one public @ReactMethod has that name, so overloads are not
        // supported.
        val target = module(name).javaClass.methods.single { it.name == member && it.isAnnotationPresent(ReactMethod::class.java) }
        // Values are taken in parameter order. Too few values throws NoSuchElementException; extra
        // values are ignored.
        target.invoke(module(name), *target.parameterTypes.map { type ->
          when (type) {
            // A Promise parameter takes no value. The call counts as unsettled until the promise
            // resolves or rejects.
            Promise::class.java -> { settled = false; promise { settled = true } }
            // Anything but "true" (in any case) becomes false.
            Boolean::class.javaPrimitiveType, java.lang.Boolean::class.java -> args.removeFirst().toBoolean()
            Int::class.javaPrimitiveType -> args.removeFirst().toInt()
            Double::class.javaPrimitiveType -> args.removeFirst().toDouble()
            else -> args.removeFirst()
          }
        }.toTypedArray())
        // A method without a promise reports its effect through the theme instead: night mode and
        // the window's background colour.
        if (Promise::class.java !in target.parameterTypes) println("  returned; the screen: " +
            (if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) "dark mode" else "light mode") +
            ((screen.window.decorView.background as? ColorDrawable)?.let { ", background #%08X".format(it.color) } ?: ""))
      }
      // Every call waits at least 2 s, and until its promise settles, so late events and started
      // activities are seen.
      val end = System.currentTimeMillis() + 2000
      waitFor { open(screen); settled && System.currentTimeMillis() > end }
      // Only the events added since the last call are printed.
      context.events.drop(printed).forEach { println("  event to JS: ${it.first} ${it.second ?: ""}") }
      printed = context.events.size
    }
  }

  /** Opens the activity that [host] started (an ad's full screen) as Android would, and prints it with the page its web view loads. */
  private fun open(host: Activity) {
    // nextStartedActivity removes the intent, so each started activity is opened once.
    val intent = shadowOf(host).nextStartedActivity ?: return
    val shown = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    println("  opened ${shown.javaClass.name}" + pages(shown.window.decorView).joinToString("") { ", Page: $it" })
  }

  /**
   * Depth-first, giving the last URL each web view under the view loaded.
   */
  private fun pages(view: View): List<String> = (view as? WebView)?.let { listOfNotNull(shadowOf(it).lastLoadedUrl) }
      ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { pages(group.getChildAt(it)) } } ?: emptyList()

  /** The promise JavaScript would await: prints how it settles (once; later calls are dropped, as React Native does). */
  private fun promise(settled: () -> Unit): Promise {
    // The proxy answers every Promise method. Only the first resolve or reject is printed.
    var done = false
    return Proxy.newProxyInstance(Promise::class.java.classLoader, arrayOf(Promise::class.java)) { _, method, args ->
      if (!done) println(if (method.name == "resolve") "  resolved: ${args[0]}"
          else "  rejected: " + args.filterNotNull().joinToString(" "))
      // settled() runs on every call, which leaves it true once the promise has settled.
      done = true; settled(); null
    } as Promise
  }
}
