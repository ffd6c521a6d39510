/*
 * Opens the e-paper activity with podcast extras, so it shows the podcast bar and plays the given
 * URL in a media player, then checks playback for a live stream and for a pause during
 * preparation. open registers how Robolectric's player treats the URL and records every player
 * created. Each test then reaches its one player through players.single().
 */
package com.org.AmarUjala.news.Epaper

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The e-paper's podcast bar, opened as an edition list's podcast row opens it. Robolectric's media
 * player plays the stream; like a phone's, it throws when paused before it is prepared.
 */
@RunWith(AppTestRunner::class)
@Config(application = Controller::class)
class PodcastFragmentTest {
  private val players = mutableListOf<MediaPlayer>()

  private fun open(url: String, stream: ShadowMediaPlayer.MediaInfo): ActivityController<EPaperActivity> {
    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), stream)
    // The listener runs for each MediaPlayer made after this call, so it is set before the
    // activity is built.
    ShadowMediaPlayer.setCreateListener { player, shadow ->
      shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT
      players.add(player)
    }
    return Robolectric.buildActivity(EPaperActivity::class.java, Intent(RuntimeEnvironment.getApplication(), EPaperActivity::class.java)
        .putExtra("Epaper_podcast", "podcast").putExtra("Epaper_linkMps", url)
        .putExtra("Epaper_podcast_tittle", "Morning news")).setup()
  }

  @Test
  fun aLiveStreamOfUnknownLengthPlaysOn() {
    // a live stream: its player knows no duration (-1) and plays on
    val stream = ShadowMediaPlayer.MediaInfo(-1, 0).apply { scheduleEventAtOffset(600_000) { _, _ -> } }
    // MediaInfo(-1, 0) gives an unknown duration and immediate preparation. The event ten minutes
    // in keeps the stream from ending during the test.
    val screen = open("http://localhost/live.mp3", stream)
    // Three seconds of looper time let preparation finish and playback start.
    shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
    assertTrue(players.single().isPlaying)
    assertEquals(View.VISIBLE, screen.get().findViewById<View>(R.id.rl_podcast_container).visibility)
  }

  @Test
  fun leavingWhileTheStreamPreparesKeepsItSilentTillPlayIsTapped() {
    // a slow stream: it prepares when told
    val screen = open("http://localhost/slow.mp3", ShadowMediaPlayer.MediaInfo(60_000, -1))
    // The activity pauses while the player is still unprepared; pausing that player would fail
    // under ASSERT.
    screen.pause()
    // Preparation finishing while the activity is paused must not start playback.
    shadowOf(players.single()).invokePreparedListener()
    assertFalse(players.single().isPlaying)

    screen.resume()
    // After the resume, playback starts through the bar's toggle button.
    screen.get().findViewById<View>(R.id.btnPodcastToggle).performClick()
    assertTrue(players.single().isPlaying)
  }
}
