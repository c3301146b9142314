package com.heyzap.sdk.ads;

import android.app.Activity;

/** Stand-in for Fyber's (Heyzap's) VideoAd, with its own fetched tags and listener. */
public class VideoAd {

    static final Placements PLACEMENTS = new Placements("video");

    public static void fetch(String tag) {
        PLACEMENTS.fetch(tag);
    }

    public static boolean isAvailable(String tag) {
        return PLACEMENTS.isAvailable(tag);
    }

    /**
     * The activity is ignored in this stub, unlike Heyzap, which displays the video over it.
     */
    public static void display(Activity activity, String tag) {
        PLACEMENTS.display(tag);
    }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener statusListener) {
        PLACEMENTS.setOnStatusListener(statusListener);
    }
}
