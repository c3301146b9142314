package com.heyzap.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the Fyber stand-in: the fetched tags and the status listener of one ad type. Every
 * fetch fills on the next run of the main looper; a display uses the tag up, logs it and is
 * hidden on the next run of the main looper.
 */
class Placements {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adType;
    private final Set<String> availableTags = new HashSet<>();
    private HeyzapAds.OnStatusListener statusListener;

    Placements(String adType) {
        this.adType = adType;
    }

    void clear() {
        availableTags.clear();
    }

    void setOnStatusListener(HeyzapAds.OnStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    void fetch(final String tag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Always fills; Fyber may call onFailedToFetch instead.
                availableTags.add(tag);
                if (statusListener != null) {
                    statusListener.onAvailable(tag);
                }
            }
        });
    }

    boolean isAvailable(String tag) {
        return availableTags.contains(tag);
    }

    void display(final String tag) {
        if (!availableTags.remove(tag)) {
            return;
        }
        Log.i("Fyber", "Showing " + adType + " " + tag);
        statusListener.onShow(tag);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                statusListener.onHide(tag);
            }
        });
    }
}
