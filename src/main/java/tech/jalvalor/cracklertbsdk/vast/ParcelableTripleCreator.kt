/*
 * Rebuilds a Verification from three strings read in order; the first must be non-null, or `!!`
 * throws while unparcelling.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

internal class ParcelableTripleCreator : Parcelable.Creator<Verification> {
    override fun createFromParcel(parcel: Parcel): Verification {
        return Verification(parcel.readString()!!, parcel.readString(), parcel.readString())
    }

    override fun newArray(size: Int): Array<Verification?> {
        return arrayOfNulls(size)
    }
}
