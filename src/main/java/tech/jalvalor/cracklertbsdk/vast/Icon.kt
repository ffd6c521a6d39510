/*
 * Holds one icon's program, size, position, image resource, media type and click URLs, and makes
 * it Parcelable so it can travel in an Intent or Bundle. writeToParcel defines the stored field
 * order, and CREATOR supplies the factory Android uses to rebuild it.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains the data for a single `<Icon>` element.
 */
data class Icon(
    val program: String,
    val width: String,
    val height: String,
    val xPosition: String,
    val yPosition: String,
    var staticResourceUrl: String?,
    var mimeType: String,
    val clickTrackingUrls: MutableList<String>,
    var clickThroughUrl: String?,
) : Parcelable {

    override fun describeContents(): Int { return 0 }

    override fun toString(): String {
        return "Icon(" +
            "program=$program, " +
            "width=$width, " +
            "height=$height, " +
            "xPosition=$xPosition, " +
            "yPosition=$yPosition, " +
            "staticResourceUrl=$staticResourceUrl, " +
            "mimeType=$mimeType, " +
            "clickTrackingUrls=$clickTrackingUrls, " +
            "clickThroughUrl=$clickThroughUrl)"
    }

    /**
     * The tracking list sits between single strings, so a reader must take strings and the list in
     * this interleaved order. Moving any line shifts every later field and misreads the rest.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(program)
        out.writeString(width)
        out.writeString(height)
        out.writeString(xPosition)
        out.writeString(yPosition)
        out.writeString(staticResourceUrl)
        out.writeString(mimeType)
        out.writeStringList(clickTrackingUrls)
        out.writeString(clickThroughUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Icon> = IconCreator()
    }
}
