/*
 * Holds a VAST linear creative and flattens it into an Android Parcel that LinearCreator reads
 * back in the same field order.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

data class Linear(
    var duration: String,
    var mediaFiles: MutableList<MediaFile>,
    var skipOffset: Int,
    val trackingEvents: MutableMap<String, MutableList<String>>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(duration)
        // The count goes first so the reader knows how many nested MediaFile records follow.
        dest.writeInt(mediaFiles.size)
        mediaFiles.forEach { mediaFile ->
            mediaFile.writeToParcel(dest, flags)
        }
        skipOffset?.let {
            dest.writeInt(skipOffset)
        }
        trackingEvents?.let {
            // Writes the entry count, then each key followed by its string list; one "start" entry
            // writes 1, "start", then its list.
            dest.writeInt(trackingEvents.size)
            it.forEach { entry ->
                dest.writeString(entry.key)
                dest.writeStringList(entry.value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Linear> = LinearCreator()
    }
}
