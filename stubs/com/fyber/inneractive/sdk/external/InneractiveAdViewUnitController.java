/*
 * Stand-in for the Fyber Marketplace (DT Exchange) SDK, com.fyber.inneractive.sdk.external, which no
 * registry serves: the banner (ad view) unit. bindView puts a plain
 * grey 320x50 dp placeholder into the container, which reports the impression once it is on screen.
 * No network.
 */
package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListenerWithImpressionData eventsListener;
    private int adContentWidth;
    private int adContentHeight;

    public InneractiveAdViewEventsListenerWithImpressionData getEventsListener() {
        return eventsListener;
    }

    public void setEventsListener(InneractiveAdViewEventsListenerWithImpressionData eventsListener) {
        this.eventsListener = eventsListener;
    }

    public void bindView(ViewGroup container) {
        float density = container.getResources().getDisplayMetrics().density;
        adContentWidth = (int) (320 * density);
        adContentHeight = (int) (50 * density);
        View placeholder = new View(container.getContext());
        placeholder.setBackgroundColor(Color.LTGRAY);
        container.addView(placeholder, new ViewGroup.LayoutParams(adContentWidth, adContentHeight));
        InneractiveAdSpot spot = adSpot;
        InneractiveAdViewEventsListenerWithImpressionData listener = eventsListener;
        if (listener == null) return;
        placeholder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                listener.onAdImpression(spot);
                listener.onAdImpression(spot, new ImpressionData(null));
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    public int getAdContentWidth() {
        return adContentWidth;
    }

    public int getAdContentHeight() {
        return adContentHeight;
    }
}
