/*
 * Gathers device, network, locale and identifier details, builds a Device with its Geo, and stores
 * it in SdkState.device. Each lookup that can fail is wrapped so that a failure leaves an empty or
 * default value. When both location permissions are granted, it also starts a location request on
 * the main thread, whose listeners later refine SdkState.device.geo through GeoUpdater. The
 * callback runs at the end either way and does not wait for a location fix.
 */
package tech.jalvalor.cracklertbsdk.core.domain.manager

import android.Manifest.permission
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebSettings
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Device
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Geo
import tech.jalvalor.cracklertbsdk.core.domain.extension.getNetworkType

internal class DeviceInfoCollector(
    private val context: Context,
    private val callback: Runnable
) {

    /**
     * Reads the advertising ID synchronously, which Play services rejects on the main thread.
     * There the exception is swallowed, so ifa becomes empty and the limit flag becomes 0.
     */
    fun collect() {
        var advertisingIdInfo: AdvertisingIdClient.Info? = null

        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
        } catch (_: Throwable) {
        }

        var tm: TelephonyManager? = null

        try {
            tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        } catch (_: Throwable) {
        }

        var countryCode = ""

        try {
            val networkCode = tm?.networkCountryIso ?: ""

            // A two-letter network code such as "us" becomes "USA". With no network code, the
            // default locale's country is used. A code with no three-letter form throws, which
            // leaves countryCode empty.
            countryCode = if (networkCode.isEmpty()) {
                Locale.getDefault().isO3Country
            } else {
                Locale(
                    "",
                    networkCode
                ).isO3Country
            }
        } catch (_: Throwable) {
        }

        val metrics = context.resources.displayMetrics
        val user = SdkState.user
        val tz = TimeZone.getDefault()
        // Takes the offset at the current instant, so daylight saving is included. For example,
        // UTC+5:30 gives 19,800,000 ms, which divides to 330 minutes.
        val offsetInMilliseconds = tz.getOffset(Calendar.getInstance(tz).time.time)
        val offsetInMinutes = offsetInMilliseconds / (60 * 1000)

        val geo = Geo(
            country = countryCode,
            utcOffset = offsetInMinutes
        )

        val isLimitAdTracking = advertisingIdInfo?.isLimitAdTrackingEnabled == true
        var ua = WebSettings.getDefaultUserAgent(context)

        // WebView can return an empty agent, so the http.agent property is the fallback, and a
        // null from it becomes empty.
        if (ua.isEmpty()) {
            ua = System.getProperty("http.agent").orEmpty()
        }

        val hasLeanback = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        val isTvMode = try {
            (context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType == 4
        } catch (_: Throwable) {
            false
        }
        val isTV = hasLeanback || isTvMode

        // The masked size class is compared with LARGE, so both large and xlarge layouts count.
        val isLargeScreen =
            (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        // 3 for TV devices, 5 for large screens, 4 otherwise
        val deviceType =
            if (isTV)
                3
            else if (isLargeScreen)
                5
            else
                4

        val ifa = advertisingIdInfo?.id.orEmpty()
        // Hex-encoded SHA-1 of ANDROID_ID, empty when unavailable
        var unmd5Id = ""
        try {
            val androidID = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            ).orEmpty()

            if (androidID != "") {
                val md = MessageDigest.getInstance("SHA-1")
                val digestRet = md.digest(androidID.toByteArray())
                val sb = StringBuffer()
                // Masking to 0..255 and adding 0x100 always gives three hex digits, and dropping
                // the first leaves a zero-padded pair. For example, 0x0a gives "10a" and then
                // "0a", so the 20-byte digest becomes 40 characters.
                for (i in digestRet.indices) {
                    sb.append(
                        Integer.toString(
                            (digestRet[i].toInt() and 0xff) + 0x100,
                            16
                        ).substring(1)
                    )
                }
                unmd5Id = sb.toString()
            }
        } catch (_: Throwable) {
        }

        // Arguments are positional and must follow Device's constructor order. The mcc-mnc pair
        // renders like "310-260", or "0-0" when the configuration has no mobile codes.
        val device = Device(
            geo,
            if (isLimitAdTracking) 1 else 0,
            0,
            ua,
            deviceType,
            Build.BRAND.orEmpty(),
            Build.MODEL.orEmpty(),
            "Android",
            Build.VERSION.RELEASE.orEmpty(),
            Build.HARDWARE.orEmpty(),
            metrics.heightPixels,
            metrics.widthPixels,
            metrics.densityDpi,
            metrics.density,
            1,
            Locale.getDefault().language.orEmpty(),
            tm?.networkOperatorName.orEmpty(),
            "${context.resources.configuration.mcc}-${context.resources.configuration.mnc}",
            context.getNetworkType(),
            ifa,
            unmd5Id
        )

        // Stored before location is requested, because GeoUpdater reads and mutates
        // SdkState.device.geo in place.
        SdkState.device = device

        val permissions = listOf(
            permission.ACCESS_COARSE_LOCATION,
            permission.ACCESS_FINE_LOCATION
        )

        // Both coarse and fine location must be granted. The first one that is missing runs the
        // callback and returns without requesting location.
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                callback.run()
                return
            }
        }

        // The main dispatcher supplies a Looper thread, which the listener-only
        // requestLocationUpdates overload needs to deliver callbacks.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            LocationUpdateRequester(context).request()
        }

        callback.run()
    }
}
