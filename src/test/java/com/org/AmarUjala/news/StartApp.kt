package com.org.AmarUjala.news

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Not a test: what `./start` runs. Android's way in: the Application (made by the runner), then the
 * launcher activity, or the activity named in -Dstart.activity with -Dstart.extras "k=v,k2=v2".
 * Prints the screen's visible texts and saves a PNG of it under target/screens/.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

  @Test
  fun start() {
    val app = RuntimeEnvironment.getApplication()
    println("Application: ${app.javaClass.name}")
    val intent = Intent(Intent.ACTION_MAIN)
    val named = System.getProperty("start.activity").orEmpty()
    if (named.isEmpty()) {
      intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
      val launcher = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
      intent.setClassName(app, launcher.name)
    } else {
      intent.setClassName(app, if (named.startsWith(".")) app.packageName + named else named)
    }
    System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }.forEach {
      val (key, value) = it.split('=', limit = 2)
      when {
        value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
        value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
        else -> intent.putExtra(key, value)
      }
    }
    val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    println("Activity: ${activityClass.name} ${intent.extras ?: ""}")
    val controller = Robolectric.buildActivity(activityClass, intent)
    val failure = runCatching { controller.setup() }.exceptionOrNull()
    val activity = controller.get()
    val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    val root = dialog?.window?.decorView ?: activity.window.decorView
    println("Screen texts:")
    texts(root).forEach { println("  $it") }
    shot(root, activityClass.simpleName)
    org.robolectric.Shadows.shadowOf(activity).nextStartedActivity?.let {
      println("It started: ${it.component?.className} ${it.extras ?: ""}")
    }
    if (failure != null) {
      var cause: Throwable = failure
      while (cause.cause != null) cause = cause.cause!!
      println("This screen can't start here: ${cause.javaClass.name}: ${cause.message}")
    }
  }

  private fun texts(view: View): List<String> =
      if (view.visibility != View.VISIBLE) emptyList()
      else if (view is TextView) listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
      else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
      else emptyList()

  private fun shot(root: View, name: String) {
    val width = root.width.takeIf { it > 0 } ?: 1080
    val height = root.height.takeIf { it > 0 } ?: 1920
    if (root.width == 0) {
      root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
      root.layout(0, 0, width, height)
    }
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    println("Screenshot: ${file.path}")
  }
}
