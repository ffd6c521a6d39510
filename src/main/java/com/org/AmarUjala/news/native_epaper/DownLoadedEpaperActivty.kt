/*
 * Shows a downloaded e-paper offline by decoding numbered JPEG pages from the app's private
 * imageDir into bitmaps and paging through them in a ViewPager. init() binds the views, reads the
 * page count and edition extras from the intent (falling back to a stored count), saves them to
 * shared preferences and shows a progress dialog. setAdapter() then fills bmp_images and the page
 * labels, attaches the pager and dot indicator, and dismisses that dialog. The next and previous
 * buttons, the page spinner and the page-change listener all drive or follow the same pager.
 */
package com.org.AmarUjala.news.native_epaper

import android.app.ProgressDialog
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_ViewPagerDownloadAdapter
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class DownLoadedEpaperActivty : AppCompatActivity() {
    var mProgressDialog: ProgressDialog? = null
    var _rlPageNo: LinearLayout? = null
    var spinner_page_count: Spinner? = null
    var mViewPager: ViewPager? = null
    /**
     * Holds the page labels "1".."n" for the spinner; setAdapter() fills it before onCreate builds
     * the spinner adapter.
     */
    val arrayListPages_count = ArrayList<String>()
    /**
     * The number of page files expected, parsed in init() from the count extra or from the stored
     * value.
     */
    var Count: Int? = 0
    var CitynameToolbar: TextView? = null
    var backarrow: ImageButton? = null

    private lateinit var downloadImagesAdaper: Epaper_ViewPagerDownloadAdapter
    var rlnext: RelativeLayout? = null
    var rlPrevious: RelativeLayout? = null
    var tvPageNoss: TextView? = null
    var _isFullDate: String = ""
    var _Epaper_type: String = ""
    /**
     * Holds the decoded pages in file order; the pager adapter and the next button both read this
     * list.
     */
    var bmp_images = ArrayList<Bitmap>()
    var tvTotalPages: TextView? = null

    var dot1: DotsIndicator? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.epepr_offline_epaper)
        // init() must run first, because it sets Count, creates the dialog that setAdapter()
        // dismisses, and binds the views that setAdapter() uses.
        init()
        setAdapter()
        rlnext!!.setOnClickListener {
            var currentItem = mViewPager!!.getCurrentItem()
            // With no pages the tap does nothing; on the last page ViewPager clamps the index, so
            // the pager stays put and no message is shown.
            if (bmp_images.isNotEmpty()) {
                currentItem++
                mViewPager!!.setCurrentItem(currentItem)
            }
        }

        rlPrevious!!.setOnClickListener {
            val currentItem = mViewPager!!.getCurrentItem()
            if (currentItem > 0) {
                mViewPager!!.setCurrentItem(currentItem - 1)
            } else {
                Toast.makeText(this@DownLoadedEpaperActivty, "This is the first page.", Toast.LENGTH_SHORT).show()

            }
        }
        // The adapter is built after setAdapter(), so the list already holds one label per decoded
        // page.
        val adapter =  ArrayAdapter(this, R.layout.spinner_item, arrayListPages_count)
        adapter.setDropDownViewResource(R.layout.spinner_item)
        spinner_page_count!!.setAdapter(adapter)
        spinner_page_count!!.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    adapterView: AdapterView<*>?,
                    view: View?,
                    i: Int,
                    l: Long
                ) {
                    // Spinner position i matches page i because the labels are added in page
                    // order.
                    mViewPager!!.setCurrentItem(i)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }

        if (mViewPager != null) {
            mViewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // The pager index is 0-based, so index 2 shows "3"; the label updates
                    // continuously while scrolling, not only when a page settles.
                    val pos = position + 1
                    tvPageNoss!!.setText(pos.toString())
                }

                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageSelected(position: Int) {}
            })
        }

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Loads pages 1..Count and then builds the labels; with a Count of 0 both ranges are empty and
     * the pager gets an empty list.
     */
    fun setAdapter() {
        var f: File?
        bmp_images.clear()
        for (j in 1..Count!!) {
            val images = j.toString() + ""
            try {
                val directory = ContextWrapper(applicationContext).getDir("imageDir", MODE_PRIVATE)
                f = File(directory, "$images.jpg")
                val bitmap = BitmapFactory.decodeStream(FileInputStream(f))
                bmp_images.add(bitmap)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
        arrayListPages_count.clear()
        // The labels follow the decoded count, not Count, so they match the pager's pages.
        for (i in 1..bmp_images.size) {
            val pageNumber = i.toString()
            arrayListPages_count.add(pageNumber)
        }
        tvTotalPages!!.setText(bmp_images.size.toString())
        downloadImagesAdaper =
            Epaper_ViewPagerDownloadAdapter(this, bmp_images)
        mViewPager!!.setAdapter(downloadImagesAdaper)
        dot1!!.setViewPager(mViewPager!!)
        // Closes the dialog that was opened at the end of init().
        mProgressDialog!!.dismiss()



    }

    fun init() {
        mViewPager = findViewById<View>(R.id.viewPagerMain) as ViewPager?

        spinner_page_count = findViewById<View>(R.id.page_count) as Spinner?
        spinner_page_count!!.setPrompt("Select Page")
        _rlPageNo = findViewById<View>(R.id.rlPageNo) as LinearLayout

        dot1 = findViewById<View>(R.id.dot1123) as DotsIndicator?
        CitynameToolbar = findViewById<View>(R.id.Cityname) as TextView?
        backarrow = findViewById<View>(R.id.backarrow) as ImageButton?
        rlnext = findViewById<View>(R.id.rlNext) as RelativeLayout?
        rlPrevious = findViewById<View>(R.id.rlPrevious) as RelativeLayout?
        tvPageNoss = findViewById<View>(R.id.tvPageNo123) as TextView?
        tvTotalPages = findViewById<View>(R.id.tvTotalPages) as TextView?
        _rlPageNo!!.setOnClickListener { spinner_page_count!!.performClick() }
        val i = intent
        // count_list arrives as a string and is parsed into Count below.
        var _countList = i.getStringExtra("count_list")
        val _iscity = i.getStringExtra("Cityname")
        // The incoming extras are saved before the fallback check; a missing or empty count
        // leaves the stored one in place.
        if (!_countList.isNullOrEmpty()) Controller.instance!!.saveStringShareperference("count_list", _countList)
        Controller.instance!!.saveStringShareperference("download_Cityname", _iscity)
        // Both the type and the full-date extras are required, and the !! throws if the intent
        // lacks either one.
        _Epaper_type = i.getStringExtra("_Epaper_type")!!
        val _Epaper_Fulldate = i.getStringExtra("_Epaper_Fulldate")!!
        // The toolbar title and the three download keys are set only when a city name was passed,
        // whereas the city key above is written even when it is null.
        if (_iscity != null) {
            CitynameToolbar!!.setText(_iscity)
            savedata(_iscity, _Epaper_type, _Epaper_Fulldate)
        }
        backarrow!!.setOnClickListener { v: View? -> finish() }
        // Falls back to the value stored by an earlier launch; if neither exists, or the text is
        // not a number, the conversion below throws.
        if (_countList == null || _countList.length == 0) {
            _countList = Controller.instance!!.getStringShareperference("count_list")
        }
        Count = _countList!!.toInt()
        mProgressDialog = ProgressDialog(this)
        mProgressDialog!!.setTitle("Please  wait")
        mProgressDialog!!.setMessage("Downloading Epaper ")
        mProgressDialog!!.show()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Stores the city, edition type and full date under the download keys, overwriting the values
     * from any earlier download.
     */
    fun savedata(_iscity: String, _Epaper_type: String, _Epaper_Fulldate: String) {
        Controller.instance!!.saveStringShareperference("citynameDownload", _iscity)
        Controller.instance!!.saveStringShareperference("typenameDownload", _Epaper_type)
        Controller.instance!!.saveStringShareperference("full_dateDownload", _Epaper_Fulldate)
    }
}
