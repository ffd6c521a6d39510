/*
 * Describes one VAST media file and writes id, type, delivery, bitrate, width, height and url to a
 * Parcel in that order; MediaFileCreator must read them back in the same order.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

data class MediaFile(
    val id: String,
    @JvmField val type: String,
    val delivery: String,
    val bitrate: Int,
    val width: Int,
    val height: Int,
    val url: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(delivery)
        dest.writeInt(bitrate)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaFile> = MediaFileCreator()
    }
}
