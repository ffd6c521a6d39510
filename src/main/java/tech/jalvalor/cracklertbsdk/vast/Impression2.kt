/*
 * Pairs an impression id with its URL as a Parcelable. writeToParcel stores id then url, and
 * CREATOR provides the read-back factory.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

/**
 * Contains data for a single `<impression>` element.
 */
data class Impression2(
    val id: String,
    val url: String
) : Parcelable {

    override fun describeContents(): Int { return 0 }

    override fun toString(): String {
        return "Impression(" +
            "id=$id, " +
            "url=$url)"
    }

    /**
     * Both fields are non-null, so each write stores a real string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Impression2> = Impression2Creator()
    }
}
