package tech.jalvalor.cracklertbsdk.data

/**
 * The reward granted when a rewarded ad completes.
 */
data class CrackleReward(val amount: Int, val label: String)
