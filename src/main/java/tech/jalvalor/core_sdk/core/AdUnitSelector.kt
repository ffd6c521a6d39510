/*
 * Chooses how an ad unit is loaded and which id it uses. loadAd sends the unit's format to one of
 * several loaders. For an SSP code, getSspAdUnitIds or getSspAdUnitParams pulls comma-separated
 * ids out of the AdUnitInfo. The floor-price methods either use that flat list or split it into
 * price buckets, and pickRotatingAdUnitId rotates through the result with an index kept in
 * AdCacheManager. selectInHouseAd filters AdCacheManager.userSettings and makes a weighted random
 * pick, and failures are reported to AdFailureLogger as false, an empty string or null.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import kotlin.math.ceil
import kotlin.math.min
import tech.jalvalor.core_sdk.ads.CrackleAdLoader
import tech.jalvalor.core_sdk.ads.CrackleAdView
import tech.jalvalor.core_sdk.ads.AppOpenAdLoader
import tech.jalvalor.core_sdk.ads.CrackleInterstitialAd
import tech.jalvalor.core_sdk.ads.RewardedAdLoader2
import tech.jalvalor.core_sdk.ads.RewardedAdLoader
import tech.jalvalor.core_sdk.firstStackTraceLines

class AdUnitSelector {

    companion object {
        /**
         * Formats that share a loader are grouped in one branch, and the format is passed on as a
         * one-element list. Formats that match no branch are ignored.
         */
        fun loadAd(adUnitInfo: AdUnitInfo, context: Context) {
            val format = toAdFormat(adUnitInfo.a)

            when (format) {
                is AdFormat.U, is AdFormat.AU, is AdFormat.RU, is AdFormat.CU, is AdFormat.LU, is AdFormat.LeU -> {
                    CrackleAdLoader.loaderRegistry.loadUnifiedAdsDefault(context, listOf(format), adUnitInfo)
                }

                is AdFormat.N -> {
                    CrackleAdLoader.loaderRegistry.loadBannerAds(context, adUnitInfo)
                }

                is AdFormat.I -> {
                    CrackleInterstitialAd.loadAd(context, adUnitInfo)
                }

                is AdFormat.AO -> {
                    AppOpenAdLoader.loadAdWithDefaults(context, adUnitInfo)
                }

                is AdFormat.R -> {
                    RewardedAdLoader2.loadAd(context, adUnitInfo)
                }

                is AdFormat.RI -> {
                    RewardedAdLoader.loadRewardedAd(context, adUnitInfo)
                }

                is AdFormat.B, is AdFormat.AB, is AdFormat.RB, is AdFormat.CB, is AdFormat.LB, is AdFormat.LeB -> {
                    CrackleAdView.helper.loadAdWithDefaults(context, listOf(format), adUnitInfo)
                }

                else -> Unit
            }
        }

        /**
         * Tells whether selectFloorPriceAdUnit can have an id for this floor. Codes outside the
         * secondary list only need a non-empty id list. Secondary codes need the bucket capacity
         * in cents to reach the floor in cents: 6 ids with total 2 and block 50 give 3 buckets and
         * 150 cents, so a floor of 1.20 passes and 1.60 fails.
         */
        fun hasFloorPriceAdUnit(
            crackleUnitInfo: AdUnitInfo,
            sspName: String,
            floorPrice: Double
        ): Boolean {
            try {
                if (sspName !in CodeLists.SECONDARY_CODES) {
                    return getSspAdUnitIds(sspName, crackleUnitInfo).isNotEmpty()
                }
                val (adUnitsCsv, block, total) = getSspAdUnitParams(sspName, crackleUnitInfo)
                val ids = adUnitsCsv.split(",").filter { it.isNotEmpty() }
                if (ids.isEmpty()) return false
                val bucketCount = ids.size / total
                // Subtracting 1e-9 before ceil stops float error from adding a cent, since 1.1 *
                // 100 is slightly above 110 and would otherwise round up to 111. If total exceeds
                // the id count, bucketCount is 0, and only a floor of 0 or less passes.
                return bucketCount * block >= ceil(floorPrice * 100 - 1e-9).toInt()
            } catch (e: Throwable) {
                AdFailureLogger.reportAdFailure(
                    e.firstStackTraceLines(10).joinToString("\n"),
                    "IS_FLOOR_PRICE_AD_UNIT_EXCEPTION"
                )
                return false
            }
        }

        /**
         * Returns an id for the SSP, or an empty string when none fits. Capacity is checked
         * against expectedPrice, but the bucket is chosen from floorPrice.
         */
        fun selectFloorPriceAdUnit(
            crackleUnitInfo: AdUnitInfo,
            sspName: String,
            floorPrice: Double,
            expectedPrice: Double
        ): String {
            try {
                if (sspName !in CodeLists.SECONDARY_CODES) {
                    val ids = getSspAdUnitIds(sspName, crackleUnitInfo)
                    return if (ids.isEmpty()) "" else pickRotatingAdUnitId(
                        crackleUnitInfo,
                        sspName,
                        ids
                    )
                }

                val (adUnitsCsv, block, total) = getSspAdUnitParams(sspName, crackleUnitInfo)
                val ids = adUnitsCsv.split(",").filter { it.isNotEmpty() }
                if (ids.isEmpty()) return ""

                // Ids are grouped in buckets of `total` entries, each bucket covering `block` cents of price
                val bucketCount = ids.size / total
                val capacity = bucketCount * block
                if (capacity < ceil(expectedPrice * 100 - 1e-9).toInt()) return ""

                val effFloor = ceil(floorPrice * 100 - 1e-9)
                // With block 50 and 3 buckets, a floor of 0.75 gives ceil(75/50 - 1) = 1, so
                // bucket 1, which is ids 2 and 3 when total is 2. A floor of 2.00 gives 3, which
                // is capped to the last bucket, 2. A floor of 0 gives -1, which the next line
                // raises to bucket 0.
                val bucketIndex = min(ceil(effFloor / block - 1).toInt(), bucketCount - 1)
                val low = maxOf(bucketIndex, 0)
                val bucket = ids.subList(
                    low * total,
                    (low + 1) * total
                )

                // The rotation index is shared by every bucket under the same key, so an index
                // past this bucket's end is clamped to its last id.
                return pickRotatingAdUnitId(crackleUnitInfo, sspName, bucket)
            } catch (e: Throwable) {
                AdFailureLogger.reportAdFailure(
                    e.firstStackTraceLines(10).joinToString("\n"),
                    "GET_FLOOR_PRICE_AD_UNIT_EXCEPTION"
                )
                return ""
            }
        }

        /**
         * Returns an entry that passes every check below, picked at random in proportion to its
         * weight o, or null when no entry qualifies.
         */
        fun selectInHouseAd(crackleUnitInfo: AdUnitInfo, floorPrice: Double): InHouseInfo? {
            try {
                val nowMs = System.currentTimeMillis()
                val candidates = mutableListOf<InHouseInfo>()

                synchronized(AdCacheManager.userSettings) {
                    AdCacheManager.userSettings.entries.forEach { info ->
                        val consentOk = AdCacheManager.consentState.active == true
                        val h13Available =
                            crackleUnitInfo.h.contains("13")
                        // An entry with price k of 0 passes any floor.
                        val priceOk = info.k >= floorPrice || info.k == 0.0
                        val matchesAdUnit = crackleUnitInfo.b.contains(info.b)
                        // Both bounds are exclusive: the entry must have started before now and
                        // must end after now.
                        val timeWindowOk = info.i < nowMs && info.j > nowMs
                        if (consentOk && h13Available && priceOk && matchesAdUnit && timeWindowOk &&
                            !FrequencyCapper.isInHouseCapped(info)
                        ) {
                            candidates.add(info)
                        }
                    }
                }

                if (candidates.isEmpty()) return null
                // Weighted random pick by each candidate's weight
                val totalWeight = candidates.sumOf { it.o }
                // With weights 1 and 3, the total is 4 and r falls in [0, 4). An r up to 1 returns
                // the first candidate, and any larger r returns the second.
                val r = Math.random() * totalWeight

                var cumulative = 0
                for (inHouseInfo in candidates) {
                    cumulative += inHouseInfo.o
                    if (r <= cumulative) {
                        return inHouseInfo
                    }
                }
                return null
            } catch (e: Throwable) {
                AdFailureLogger.reportAdFailure(
                    e.firstStackTraceLines(10).joinToString("\n"),
                    "GET_IN_HOUSE_INFO_EXCEPTION"
                )
                return null
            }
        }

        /**
         * Round-robin over adUnitIds, keyed by the unit's b and the SSP name. The first call for a
         * key starts at a random index, and each call stores the next index modulo the list size.
         * For example, with 3 ids and a stored index of 2, the call returns the third id and
         * stores 0. minOf covers an index that was stored while the key held a longer list.
         */
        fun pickRotatingAdUnitId(
            crackleUnitInfo: AdUnitInfo,
            sspName: String,
            adUnitIds: List<String>
        ): String {
            val key = "${crackleUnitInfo.b}__$sspName"
            synchronized(AdCacheManager.multipleAdUnitIdIndexMap) {
                try {
                    val idx = AdCacheManager.multipleAdUnitIdIndexMap[key] ?: adUnitIds.indices.random()
                    AdCacheManager.multipleAdUnitIdIndexMap[key] = (idx + 1) % adUnitIds.size
                    return adUnitIds[minOf(idx, adUnitIds.size - 1)]
                } catch (e: Throwable) {
                    AdFailureLogger.reportAdFailure(
                        e.stackTraceToString().lineSequence().take(10).joinToString("\n"),
                        "MULTIPLE_AD_UNIT_ID_PROGRAMMATICALLY_EXCEPTION"
                    )
                    return adUnitIds[0]
                }
            }
        }

        /**
         * For a secondary code, returns the id CSV, the cents covered by each bucket, and the
         * bucket size. The bucket size is a fractional field times 100, truncated and at least 1,
         * so 0.5 gives 50 and 0 gives 1. Unknown codes give an empty CSV, which callers treat as
         * having no ids.
         */
        fun getSspAdUnitParams(
            sspName: String,
            crackleUnitInfo: AdUnitInfo
        ): Triple<String, Int, Int> {
            return when (sspName) {
                "1" -> Triple(
                    crackleUnitInfo.d,
                    crackleUnitInfo.o,
                    maxOf((crackleUnitInfo.aa * 100).toInt(), 1)
                )

                "4" -> Triple(
                    crackleUnitInfo.ah,
                    crackleUnitInfo.ai,
                    maxOf((crackleUnitInfo.ad * 100).toInt(), 1)
                )

                "6" -> Triple(
                    crackleUnitInfo.n,
                    crackleUnitInfo.p,
                    maxOf((crackleUnitInfo.ab * 100).toInt(), 1)
                )

                "11" -> Triple(
                    crackleUnitInfo.aj,
                    crackleUnitInfo.ak,
                    maxOf((crackleUnitInfo.ae * 100).toInt(), 1)
                )

                "12" -> Triple(
                    crackleUnitInfo.af,
                    crackleUnitInfo.ag,
                    maxOf((crackleUnitInfo.ac * 100).toInt(), 1)
                )

                else -> Triple("", 1, 1)
            }
        }

        /**
         * Codes 3 and 14 separate ids with a double comma. Other codes not listed here use ap and
         * fall back to b. The fallback split is not filtered, so an empty b yields a single empty
         * string.
         */
        fun getSspAdUnitIds(sspName: String, crackleUnitInfo: AdUnitInfo): List<String> {
            return when (sspName) {
                "5" -> crackleUnitInfo.e.split(",").filter { it.isNotEmpty() }

                "2" -> crackleUnitInfo.an.split(",").filter { it.isNotEmpty() }

                "3", "14" -> crackleUnitInfo.c.split(",,")
                    .filter { it.isNotEmpty() }

                else -> {
                    val ids = crackleUnitInfo.ap.split(",").filter { it.isNotEmpty() }
                    ids.ifEmpty { crackleUnitInfo.b.split(",") }
                }
            }
        }
    }
}
