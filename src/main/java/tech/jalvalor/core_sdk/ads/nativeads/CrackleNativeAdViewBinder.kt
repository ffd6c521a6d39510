package tech.jalvalor.core_sdk.ads.nativeads

/** Which views of the app's native ad layout show which asset; -1 where the layout has none. */
class CrackleNativeAdViewBinder private constructor(builder: Builder) {
    /**
     * Values are fixed when the binder is built; the binder has no setters.
     */
    val layoutResourceId: Int = builder.layoutResourceId
    val headlineTextViewId: Int = builder.headlineTextViewId
    val bodyTextViewId: Int = builder.bodyTextViewId
    val advertiserTextViewId: Int = builder.advertiserTextViewId
    val iconImageViewId: Int = builder.iconImageViewId
    val mediaContentViewGroupId: Int = builder.mediaContentViewGroupId
    val optionsContentViewGroupId: Int = builder.optionsContentViewGroupId
    val starRatingContentViewGroupId: Int = builder.starRatingContentViewGroupId
    val callToActionButtonId: Int = builder.callToActionButtonId

    class Builder(internal val layoutResourceId: Int) {
        internal var headlineTextViewId: Int = -1
        internal var bodyTextViewId: Int = -1
        internal var advertiserTextViewId: Int = -1
        internal var iconImageViewId: Int = -1
        internal var mediaContentViewGroupId: Int = -1
        internal var optionsContentViewGroupId: Int = -1
        internal var starRatingContentViewGroupId: Int = -1
        internal var callToActionButtonId: Int = -1

        /**
         * Each setter returns the builder so calls chain, and the last value set for a field wins.
         */
        fun setHeadlineTextViewId(id: Int) = apply { headlineTextViewId = id }
        fun setBodyTextViewId(id: Int) = apply { bodyTextViewId = id }
        fun setAdvertiserTextViewId(id: Int) = apply { advertiserTextViewId = id }
        fun setIconImageViewId(id: Int) = apply { iconImageViewId = id }
        fun setMediaContentViewGroupId(id: Int) = apply { mediaContentViewGroupId = id }
        fun setOptionsContentViewGroupId(id: Int) = apply { optionsContentViewGroupId = id }
        fun setStarRatingContentViewGroupId(id: Int) = apply { starRatingContentViewGroupId = id }
        fun setCallToActionButtonId(id: Int) = apply { callToActionButtonId = id }
        /**
         * The binder copies the builder's values, so later setter calls do not change a binder
         * already built.
         */
        fun build() = CrackleNativeAdViewBinder(this)
    }
}
