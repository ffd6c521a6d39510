package tech.jalvalor.core_sdk

/** The banner sizes an ad view can ask for. */
sealed class AdSize {
    object BANNER : AdSize() {
        /**
         * The collapsible variants nest inside their base size but extend AdSize directly, so `is
         * AdSize.BANNER` does not match a CollapsibleBanner.
         */
        class CollapsibleBanner(val position: String) : AdSize()
    }

    object LARGE : AdSize() {
        class CollapsibleLargeBanner(val position: String) : AdSize()
    }

    object RECTANGLE : AdSize()

    object LEADERBOARD : AdSize()

    class ADAPTIVE(val width: Int) : AdSize() {
        class CollapsibleAdaptive(val width: Int, val position: String) : AdSize()
    }

    class CUSTOM(val width: Int, val height: Int) : AdSize()
}
