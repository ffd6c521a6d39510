/*
 * Holds one parsed VAST ad and flattens it into a Parcel that VastAdCreator reads back field by
 * field. Optional parts are preceded by a 1/0 presence flag and lists by their size, so the reader
 * must follow the same order.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

data class VastAd(
    val id: String,
    val adSystem: String,
    val vastAdTagUrl: String?,
    val adTitle: String,
    val impressions: MutableList<Impression2>,
    val errorUrls: MutableList<String>,
    val linear: Linear?,
    var icons: MutableList<Icon>,
    var companionAds: MutableList<CompanionAd>,
    var clickThroughUrl: String?,
    val clickTrackingUrls: MutableList<String>,
    var adVerificationUrls: MutableList<Verification>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(adSystem)
        dest.writeString(vastAdTagUrl)
        dest.writeString(adTitle)
        dest.writeInt(impressions.size)
        // Each impression is written as its id then its url string, not through a nested
        // writeToParcel.
        impressions.forEach { impression ->
            dest.writeString(impression.id)
            dest.writeString(impression.url)
        }
        dest.writeStringList(errorUrls)
        // Writes flag 1 then the nested Linear, or just 0 when there is no linear creative.
        linear?.let {
            dest.writeInt(1)
            linear.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(icons.size)
        icons.forEach { icon ->
            icon.writeToParcel(dest, flags)
        }
        dest.writeInt(companionAds.size)
        companionAds.forEach { companionAd ->
            companionAd.writeToParcel(dest, flags)
        }
        dest.writeString(clickThroughUrl)
        dest.writeStringList(clickTrackingUrls)
        // A null list writes only 0; otherwise 1, the count, then vendor, jsResource and params
        // per verification, so two entries give 1, 2 and six strings.
        adVerificationUrls?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { verification ->
                dest.writeString(verification.vendor)
                dest.writeString(verification.jsResource)
                dest.writeString(verification.params)
            }
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VastAd> = VastAdCreator()
    }
}
