package tech.jalvalor.s6

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import tech.jalvalor.core_sdk.core.AdManager

/**
 * Registered as a content provider so onCreate runs at app startup, adding the Fyber SSP ("6") to
 * the manager, the way s11's provider adds Vungle.
 */
class SdkInitialization : ContentProvider() {

    override fun onCreate(): Boolean {
        AdManager.ssps = AdManager.ssps.toMutableMap().apply {
            this["6"] = FyberSsp.getInstance()
        }
        return true
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
