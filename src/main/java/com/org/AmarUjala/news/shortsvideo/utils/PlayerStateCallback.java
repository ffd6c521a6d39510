/*
 * Listener for playback start, finish, buffering and known duration, each receiving the ExoPlayer
 * Player involved.
 */
package com.org.AmarUjala.news.shortsvideo.utils;

import com.google.android.exoplayer2.Player;

public interface PlayerStateCallback {
    void onStartedPlaying(Player player);
    void onFinishedPlaying(Player player);
    void onVideoBuffering(Player player);
    void onVideoDurationRetrieved(long duration, Player player);
}
