package com.belnevel.ads;

/**
 * Told once, on the main thread, whether the cross ad set up by AdsManager.InitialisationAds has
 * loaded or failed.
 */
public interface InitialisationAdsListener {

    void onInitialisationSuccess();

    /**
     * tag is the failing class's log tag, as CrossInterstitialAd's TAG.
     */
    void onInitialisationError(String tag, String message);
}
