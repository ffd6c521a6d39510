/*
 * Keeps one app-wide registry of short-video players keyed by list index, and switches playback so
 * one tracked player plays at a time. playIndexThenPausePreviousPlayer records the index in pos
 * and the player as current, and the pause and play calls then act on that player. Analytics
 * events use pos to pick the video id from the fragment's list.
 */
package com.org.AmarUjala.news.shortsvideo.utils

import com.google.android.exoplayer2.ExoPlayer
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.shortsvideo.ShortVideo.ShortRecyclerAdapter
import com.org.AmarUjala.news.shortsvideo.ShortVideo.ShortVideoScreenFragment

class PlayerViewAdapter {
    companion object {
        /**
         * Insertion-ordered map from list position to its player; nothing here adds entries, and
         * looking up an absent index gives null, which callers skip.
         */
        var playersMap: MutableMap<Int, ExoPlayer> = LinkedHashMap()
        private var currentPlayingVideo: Pair<Int, ExoPlayer>? =
            null // CURRENT PLAYING (PAIR<PLAYER INDEX, PLAYER ITSELF>)

        /**
         * Index into ShortVideoScreenFragment.modelList whose id each analytics event here
         * reports.
         */
        var pos: Int = 0
        fun releaseAllPlayers() {
            playersMap.map {
                it.value.release()
            }
            Controller.instance!!.logAnalyticsEvent(
                "completed_shorts", "id",
                ShortVideoScreenFragment.modelList[pos].id
            )
        }

        fun releaseRecycledPlayers(recycledPlayerIndex: Int) {
            playersMap[recycledPlayerIndex]?.release()
        }

        fun pauseCurrentPlayingVideo()
        {
            // Does nothing until playIndexThenPausePreviousPlayer has set a current video;
            // playCurrentPlayingVideo follows the same rule.
            if (currentPlayingVideo != null) {
                currentPlayingVideo?.second?.playWhenReady = false
                Controller.instance!!.logAnalyticsEvent("pause_shorts", "id_video",
                    ShortVideoScreenFragment.modelList[pos].id)
            }
        }

        fun playCurrentPlayingVideo() {
            if (currentPlayingVideo != null) {
                currentPlayingVideo?.second?.playWhenReady = true
                Controller.instance!!.logAnalyticsEvent("play_shorts", "id_video",
                    ShortVideoScreenFragment.modelList[pos].id)
            }
        }

        fun playIndexThenPausePreviousPlayer(index: Int) {
            // Acts only when a player exists at index and is not already set to play; a missing
            // index gives null, which is not false, so it is skipped.
            if (playersMap[index]?.playWhenReady == false) {
                pos = index
                pauseCurrentPlayingVideo()
                playersMap[index]?.playWhenReady = true
                currentPlayingVideo = Pair(index, playersMap[index]!!)

                // Mirrors the shared volume setting: exactly 0.0f mutes, and any other value plays
                // at full volume 1.0f.
                if (ShortRecyclerAdapter.volumeValue == 0.0f) {
                    playersMap[index]?.volume = 0.0f

                } else {
                    playersMap[index]?.volume = 1.0f
                }

            }
        }
    }
}
