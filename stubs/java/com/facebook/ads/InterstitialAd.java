package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Facebook Audience Network's InterstitialAd. Every load fills on the next run of
 * the main looper; a show uses the ad up, logs it and is dismissed on the next run of the main
 * looper.
 */
public class InterstitialAd implements Ad {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                // Always fills; Audience Network may call onError instead, and also sends
                // onLoggingImpression.
                if (adListener != null) {
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("FacebookAds", "Showing interstitial " + placementId);
        adListener.onInterstitialDisplayed(this);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                adListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
    }
}
