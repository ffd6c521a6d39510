package tech.jalvalor.cracklertbsdk.core.domain.utils

import tech.jalvalor.cracklertbsdk.AdError

/**
 * The errors a banner reports before it asks for a bid.
 */
internal object ErrorCodes {
    /**
     * Negative codes mark checks that fail before any bid is requested.
     */
    val sdkNotInitialized = AdError(-1, "SDK is not initialized")
    val adUnitMissing = AdError(-2, "Ad unit is missing")
    val adSizesMissing = AdError(-3, "Ad sizes are missing")
}
