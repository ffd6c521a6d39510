/*
 * Holds one companion ad's id, size, media type, static image URL and click URLs as strings, and
 * makes it Parcelable so Android can pass it between components. writeToParcel fixes the field
 * order, and CREATOR supplies the factory Android uses to read instances back.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

data class CompanionAd(
    val id: String,
    val width: String,
    val height: String,
    var mimeType: String,
    var staticResourceUrl: String?,
    var clickThroughUrl: String?,
    val clickTrackingUrls: MutableList<String>,
) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int { return 0 }

    override fun toString(): String {
        return "CompanionAd(" +
            "id=$id, " +
            "width=$width, " +
            "height=$height, " +
            "mimeType=$mimeType, " +
            "staticResourceUrl=$staticResourceUrl, " +
            "clickThroughUrl=$clickThroughUrl, " +
            "clickTrackingUrls=$clickTrackingUrls)"
    }

    /**
     * Writes six strings, then the tracking list. The nullable URLs go through writeString, which
     * accepts null. A reader must consume fields in exactly this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(width)
        out.writeString(height)
        out.writeString(mimeType)
        out.writeString(staticResourceUrl)
        out.writeString(clickThroughUrl)
        out.writeStringList(clickTrackingUrls)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanionAd> = CompanionAdCreator()
    }
}
