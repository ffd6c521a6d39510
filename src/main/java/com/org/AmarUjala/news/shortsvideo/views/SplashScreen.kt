/*
 * Shows a full-screen splash image with a slide animation, then opens ShortsActivity after 3000 ms
 * and finishes itself. A single Runnable is posted to a Handler: onStop removes it, so leaving the
 * screen cancels the launch, and onRestart posts it again, so coming back starts a fresh 3000 ms
 * wait.
 */
package com.org.AmarUjala.news.shortsvideo.views

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.org.AmarUjala.news.R

class SplashScreen : AppCompatActivity() {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private val handler = Handler()
    private val openShorts = Runnable {
        startActivity(Intent(this, ShortsActivity::class.java))

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screens)

        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val imageView: ImageView= findViewById(R.id.SplashScreenImage)

        val myAnim = AnimationUtils.loadAnimation(this, R.anim.slide_slide)
        imageView.startAnimation(myAnim)

        // Runs 3000 ms later on this thread's looper while the splash is visible; finish then
        // removes the splash from the back stack.
        handler.postDelayed(openShorts, 3000)
    }

    override fun onRestart() {
        super.onRestart()
        handler.postDelayed(openShorts, 3000)
    }

    override fun onStop() {
        // Without this, the pending Runnable would start ShortsActivity while the app is in the
        // background.
        handler.removeCallbacks(openShorts)
        super.onStop()
    }

}
