/*
 * Connects the receiver's reward-video listener to the Crackle ad and reward listeners through
 * reflection. A dynamic proxy implementing the looked-up listener interface is passed to the
 * receiver's setRewardVideoListener. Every call on that proxy goes to dispatchRewardCallback,
 * which picks a Crackle callback by method name. If neither lookup yields a class, the ad listener
 * gets a load failure instead.
 */
package tech.jalvalor.mbridge

import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.video.bt.module.b.g
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import tech.jalvalor.core_sdk.AdsError
import tech.jalvalor.core_sdk.CrackleReward
import tech.jalvalor.core_sdk.listener.CrackleAdListener
import tech.jalvalor.core_sdk.listener.CrackleUserRewardListener

internal fun Any.setCustomRewardVideoListener(
    crackleAdListener: CrackleAdListener,
    crackleUserRewardListener: CrackleUserRewardListener
) {
    // Look the listener interface up by name first, falling back to the bundled class
    val listenerClass: Class<*>? = runCatching {
        Class.forName("com.mbridge.msdk.video.bt.module.orglistener.g")
    }.getOrNull()
        ?: runCatching {
            g::class.java
        }.getOrNull()
    if (listenerClass != null) {
        val listenerProxy = java.lang.reflect.Proxy.newProxyInstance(
            listenerClass.classLoader,
            arrayOf(listenerClass),
            InvocationHandler { proxy, method, args ->
                dispatchRewardCallback(crackleAdListener, crackleUserRewardListener, proxy, method, args)
            }
        )
        // The receiver must have a public setRewardVideoListener that takes exactly this
        // interface; otherwise getMethod throws, and nothing here catches it.
        javaClass.getMethod("setRewardVideoListener", listenerClass)
            .invoke(this, listenerProxy)
    } else {
        crackleAdListener.onAdFailedToLoad(AdsError(-1, "Internal Error"))
    }
}

internal fun dispatchRewardCallback(
    adCallback: CrackleAdListener,
    rewardCallback: CrackleUserRewardListener,
    proxy: Any?,
    method: Method,
    args: Array<out Any?>?
): Any? {
        // Matching is by method name only, so overloads share a branch, unlisted names do nothing,
        // and every call returns null.
        when (method.name) {
            "onAdShow" -> adCallback.onAdDisplayed()
            "onShowFail" -> {
                // The second argument is read as the message; if it is missing or not a String,
                // the error carries an empty message.
                val error = args?.getOrNull(1) as? String
                adCallback.onAdFailedToShow(AdsError(0, error.orEmpty()))
            }

            "onVideoLoadSuccess" -> adCallback.onAdLoaded()
            "onVideoLoadFail" -> {
                val error = args?.getOrNull(1) as? String
                adCallback.onAdFailedToLoad(AdsError(0, error.orEmpty()))
            }

            "onVideoAdClicked" -> adCallback.onAdClicked()
            "onAdClose" -> {
                adCallback.onAdDismissed()
                val rewardInfo = args?.getOrNull(1) as? RewardInfo
                // Dismissal is always reported first; a reward follows only for a completed view,
                // so a null RewardInfo skips it.
                if (rewardInfo?.isCompleteView == true) {
                    val amount = runCatching { rewardInfo.rewardAmount.toInt() }.getOrDefault(0)
                    rewardCallback.onUserRewarded(CrackleReward(
                        amount,
                        rewardInfo.rewardName
                    ))
                }
            }
        }
    return null
}
