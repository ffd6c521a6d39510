/*
 * Stand-in for the IAB Open Measurement SDK's media events
 * (com.iab.omid.library.crackletech.adsession.media), which no registry serves. Only the members
 * the RTB SDK calls; each event is recorded by name and measures nothing.
 */
package com.iab.omid.library.crackletech.adsession.media

import com.iab.omid.library.crackletech.adsession.AdSession

enum class Position { STANDALONE }

enum class InteractionType { CLICK }

class VastProperties private constructor(val skipOffset: Float, val isAutoPlay: Boolean, val position: Position) {
    companion object {
        @JvmStatic
        fun createVastPropertiesForSkippableMedia(skipOffset: Float, isAutoPlay: Boolean, position: Position) =
            VastProperties(skipOffset, isAutoPlay, position)
    }
}

class MediaEvents private constructor(val adSession: AdSession?) {
    val events = mutableListOf<String>()

    /**
     * Unchecked here; the OM SDK rejects non-positive durations and volumes outside 0 to 1.
     */
    fun start(duration: Float, mediaPlayerVolume: Float) { events.add("start") }
    fun firstQuartile() { events.add("firstQuartile") }
    fun midpoint() { events.add("midpoint") }
    fun thirdQuartile() { events.add("thirdQuartile") }
    fun complete() { events.add("complete") }
    fun pause() { events.add("pause") }
    fun resume() { events.add("resume") }
    fun skipped() { events.add("skipped") }
    fun volumeChange(mediaPlayerVolume: Float) { events.add("volumeChange") }
    fun adUserInteraction(interactionType: InteractionType) { events.add("adUserInteraction") }

    companion object {
        @JvmStatic
        fun createMediaEvents(adSession: AdSession?) = MediaEvents(adSession)
    }
}
