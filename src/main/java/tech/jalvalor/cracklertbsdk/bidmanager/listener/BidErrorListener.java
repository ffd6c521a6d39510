package tech.jalvalor.cracklertbsdk.bidmanager.listener;

import tech.jalvalor.cracklertbsdk.bidmanager.error.BidNetworkError;
import tech.jalvalor.cracklertbsdk.core.data.network.model.response.BidResponse;

public interface BidErrorListener {
    /**
     * A bid that failed, whatever the cause.
     */
    void onBidFailed(BidNetworkError error);

    /** A bid the server answered with. */
    void onBidSucceeded(BidResponse response);
}
