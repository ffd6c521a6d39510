/*
 * Displays downloaded e-paper pages offline in a swipeable pager. onCreate reads the page count,
 * city, type and date from the launching intent and saves them to the MySharedPref preferences. It
 * then decodes each page from the app's private imageDir and passes the growing bitmap list to a
 * download adapter on the pager. Pages whose file is absent are logged and skipped. The home
 * action closes the screen.
 */
package com.org.AmarUjala.news.Epaper

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.org.AmarUjala.news.Notifications.SectionCampResponse
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_ViewPagerDownloadAdapter

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class OfflineEpaperHubActivity : AppCompatActivity() {

    private lateinit var notificationHubAdapter: Epaper_ViewPagerDownloadAdapter
    private var responseBitmapList = ArrayList<Bitmap>()
    var mViewPager: ViewPager? = null
    var str11: String = ""
    var city: String = ""
    var type: String = ""
    var sharedate: String = ""

    companion object {

        private var sectionResponse = ArrayList<SectionCampResponse>()

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.offline_epaper)
        mViewPager = findViewById(R.id.viewPagerMain)
        val intent = intent
        // Each !! throws if its extra is missing, so the caller must send all four.
        str11 = intent.getStringExtra("sizelist")!!
        city = intent.getStringExtra("city")!!
        type = intent.getStringExtra("type")!!
        sharedate = intent.getStringExtra("shareDatedata")!!
        // commit writes these values synchronously, before any pages are loaded.
        val editor = getSharedPreferences("MySharedPref", MODE_PRIVATE).edit()
        editor.putString("sharecityData", city!!)
        editor.putString("typedata_value", type!!)
        editor.putString("typedata_str11", str11!!)
        editor.putString("sharedate_str", sharedate!!)
        editor.commit()

        // parseInt throws on non-numeric text. The range below is inclusive, so "3" reads indexes
        // 0 through 3, which is four files.
        val size = Integer.parseInt(str11)
        if (size >= 0) {
            for (i in 0..size) {
                // Saved page images are named <city><type><date><index>.jpg
                val final = city + type + sharedate + i
                try {
                    val cw = ContextWrapper(this.applicationContext)
                    val directory = cw.getDir("imageDir", MODE_PRIVATE)
                    val filename = "$final.jpg"
                    val mypath = File(directory, filename)
                    val b = BitmapFactory.decodeStream(FileInputStream(mypath))
                    responseBitmapList.add(b)

                } catch (e: FileNotFoundException) {
                    // A missing page is only logged, so every later page moves down one position
                    // in the pager.
                    e.printStackTrace()
                }

                // The adapter is rebuilt on every pass over the same list, so the pager always
                // shows all pages loaded so far.
                notificationHubAdapter = Epaper_ViewPagerDownloadAdapter(this, responseBitmapList)
                mViewPager!!.setAdapter(notificationHubAdapter)
                if (i == size) {
                    break
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
