package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a CompanionAd in the order CompanionAd.writeToParcel writes it.
 */
internal class CompanionAdCreator : Parcelable.Creator<CompanionAd> {
    /**
     * Read order must match writeToParcel; the four non-null reads throw if a null was written.
     */
    override fun createFromParcel(source: Parcel): CompanionAd = CompanionAd(
        id = source.readString()!!,
        width = source.readString()!!,
        height = source.readString()!!,
        mimeType = source.readString()!!,
        staticResourceUrl = source.readString(),
        clickThroughUrl = source.readString(),
        clickTrackingUrls = source.createStringArrayList()!!
    )

    /**
     * Slots start as null until filled.
     */
    override fun newArray(size: Int): Array<CompanionAd?> = arrayOfNulls(size)
}
