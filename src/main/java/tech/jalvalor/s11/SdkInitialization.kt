/*
 * A ContentProvider whose only work is its onCreate side effect, which adds VungleSsp to
 * AdManager.ssps under key "11". The system creates declared providers at app start, before
 * Application.onCreate. All data methods are inert.
 */
package tech.jalvalor.s11

import adapter.vungle.VungleSsp
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import tech.jalvalor.core_sdk.core.AdManager

class SdkInitialization : ContentProvider() {

    override fun onCreate(): Boolean {
        // Copies the map, adds the entry and reassigns, so other entries are kept and an existing
        // "11" entry is replaced.
        AdManager.ssps = AdManager.ssps.toMutableMap().apply {
            this["11"] = VungleSsp
        }
        // Returning true tells the system the provider loaded.
        return true
    }

    /**
     * The data operations are stubs that change nothing and return zero or null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

}
