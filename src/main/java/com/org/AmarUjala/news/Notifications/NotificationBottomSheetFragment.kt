/*
 * Rounded bottom sheet that asks the user about notifications, using an optional web view passed
 * in through the secondary constructor. Both buttons set show_loyality_btmsheet to N in that
 * page's localStorage and then dismiss the sheet. The turn-on button also opens this app's system
 * notification settings first.
 */
package com.org.AmarUjala.news.Notifications

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialogFragment
import com.org.AmarUjala.news.AUWUtility.AUWebView
import com.org.AmarUjala.news.R

class NotificationBottomSheetFragment() : RoundedBottomSheetDialogFragment() {

    private lateinit var btnTurnOn: Button
    private lateinit var btnNotNow: Button
    /**
     * Set only by the secondary constructor. When the system recreates the fragment through the
     * no-argument constructor, this stays null and the localStorage write is skipped.
     */
    var mainUIWebViews: AUWebView? = null
    constructor(mainUIWebView: AUWebView) : this() {
        this.mainUIWebViews = mainUIWebView
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_notification_reminder, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnNotNow = view.findViewById(R.id.btn_not_now)

        btnTurnOn = view.findViewById(R.id.btn_turn_on)
        btnTurnOn.setOnClickListener {

            if(mainUIWebViews!=null){

                // A javascript: URL runs the script inside the page currently loaded in the web
                // view.
                mainUIWebViews!!.loadUrl("javascript:localStorage.setItem('show_loyality_btmsheet','N')")
            }

            // Platform action and extra that open the notification settings for this package.
            // NEW_TASK lets the settings screen start in its own task.
            val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("android.provider.extra.APP_PACKAGE", requireContext().packageName)

            startActivity(intent)
            // Dismisses only when the dialog exists and is on screen.
            if (dialog != null && dialog!!.isShowing) dismiss()
        }

        btnNotNow.setOnClickListener {
            if(mainUIWebViews!=null){
                mainUIWebViews!!.loadUrl("javascript:localStorage.setItem('show_loyality_btmsheet','N')")
            }
            if (dialog != null && dialog!!.isShowing) dismiss()
        }

    }
    companion object {
    }
}
