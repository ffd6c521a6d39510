package tech.jalvalor.core_sdk

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.edit
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.ConfigRepository
import tech.jalvalor.core_sdk.core.SdkDefaults
import tech.jalvalor.core_sdk.core.SdkSettings

/**
 * The SDK's config as the SDK keeps it once its server's answer is decoded: the given ad units, the
 * adapters' keys in the application meta-data where their init reads them (e.g. "s11=test-app"),
 * the device online, an empty ad cache; then the SDK is initialized as an app does before it asks
 * for ads.
 */
fun configureAdUnits(crackleKey: String, vararg units: AdUnitInfo) {
    val app = RuntimeEnvironment.getApplication()
    runBlocking {
        SdkDefaults.getDataStore2(app).edit {
            it[ConfigRepository.KEY_AD_UNITS] = ConfigRepository.json.encodeToString(SdkSettings.serializer(), SdkSettings(entries = units.toList()))
        }
    }
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
        Bundle().apply { putString("crackle_key", crackleKey) }
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    synchronized(AdCacheManager.cacheAd) { AdCacheManager.cacheAd.clear() }
    val ready = AtomicBoolean(false)
    CrackleSdk.initialize(app) { ready.set(true) }
    waitFor { ready.get() }
}

/**
 * Runs the main looper, its clock going on with real time as on a phone (the SDK's retries are
 * delayed posts), until the condition holds; fails after 30 s.
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    assertTrue("timed out", condition())
}
