/*
 * Stand-in for the Fyber Marketplace (DT Exchange) SDK, com.fyber.inneractive.sdk.external, which no
 * registry serves: the events of a full-screen unit.
 */
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullscreenAdEventsListenerWithImpressionData extends InneractiveUnitController.EventsListener {
    void onAdImpression(InneractiveAdSpot adSpot, ImpressionData impressionData);

    void onAdDismissed(InneractiveAdSpot adSpot);
}
