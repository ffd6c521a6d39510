/*
 * Stand-in for the Unity LevelPlay SDK's init API and shared types (com.unity3d.ads-mediation is
 * not served): init answers success on the main thread (an empty app key fails); a test ad fills
 * at the waterfall floor set for its ad unit type. No network.
 */
package com.unity3d.mediation

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.IronSource
import java.util.UUID

object LevelPlay {
    enum class AdFormat { NATIVE_AD }

    fun init(context: Context, initRequest: LevelPlayInitRequest, initListener: LevelPlayInitListener) {
        Handler(Looper.getMainLooper()).post {
            if (initRequest.appKey.isEmpty()) initListener.onInitFailed(LevelPlayInitError(508, "empty app key"))
            else initListener.onInitSuccess(LevelPlayConfiguration())
        }
    }
}

class LevelPlayInitRequest private constructor(val appKey: String) {
    class Builder(private val appKey: String) {
        /**
         * The formats are ignored here; the SDK initializes the legacy ad formats listed.
         */
        fun withLegacyAdFormats(legacyAdFormats: List<LevelPlay.AdFormat>) = this
        fun build() = LevelPlayInitRequest(appKey)
    }
}

interface LevelPlayInitListener {
    fun onInitSuccess(configuration: LevelPlayConfiguration)
    fun onInitFailed(error: LevelPlayInitError)
}

class LevelPlayConfiguration

class LevelPlayInitError(val errorCode: Int, val errorMessage: String)

class LevelPlayAdError(val errorCode: Int, val errorMessage: String)

class LevelPlayAdInfo(val adUnitId: String, val auctionId: String, val revenue: Double)

class LevelPlayAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        val BANNER = LevelPlayAdSize(320, 50)
        val LARGE = LevelPlayAdSize(320, 90)
        val MEDIUM_RECTANGLE = LevelPlayAdSize(300, 250)
        fun createCustomSize(width: Int, height: Int) = LevelPlayAdSize(width, height)
    }
}

/** The test ad's info: revenue per impression is the CPM floor set for the ad unit type / 1000. */
internal fun testAdInfo(adUnitId: String, adUnit: IronSource.AD_UNIT) =
    LevelPlayAdInfo(adUnitId, UUID.randomUUID().toString(), IronSource.floorOf(adUnit) / 1000)

internal fun emptyAdUnitError() = LevelPlayAdError(626, "empty ad unit id")
