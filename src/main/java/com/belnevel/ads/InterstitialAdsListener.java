package com.belnevel.ads;

/**
 * Receives the flow of one page's ad from AdsManager: onAdsStart before an ad shows, onAdsEnd
 * when it closes, onAdsError when none could be shown or a network reported a failure.
 */
public interface InterstitialAdsListener {

    void onAdsStart();

    void onAdsEnd();

    /**
     * Order is not fixed: this may come before onAdsStart or after onAdsEnd.
     */
    void onAdsError(String tag, String message);
}
