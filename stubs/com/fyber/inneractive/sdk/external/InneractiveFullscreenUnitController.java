/*
 * Stand-in for the Fyber Marketplace (DT Exchange) SDK, com.fyber.inneractive.sdk.external, which no
 * registry serves: the full-screen (interstitial / rewarded) unit.
 * show() puts up nothing real: on the main thread it reports the impression (with impression data),
 * then, after the test ad's one second on screen, the reward (when a rewarded listener is set) and
 * the dismissal. A spot that is not ready enters the error state. No network.
 */
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    public interface RewardedListener {
        void onAdRewarded(InneractiveAdSpot adSpot);
    }

    private InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener;
    private RewardedListener rewardedListener;

    public void addContentController(InneractiveFullscreenVideoContentController contentController) {
    }

    public InneractiveFullscreenAdEventsListenerWithImpressionData getEventsListener() {
        return eventsListener;
    }

    public void setEventsListener(InneractiveFullscreenAdEventsListenerWithImpressionData eventsListener) {
        this.eventsListener = eventsListener;
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }

    public void show(Activity activity) {
        InneractiveAdSpot spot = adSpot;
        InneractiveFullscreenAdEventsListenerWithImpressionData listener = eventsListener;
        if (listener == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (spot == null || !spot.isReady()) {
                listener.onAdEnteredErrorState(spot, new AdDisplayError("ad not ready"));
                return;
            }
            listener.onAdImpression(spot);
            listener.onAdImpression(spot, new ImpressionData(null));
            main.postDelayed(() -> {
                if (rewardedListener != null) rewardedListener.onAdRewarded(spot);
                listener.onAdDismissed(spot);
            }, 1000);
        });
    }
}
