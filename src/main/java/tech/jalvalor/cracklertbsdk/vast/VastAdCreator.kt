/*
 * Rebuilds a VastAd from a Parcel, reading each field in the order VastAd.writeToParcel wrote it.
 * Counts drive the loops for impressions, icons, companion ads and verifications, and 0 flags
 * restore null for the linear and verification list.
 */
package tech.jalvalor.cracklertbsdk.vast

import android.os.Parcel
import android.os.Parcelable

internal class VastAdCreator : Parcelable.Creator<VastAd> {
    override fun createFromParcel(source: Parcel): VastAd {
        // id, adSystem and adTitle are non-null, so a null in the parcel for any of them throws a
        // NullPointerException here.
        val id = source.readString()!!
        val adSystem = source.readString()!!
        // The tag URL may be null, matching the nullable vastAdTagUrl.
        val vastUrl = source.readString()
        val adTitle = source.readString()!!
        val impressionCount = source.readInt()
        val impressions = mutableListOf<Impression2>()
        repeat(impressionCount) {
            impressions.add(Impression2.CREATOR.createFromParcel(source))
        }
        val errorUrls = source.createStringArrayList()!!
        // Only a flag of exactly 0 means absent; any other value, such as the 1 written by VastAd,
        // makes the nested Linear be read next.
        val linearIsNull = source.readInt() == 0
        val linear = if (linearIsNull) {
            null
        } else {
            Linear.CREATOR.createFromParcel(source)
        }
        val iconCount = source.readInt()
        val icons = mutableListOf<Icon>()
        repeat(iconCount) {
            icons.add(Icon.CREATOR.createFromParcel(source))
        }
        val companionAdCount = source.readInt()
        val companionAds = mutableListOf<CompanionAd>()
        repeat(companionAdCount) {
            companionAds.add(CompanionAd.CREATOR.createFromParcel(source))
        }
        val clickThroughUrl = source.readString()
        val clickTrackingUrls = source.createStringArrayList()!!
        // Same flag scheme: 0 gives a null list, otherwise a count follows and that many
        // verifications are read.
        val adVerificationUrlsIsNull = source.readInt() == 0
        val adVerificationUrls = if (adVerificationUrlsIsNull) {
            null
        } else {
            val verificationCount = source.readInt()
            val verifications = mutableListOf<Verification>()
            repeat(verificationCount) {
                verifications.add(Verification.CREATOR.createFromParcel(source))
            }
            verifications
        }

        return VastAd(
            id = id,
            adSystem = adSystem,
            vastAdTagUrl = vastUrl,
            adTitle = adTitle,
            impressions = impressions,
            errorUrls = errorUrls,
            linear = linear,
            icons = icons,
            companionAds = companionAds,
            clickThroughUrl = clickThroughUrl,
            clickTrackingUrls = clickTrackingUrls,
            adVerificationUrls = adVerificationUrls
        )
    }

    override fun newArray(size: Int): Array<VastAd?> = arrayOfNulls(size)
}
