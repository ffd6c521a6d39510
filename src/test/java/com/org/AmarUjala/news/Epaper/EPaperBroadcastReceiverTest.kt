package com.org.AmarUjala.news.Epaper

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import com.org.AmarUjala.news.AppTestRunner
import com.org.AmarUjala.news.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class EPaperBroadcastReceiverTest {

  @Test
  fun theAlarmBroadcastSchedulesTheJobWhoseRunPostsTheEpaperNotice() {
    val context = RuntimeEnvironment.getApplication()
    // Only the job scheduling is checked, so an empty intent is used.
    EPaperBroadcastReceiver().onReceive(context, Intent())

    val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    // Robolectric's JobScheduler keeps scheduled jobs as pending; it never runs them.
    assertTrue(scheduler.allPendingJobs.any { it.id == EPaperDownloadService.JOB_ID })

    // the job's run, as the job scheduler would start it
    val service = Robolectric.buildService(EPaperDownloadService::class.java).create().get()
    // onHandleWork is not public, so it is called through reflection with isAccessible set.
    EPaperDownloadService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
        .apply { isAccessible = true }
        .invoke(service, Intent())

    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val posted = shadowOf(manager).allNotifications.single()
    assertEquals("epaper", posted.channelId)
    // savedIntent is the intent the notification's PendingIntent would start.
    val opened = shadowOf(posted.contentIntent).savedIntent
    assertEquals(SplashActivity::class.java.name, opened.component!!.className)
    assertEquals("EPAPER", opened.getStringExtra("Slug"))
  }
}
