/*
 * Walks the real app screen by screen from system properties instead of asserting anything.
 * start() turns the properties into the first intent and one shared queue of taps. It then calls
 * show once, plus once for each screen to follow, passing along what each screen started and who
 * awaits its result. Each show builds the activity, lets it settle, prints and taps it, and hands
 * any result back to a waiting caller, whose screen then takes the next taps. clickOn turns a
 * tap's name into a closure, shown and texts walk the visible view tree, and PageLoadingWebView
 * records the pages web views load so they can be printed.
 */
package com.org.AmarUjala.news

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWebView

/**
 * Not a test: what `./start` runs. Android's way in: the Application (made by the runner), then the
 * launcher activity, or the activity named in -Dstart.activity with -Dstart.extras "k=v,k2=v2", on a
 * phone's screen of 360 by 740 dp.
 * Prints the screen's visible texts and saves a PNG of it under target/screens/. As a user: -Dstart.click
 * "a,b" taps those views in turn (by id name, "id#N" the Nth shown view of that id, else by shown text; in
 * the showing dialog, else the screen; "id=text" types the text into that field), an extra "k:=3" stays a
 * string, -Dstart.follow=N opens what each screen started, N times; -Dstart.data is an ACTION_VIEW link.
 * A page a web view is asked to load finishes loading, as on a phone ([PageLoadingWebView]).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PageLoadingWebView::class], qualifiers = "w360dp-h740dp")
class StartApp {

  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication()
    // Printing the class shows which Application the runner made from the manifest.
    println("Application: ${app.javaClass.name}")
    // a phone has been up a while when its user taps (the clock here starts at 0.1 s)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    val intent = Intent(Intent.ACTION_MAIN)
    val named = System.getProperty("start.activity").orEmpty()
    if (named.isEmpty()) {
      intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
      // Takes the package's first launcher activity; with none declared, first() throws.
      val launcher = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
      intent.setClassName(app, launcher.name)
    } else {
      // A leading dot is relative to the package, so ".HomeActivity" becomes the package name
      // followed by ".HomeActivity".
      intent.setClassName(app, if (named.startsWith(".")) app.packageName + named else named)
    }
    // Entries without "=" are dropped, so an empty or missing property adds no extras.
    System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }.forEach {
      // The limit keeps later "=" in the value: "q=a=b" gives key q and value "a=b".
      val (key, value) = it.split('=', limit = 2)
      // Cases are tried in order: a key ending in ":" keeps "3" a String; "true" or "false"
      // becomes a Boolean; "3" becomes an Int; "3.5" or a number too big for an Int stays a
      // String.
      when {
        key.endsWith(":") -> intent.putExtra(key.dropLast(1), value)
        value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
        value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
        else -> intent.putExtra(key, value)
      }
    }
    System.getProperty("start.data").orEmpty().takeIf { it.isNotEmpty() }?.let {
      // ACTION_VIEW replaces ACTION_MAIN; a launcher category added above stays on the intent.
      intent.setAction(Intent.ACTION_VIEW).data = android.net.Uri.parse(it)
    }
    // One queue serves every screen, so names a screen doesn't use are left for the screens after
    // it.
    val clicks = ArrayDeque(System.getProperty("start.click").orEmpty().split(',').filter { it.isNotBlank() })
    var next: Pair<Intent, Caller?>? = intent to null
    // With follow=2, at most three screens are shown; once show gives null, the remaining rounds
    // do nothing.
    repeat(1 + (System.getProperty("start.follow")?.toIntOrNull() ?: 0)) { next = next?.let { show(it.first, it.second, clicks) } }
  }

  /** An activity waiting for the result of the one it started with [request]. */
  private class Caller(val activity: Activity, val request: Intent)

  /**
   * Starts the intent's activity (for [caller]'s result when it has one), taps the views named next that
   * it shows, prints; a result goes back to the caller, whose screen takes the next taps. Gives what was started next and who awaits it.
   */
  private fun show(intent: Intent, caller: Caller?, clicks: ArrayDeque<String>): Pair<Intent, Caller?>? {
    /**
     * The intent must name its component; an intent without one never reaches here, because show
     * passes only those that do.
     */
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    println("Activity: ${activityClass.name} ${intent.extras ?: ""} ${intent.data ?: ""}")
    val controller = Robolectric.buildActivity(activityClass, intent)
    var activity = controller.get()
    /**
     * The calling activity is set before setup, so the activity's onCreate already sees who awaits
     * its result.
     */
    caller?.let { shadowOf(activity).setCallingActivity(it.activity.componentName) }
    /**
     * A failing setup is kept rather than thrown, so the screen is still printed and shot and the
     * failure is reported at the end.
     */
    var failure = runCatching { controller.setup() }.exceptionOrNull()
    /**
     * Uses the latest dialog only while it shows and belongs to that activity once its context is
     * unwrapped; otherwise the activity's own window.
     */
    fun root(on: Activity = activity) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && activityOf(it.context) === on }
        ?.window?.decorView ?: on.window.decorView
    /** Taps the views named next on [screen]'s screen, while it is open; gives the failure of a tap. */
    fun tap(screen: () -> Activity): Throwable? {
      // Stops when the names run out or the screen is closing.
      while (clicks.isNotEmpty() && !screen().isFinishing) {
        val click = clickOn(root(screen()), clicks.first())
        // The name is left at the head of the queue, so the next screen tries it first.
        if (click == null) { println("Nothing found to tap for ${clicks.first()}; the taps stop here"); break }
        println((if ('=' in clicks.first()) "Typed: " else "Clicked: ") + clicks.removeFirst())
        // Looked at before the tap, to tell whether the tap itself started a new screen.
        val opened = shadowOf(screen()).peekNextStartedActivity()
        // A failing tap ends this screen's taps and becomes its failure.
        runCatching { click(); settle() }.exceptionOrNull()?.let { return it }
        texts(root(screen())).forEach { println("  $it") }
        // Stops here so the remaining names are spent on the screen this tap opened.
        if (opened == null && shadowOf(screen()).peekNextStartedActivity() != null) break  // the next taps are on the screen it opened
      }
      return null
    }
    settle()
    println("Screen texts:")
    texts(root()).forEach { println("  $it") }
    /**
     * Taps run only when setup succeeded.
     */
    if (failure == null) failure = tap { controller.get().also { activity = it } }  // a theme change makes the screen anew
    shot(root(), activityClass.simpleName)
    var starter = activity
    /**
     * Takes and removes the start, which also records plain starts, with request code -1.
     */
    var started = shadowOf(activity).nextStartedActivityForResult
    /**
     * Infix and binds tighter than !=, so this tests the flag bit; a forwarded start hands the
     * caller on, so this screen's own result isn't delivered.
     */
    val forwarded = started != null && started.intent.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0
    if (activity.isFinishing && caller != null && !forwarded) {
      println("It closed with result ${shadowOf(activity).resultCode} for ${caller.activity.localClassName}")
      // The result goes back against the caller's original request intent.
      shadowOf(caller.activity).receiveResult(caller.request, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
      settle()
      texts(root(caller.activity)).forEach { println("  $it") }
      // The first failure is kept.
      failure = failure ?: tap { caller.activity }  // the next taps are on the caller's screen
      shot(root(caller.activity), caller.activity.javaClass.simpleName)
      // If the closing screen started nothing, what the caller starts after taking the result is
      // followed instead.
      if (started == null) starter = caller.activity.also { started = shadowOf(it).nextStartedActivityForResult }
    }
    started?.let { println("${starter.localClassName} started: ${it.intent.component?.className ?: it.intent.action} ${it.intent.extras ?: ""}" + if (it.requestCode >= 0) " for a result" else "") }
    if (failure != null) {
      var cause: Throwable = failure
      // The deepest cause is printed, since an exception thrown while building the activity may
      // come wrapped in others.
      while (cause.cause != null) cause = cause.cause!!
      println("This screen can't start here: ${cause.javaClass.name}: ${cause.message}")
    }
    /**
     * An intent with no component ends the walk. A start for a result makes its starter the next
     * caller, a forwarded start keeps the same caller, and any other start has none.
     */
    return started?.takeIf { it.intent.component != null }
        ?.let { it.intent to if (it.requestCode >= 0) Caller(starter, it.intent) else if (forwarded) caller else null }
  }

  /** A user's tap on [name]: the view of that id ("id#N": the Nth shown one), else the first text holding it (its link, else its clickable parent). */
  private fun clickOn(root: View, name: String): (() -> Unit)? {
    // A name holding "=" types into a field instead of tapping.
    if ('=' in name) {
      val (field, text) = name.split('=', limit = 2)
      // getIdentifier gives 0 when there is no such id, so the app's ids are tried before the
      // platform's.
      val id = root.resources.getIdentifier(field, "id", root.context.packageName).takeIf { it != 0 }
          ?: root.resources.getIdentifier(field, "id", "android")
      // the topmost field of that id (a step's fragment lies over the one before); a date picker takes yyyy-mm-dd
      return when (val view = shown(root).lastOrNull { it.id == id }) {
        is TextView -> { { view.text = text } }
        is DatePicker -> text.split('-').map { it.toInt() }.let { (y, m, d) -> { view.updateDate(y, m - 1, d) } }
        else -> null
      }
    }
    // With no "#", substringBefore gives the whole name.
    val id = root.resources.getIdentifier(name.substringBefore('#'), "id", root.context.packageName)
    // N counts from 1, so "id#1" is the first shown view; a missing or non-numeric N gives index
    // -1, and so nothing to tap.
    if (id != 0 && '#' in name) return shown(root).filter { it.id == id }.getOrNull((name.substringAfter('#').toIntOrNull() ?: 0) - 1)?.let { { it.performClick() } }
    // A plain id uses findViewById, which may find a view that isn't shown.
    if (id != 0) root.findViewById<View>(id)?.let { return { it.performClick() } }
    // Matches part of a text, including INVISIBLE views, so a closed drawer's rows can be reached;
    // the first match in tree order wins.
    val text = shown(root, View.INVISIBLE).filterIsInstance<TextView>().firstOrNull { it.text.contains(name) } ?: return null
    (text.text as? Spanned)?.let { spanned ->
      val at = spanned.indexOf(name)
      // Only a clickable span covering the name's first occurrence is clicked.
      spanned.getSpans(at, at + name.length, ClickableSpan::class.java).firstOrNull()?.let { return { it.onClick(text) } }
    }
    var view: View = text
    // Climbs to the nearest clickable ancestor; if none is clickable, the top view is clicked.
    while (!view.isClickable && view.parent is View) view = view.parent as View
    return { view.performClick() }
  }

  /**
   * A dialog's context may be a wrapper around the activity, so wrappers are peeled until an
   * Activity or a plain context is left.
   */
  private tailrec fun activityOf(context: Context): Context =
      if (context is ContextWrapper && context !is Activity) activityOf(context.baseContext) else context

  /** Lets the screen's background work and posted messages run for a second. */
  private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

  /** The views shown (with [hidden] INVISIBLE: also those a user brings out, e.g. a closed drawer). */
  private fun shown(view: View, hidden: Int = View.VISIBLE): List<View> =
      if (view.visibility != View.VISIBLE && view.visibility != hidden) emptyList()
      else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { shown(group.getChildAt(it), hidden) } } ?: emptyList())

  /** The texts shown (a switch's or check box's with [on] or [off]), and the page a web view shows (Robolectric renders none). */
  private fun texts(view: View): List<String> =
      shown(view).filterIsInstance<TextView>().mapNotNull {
        ("${it.text ?: ""}" + ((it as? CompoundButton)?.let { box -> if (box.isChecked) " [on]" else " [off]" } ?: "")).trim().takeIf { text -> text.isNotEmpty() }
      } +
          shown(view).filterIsInstance<WebView>().mapNotNull { Shadow.extract<PageLoadingWebView>(it).page?.let { url -> "Page: $url" } }

  /**
   * Saves what the view draws as a PNG named after the screen's class, so a later shot of the same
   * class overwrites it.
   */
  private fun shot(root: View, name: String) {
    // A window never laid out has width 0, so a fixed size of 1080 by 1920 px is used instead.
    val width = root.width.takeIf { it > 0 } ?: 1080
    val height = root.height.takeIf { it > 0 } ?: 1920
    // Measuring and laying out first gives the views a size to draw at.
    if (root.width == 0) {
      root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
      root.layout(0, 0, width, height)
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // The path is relative to the working directory, and missing folders are made first.
    val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    // Dark mode is read from the configuration's night bits, so the printout tells which theme the
    // shot shows.
    val dark = root.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    println("Screenshot: ${file.path}" + if (dark) " (dark mode)" else "")
  }
}

/**
 * A phone's web view loads the page it is asked for; Robolectric's loads nothing. Here each page asked
 * for (not a `javascript:` call into the page shown) finishes: the client hears it start, then finish,
 * with that URL, as from a phone's web view. [page] is the page shown.
 */
@Implements(WebView::class)
class PageLoadingWebView : ShadowWebView() {
  /**
   * The real WebView is kept, to be passed to the client's callbacks.
   */
  @RealObject private lateinit var view: WebView
  /**
   * Holds the last URL loaded that wasn't a javascript: call; null until one is loaded.
   */
  var page: String? = null

  @Implementation
  override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>?) {
    // Calling super keeps Robolectric's record of the load, including the last loaded URL that
    // SplashActivityTest reads.
    super.loadUrl(url, additionalHttpHeaders)
    // A javascript: call runs in the page already shown, so the page stays the same and no load
    // events fire.
    if (url.startsWith("javascript:")) return
    page = url
    // Posted, so the client hears of the load after loadUrl returns, as on a phone; the client is
    // read when the message runs, and with no client set nothing is heard.
    Handler(Looper.getMainLooper()).post { webViewClient?.run { onPageStarted(view, url, null); onPageFinished(view, url) } }
  }
}
