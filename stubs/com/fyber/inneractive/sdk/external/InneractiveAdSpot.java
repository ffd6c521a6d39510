/*
 * Stand-in for the Fyber Marketplace (DT Exchange) SDK, com.fyber.inneractive.sdk.external, which no
 * registry serves: an ad spot. requestAd answers on the main thread
 * with a plain test ad (an empty spot id fails with INVALID_INPUT); destroy makes it not ready.
 * No network.
 */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private RequestListener requestListener;
    private InneractiveUnitController selectedUnitController;
    private boolean ready;

    public void addUnitController(InneractiveUnitController controller) {
        controller.adSpot = this;
        selectedUnitController = controller;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return selectedUnitController;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    public void setRequestListener(RequestListener requestListener) {
        this.requestListener = requestListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (requestListener == null) return;
            if (request.getSpotId() == null || request.getSpotId().isEmpty()) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.INVALID_INPUT);
            } else {
                ready = true;
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public void destroy() {
        ready = false;
    }
}
