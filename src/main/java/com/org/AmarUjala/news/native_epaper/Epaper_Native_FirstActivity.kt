package com.org.AmarUjala.news.native_epaper

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.native_epaper.adapters.Epaper_CampaignAdapter
import com.org.AmarUjala.news.native_epaper.interfaces.Epaper_ItemClick
import com.org.AmarUjala.news.native_epaper.model.EpaperListData
import com.org.AmarUjala.news.native_epaper.viewmodel.MainViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The e-paper's first screen (opened from Splash's EPAPER route and the home screen): lists the
 * editions of the saved city and date (prefs epaper_id, epaper_date, cityname, as the reader saves
 * them) from MainViewModel and opens the reader, Epaper_native_Second_Activity, on the tapped one.
 */
class Epaper_Native_FirstActivity : AppCompatActivity(), Epaper_ItemClick {

    private val campaignList: ArrayList<EpaperListData> = ArrayList()
    private lateinit var adapter: Epaper_CampaignAdapter
    private lateinit var mainViewModel: MainViewModel
    private var _isDate: String = ""
    private var _iscity: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epaper_first_screen)
        supportActionBar?.hide()

        val recCampaine = findViewById<RecyclerView>(R.id.recCampaine)
        // Two editions per row.
        recCampaine.layoutManager = GridLayoutManager(this, 2)
        // click reads the tapped entry from campaignList, so that list must hold what the adapter
        // shows.
        adapter = Epaper_CampaignAdapter(this, this, campaignList)
        recCampaine.adapter = adapter

        // Today's date as yyyy-MM-dd, used only when no epaper_date is saved.
        val _todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().time)
        // The !! expect Controller to be set up and the getter to return its default rather than
        // null.
        val _epaperId = Controller.instance!!.getStringShareperferenceDefaultValue("epaper_id", "5bf267f282544772ee019fce")!!
        _isDate = Controller.instance!!.getStringShareperferenceDefaultValue("epaper_date", _todayDate)!!
        _iscity = Controller.instance!!.getStringShareperferenceDefaultValue("cityname", "")!!

        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        mainViewModel.context = this
        mainViewModel.users.observe(this) { epaperList ->
            adapter.updateCampaign(epaperList.data)
        }
        // The observer is attached before refresh, so the first result reaches the adapter.
        mainViewModel.refresh(_epaperId, _isDate)
    }

    override fun click(position: Int, image: String) {
        val intent = Intent(this, Epaper_native_Second_Activity::class.java)
        // postion_Date and Fulldate carry the same saved date.
        intent.putExtra("postion_count", position)
        intent.putExtra("postion_Date", _isDate)
        intent.putExtra("Fulldate", _isDate)
        intent.putExtra("epaper_type", campaignList[position].type)
        intent.putExtra("city", _iscity)
        startActivity(intent)
    }
}
