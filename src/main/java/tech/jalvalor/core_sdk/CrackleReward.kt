package tech.jalvalor.core_sdk

/** The reward a rewarded ad grants: an amount and its label. */
data class CrackleReward(val amount: Int = 1, val label: String = "crackle-reward")
