package tech.jalvalor.core_sdk

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import androidx.datastore.preferences.core.edit
import java.time.Duration
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import tech.jalvalor.core_sdk.core.AdCacheManager
import tech.jalvalor.core_sdk.core.AdUnitInfo
import tech.jalvalor.core_sdk.core.ConfigRepository
import tech.jalvalor.core_sdk.core.SdkDefaults
import tech.jalvalor.core_sdk.core.SdkSettings
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleAdViewAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

/**
 * The SDK's config as the SDK keeps it once its server's answer is decoded, from the data file
 * src/test/resources/ad-settings.json: its ad units of the given names (all with none), the adapters'
 * keys ("crackle_key") in the application meta-data where their init reads them; the device online,
 * an empty ad cache.
 */
fun storeAdSettings(vararg names: String) {
    val app = RuntimeEnvironment.getApplication()
    // A leading slash resolves from the classpath root, where src/test/resources is copied.
    val file = Json.parseToJsonElement(object {}.javaClass.getResource("/ad-settings.json")!!.readText()).jsonObject
    // Decoded with the SDK's own Json, so the file is held to the same rules as a server answer.
    val units = ConfigRepository.json.decodeFromJsonElement(ListSerializer(AdUnitInfo.serializer()), file.getValue("units"))
        .filter { names.isEmpty() || it.b in names }
    runBlocking {
        SdkDefaults.getDataStore2(app).edit {
            // Stored under KEY_AD_UNITS as an encoded SdkSettings, the form ConfigRepository.json
            // produces.
            it[ConfigRepository.KEY_AD_UNITS] = ConfigRepository.json.encodeToString(SdkSettings.serializer(), SdkSettings(entries = units))
        }
    }
    // This replaces the whole meta-data bundle, not just the one key.
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
        Bundle().apply { putString("crackle_key", file.getValue("crackle_key").jsonPrimitive.content) }
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    // The active network gets the INTERNET capability, so the device counts as online.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
        .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    synchronized(AdCacheManager.cacheAd) { AdCacheManager.cacheAd.clear() }
}

/** The SDK's config stored as above, then the SDK initialized as an app does before it asks for ads. */
fun configureAdUnits(vararg names: String) {
    storeAdSettings(*names)
    // The callback may run on another thread than waitFor's loop, so the flag is atomic.
    val ready = AtomicBoolean(false)
    CrackleSdk.initialize(RuntimeEnvironment.getApplication()) { ready.set(true) }
    waitFor { ready.get() }
}

/**
 * Runs the main looper, its clock going on with real time as on a phone (the SDK's retries are
 * delayed posts), until the condition holds; fails after 30 s.
 */
fun waitFor(condition: () -> Boolean) {
    // The deadline is 30 s from now.
    val end = System.currentTimeMillis() + 30000
    while (!condition() && System.currentTimeMillis() < end) {
        // The looper clock is advanced 20 ms and real time sleeps 20 ms, so delayed posts fall due
        // at about their wall-clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    // The condition is checked once more, so one that turned true on the last pass still passes.
    assertTrue("timed out", condition())
}

/** What the SDK reports to an app's listeners, in order: "loaded", "displayed", "rewarded 1", "impression", ... */
class AdEvents {
    /**
     * One list is shared by all listeners, so it keeps the order across formats and callbacks.
     */
    val events = mutableListOf<String>()
    val listener = object : CrackleAdListener {
        override fun onAdLoaded() { events.add("loaded") }
        override fun onAdFailedToLoad(adsError: AdsError) { events.add("load failed ${adsError.message}") }
        override fun onAdDisplayed() { events.add("displayed") }
        override fun onAdFailedToShow(adsError: AdsError) { events.add("show failed ${adsError.message}") }
        override fun onAdClicked() { events.add("clicked") }
        override fun onAdDismissed() { events.add("dismissed") }
    }
    val viewListener = object : CrackleAdViewAdListener {
        override fun onAdLoaded() { events.add("loaded") }
        override fun onAdFailedToLoad(adsError: AdsError) { events.add("load failed ${adsError.message}") }
        override fun onAdClicked() { events.add("clicked") }
    }
    val rewardListener = object : CrackleUserRewardListener {
        override fun onUserRewarded(crackleReward: CrackleReward) { events.add("rewarded ${crackleReward.amount}") }
    }
    val impression: () -> Unit = { events.add("impression") }
}
