/*
 * Implements the web-view callback interface by holding a banner view and a bid response. Both are
 * given at construction and, being final, are never reassigned afterwards.
 */
package tech.jalvalor.cracklertbsdk.ads;

import tech.jalvalor.cracklertbsdk.core.data.network.model.response.BidResponse;
import tech.jalvalor.cracklertbsdk.core.domain.banner.webview.WebViewCallback;

public final class BannerWebViewListener implements WebViewCallback {
  public final CrackleRtbBannerView bannerView;
  public final BidResponse bidResponse;

  public BannerWebViewListener(
      final CrackleRtbBannerView bannerView, final BidResponse bidResponse) {
    this.bannerView = bannerView;
    this.bidResponse = bidResponse;
  }
}
