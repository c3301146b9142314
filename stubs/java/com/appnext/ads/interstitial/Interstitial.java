package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;

/**
 * Stand-in for Appnext's Interstitial. Every load fills on the next run of the main looper; a show
 * uses the ad up, logs it and is closed on the next run of the main looper; a show before a fill
 * is an error.
 */
public class Interstitial {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private OnAdClosed onAdClosed;
    private OnAdError onAdError;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public void setOnAdErrorCallback(OnAdError onAdError) {
        this.onAdError = onAdError;
    }

    public void loadAd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Always fills; Appnext can instead report adError.
                loaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        if (!loaded) {
            onAdError.adError("Ad not loaded: " + placementId);
            return;
        }
        loaded = false;
        Log.i("Appnext", "Showing interstitial " + placementId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onAdClosed.onAdClosed();
            }
        });
    }
}
