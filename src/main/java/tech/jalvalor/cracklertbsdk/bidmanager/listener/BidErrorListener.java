package tech.jalvalor.cracklertbsdk.bidmanager.listener;

import tech.jalvalor.cracklertbsdk.bidmanager.error.BidNetworkError;

public interface BidErrorListener {
    /**
     * Has a single abstract method, so a lambda can implement it.
     */
    void onBidFailed(BidNetworkError error);
}
