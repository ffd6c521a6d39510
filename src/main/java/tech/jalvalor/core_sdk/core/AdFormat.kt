/*
 * Sealed hierarchy of ad format variants, each passing a display label to the base constructor.
 * Parameterless variants are singleton objects. The rest are data classes, so they compare by
 * their field values; each holds a string p that defaults to empty, a width w, or a width w and
 * height h.
 */
package tech.jalvalor.core_sdk.core

sealed class AdFormat(
    val label: String
) {
    data class B(val p: String = "") : AdFormat("Banner")
    data class LB(val p: String = "") : AdFormat("Large Banner")
    object RB : AdFormat("Rectangle Banner")
    object LeB : AdFormat("Leaderboard Banner")
    data class AB(val w: Int, val p: String = "") : AdFormat("Adaptive Banner")
    data class CB(val w: Int, val h: Int) : AdFormat("Custom Banner")
    object I : AdFormat("Interstitial")
    object R : AdFormat("Rewarded")
    object RI : AdFormat("Rewarded Interstitial")
    object AO : AdFormat("App Open")
    object N : AdFormat("Native")
    data class U(val p: String = "") : AdFormat("Unified")
    data class LU(val p: String = "") : AdFormat("Large Unified")
    object RU : AdFormat("Rectangle Unified")
    object LeU : AdFormat("Leaderboard Unified")
    data class AU(val w: Int, val p: String = "") : AdFormat("Adaptive Unified")
    data class CU(val w: Int, val h: Int) : AdFormat("Custom Unified")
}
