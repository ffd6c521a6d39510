package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a MediaFile in the order MediaFile.writeToParcel writes it.
 */
internal class MediaFileCreator : Parcelable.Creator<MediaFile> {
    /**
     * Reads must match the write order exactly; a null string fails the !! and throws.
     */
    override fun createFromParcel(source: Parcel): MediaFile = MediaFile(
        id = source.readString()!!,
        type = source.readString()!!,
        delivery = source.readString()!!,
        bitrate = source.readInt(),
        width = source.readInt(),
        height = source.readInt(),
        url = source.readString()!!
    )

    override fun newArray(size: Int): Array<MediaFile?> = arrayOfNulls(size)
}
