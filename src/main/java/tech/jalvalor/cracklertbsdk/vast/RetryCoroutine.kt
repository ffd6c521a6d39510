package tech.jalvalor.cracklertbsdk.vast

internal class RetryCoroutine(
    private val owner: VastParser
) {
    // Keeps loading until a load succeeds or the counter reaches 5, then returns the ad.
    suspend fun run(): VastAd? {
        // Stops early at the first successful load; each failure increases wrapperDepth, so at
        // most 5 attempts start from 0, and none if it is already 5 or more.
        while (owner.wrapperDepth < 5) {
            if (owner.parseVast()) break
            owner.wrapperDepth++
        }
        return owner.ad
    }
}
