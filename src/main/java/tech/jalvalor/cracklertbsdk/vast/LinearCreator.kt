/*
 * Rebuilds a Linear from a Parcel by reading duration, media files, skip offset and tracking
 * events in the order Linear.writeToParcel wrote them.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

internal class LinearCreator : Parcelable.Creator<Linear> {
    override fun createFromParcel(source: Parcel): Linear {
        // A null duration in the parcel throws a NullPointerException here.
        val duration = source.readString()!!
        val mediaFileCount = source.readInt()
        val mediaFiles = mutableListOf<MediaFile>()
        repeat(mediaFileCount) {
            mediaFiles.add(MediaFile.CREATOR.createFromParcel(source))
        }
        val skipOffset = source.readInt()
        // That many entries follow, each a key string then its list; a count of 0 leaves the map
        // empty.
        val trackingEventCount = source.readInt()
        val trackingEvents = mutableMapOf<String, MutableList<String>>()
        repeat(trackingEventCount) {
            val key = source.readString()!!
            val value = source.createStringArrayList()!!
            trackingEvents[key] = value
        }

        return Linear(
            duration = duration,
            mediaFiles = mediaFiles,
            skipOffset = skipOffset,
            trackingEvents = trackingEvents
        )
    }

    override fun newArray(size: Int): Array<Linear?> = arrayOfNulls(size)
}
