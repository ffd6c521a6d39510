package com.org.AmarUjala.news

import java.lang.reflect.Method
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as Android starts an app: the manifest's content providers (Facebook's and Firebase's
 * initialisers among them) are created before Application.onCreate. Robolectric can do that but
 * leaves it off by default. On a phone a process has one Application; here each test has its own,
 * so the AndroidX view-model factory that keeps the first one is emptied before each test, and so
 * are the app's Retrofit clients (Utilities), which keep the service address of the first one built,
 * and AppCompat's list of live activities (earlier tests' activities are never destroyed; a night
 * mode change would recreate them). AsyncTasks run one after another on a lane of the test's own, as
 * in a new process: an earlier test's task still waiting for an answer its looper will never deliver
 * (the app's network tasks wait up to 30 s) doesn't hold up this test's.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
  /**
   * Runs before each test method, in that test's sandbox, before Robolectric builds the test's
   * Application.
   */
  override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
    val environment = (sandbox as AndroidSandbox).testEnvironment
    // Must be set before super.beforeTest, which creates the Application and, with this flag,
    // installs the manifest's providers first.
    environment.javaClass
        .getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
        .invoke(environment, true)
    // bootstrappedClass gives the sandbox's own copy of each class, the one the app's code uses;
    // the runner's copy of a static field is a different field.
    sandbox.bootstrappedClass<Any>(Class.forName("androidx.lifecycle.ViewModelProvider\$AndroidViewModelFactory"))
        .getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val utilities = sandbox.bootstrappedClass<Any>(Class.forName("com.org.AmarUjala.news.src.utils.Utilities"))
    // With these fields null, the next call builds a fresh client against the URL set for this
    // test (each Backend gets a new port).
    listOf("retrofitSpiderAPI", "retrofitElectionAPI").forEach { utilities.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
    (sandbox.bootstrappedClass<Any>(Class.forName("androidx.appcompat.app.AppCompatDelegate")).getDeclaredField("sActivityDelegates")
        .apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
    // A new single-thread executor per test runs its tasks in order. Daemon threads let the JVM
    // exit while an old task is still blocked.
    sandbox.bootstrappedClass<Any>(Class.forName("org.robolectric.shadows.ShadowPausedAsyncTask"))
        .getMethod("overrideExecutor", Executor::class.java)
        .invoke(null, Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } })
    // Last, so the flag and resets above are in place when the Application starts.
    super.beforeTest(sandbox, method, bootstrappedMethod)
  }
}
