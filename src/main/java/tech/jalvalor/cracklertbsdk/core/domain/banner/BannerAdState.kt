package tech.jalvalor.cracklertbsdk.core.domain.banner

/**
 * MRAID view states; toString gives the name MRAID uses (mraid.onStateChange).
 */
internal enum class BannerAdState {
    LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN;

    /**
     * Example: EXPANDED.toString() gives "expanded".
     */
    override fun toString() = name.lowercase()
}
