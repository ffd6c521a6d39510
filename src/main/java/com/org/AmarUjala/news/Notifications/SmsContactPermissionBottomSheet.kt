/*
 * Rounded bottom sheet asking the user to allow contact sharing. The turn-on button opens this
 * app's system details settings, dismisses the sheet, calls getContacts on the hosting
 * HomeActivity and logs an allowed analytics event. The not-now button dismisses the sheet and
 * logs a not-allowed event. Both events carry the session user id. Showing the sheet also notifies
 * an optional callback.
 */
package com.org.AmarUjala.news.Notifications

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.FragmentManager

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialogFragment
import com.org.AmarUjala.news.Controller
import com.org.AmarUjala.news.HomeActivity
import com.org.AmarUjala.news.R
import com.org.AmarUjala.news.Session.LoginSession

class SmsContactPermissionBottomSheet : RoundedBottomSheetDialogFragment() {

    private var callback: SmsContactDialogCallback? = null
    private lateinit var btnTurnOn: Button
    private lateinit var btnNotNow: Button
    private var mLoginSession: LoginSession? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_sms_contact_permission_bottom_sheet, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnNotNow = view.findViewById(R.id.btn_not_now)
        btnTurnOn = view.findViewById(R.id.btn_turn_on)
        // Both click handlers dereference this session with !!, so it must be created here before
        // either button can fire.
        mLoginSession = LoginSession(requireActivity())

        btnTurnOn.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Builds a package:<app id> URI, which points the details settings screen at this app.
            val uri = Uri.fromParts("package", requireActivity().packageName, null)
            intent.data = uri
            startActivity(intent)

            if (dialog != null && dialog!!.isShowing) dismiss()

            // getContacts runs on the HomeActivity that hosts this sheet.
            (requireActivity() as HomeActivity).getContacts()
            // Requires Controller.instance to be set. Uses the same event name as not-now, and the
            // label tells the two apart.
            Controller.instance!!.logAnalyticsEvent("share_contacts","share_contacts_bottomsheet_allowed",mLoginSession!!.getuserId())
        }

        btnNotNow.setOnClickListener {
            if (dialog != null && dialog!!.isShowing) dismiss()

            Controller.instance!!.logAnalyticsEvent("share_contacts","share_contacts_bottomsheet_not_allowed",mLoginSession!!.getuserId())
        }

    }

    /**
     * Runs the callback only after the base show, and only when a callback is present.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        if (callback != null) {
            callback!!.SmsContactDialogShow()
        }
    }
    interface SmsContactDialogCallback {
        fun SmsContactDialogShow()
    }
}
