package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads an Impression2 in the order Impression2.writeToParcel writes it.
 */
internal class Impression2Creator : Parcelable.Creator<Impression2> {
    /**
     * Reads two non-null strings in write order; a null in either throws.
     */
    override fun createFromParcel(source: Parcel): Impression2 = Impression2(source.readString()!!, source.readString()!!)

    override fun newArray(size: Int): Array<Impression2?> = arrayOfNulls(size)
}
