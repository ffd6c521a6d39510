package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads an Icon in the order Icon.writeToParcel writes it.
 */
internal class IconCreator : Parcelable.Creator<Icon> {
    /**
     * Only staticResourceUrl and clickThroughUrl may be null; any other null read throws.
     */
    override fun createFromParcel(source: Parcel): Icon = Icon(
        program = source.readString()!!,
        width = source.readString()!!,
        height = source.readString()!!,
        xPosition = source.readString()!!,
        yPosition = source.readString()!!,
        staticResourceUrl = source.readString(),
        mimeType = source.readString()!!,
        clickTrackingUrls = source.createStringArrayList()!!,
        clickThroughUrl = source.readString()
    )

    override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
}
