/*
 * Parcelable holder for one ad verification entry; writeToParcel writes vendor, jsResource and
 * params in that order, so ParcelableTripleCreator must read them back in the same order.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

data class Verification(
    val vendor: String,
    var jsResource: String?,
    var params: String?
)
    : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(vendor)
        out.writeString(jsResource)
        out.writeString(params)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Verification> = ParcelableTripleCreator()
    }
}
