package com.heyzap.sdk.ads;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Fyber's (Heyzap's) HeyzapAds. A start begins with no placement fetched; the test
 * screen is the stand-in TestActivity.
 */
public class HeyzapAds {

    /** Start flag for builds distributed on the Amazon store. */
    public static final int AMAZON = 4;

    public interface OnStatusListener {

        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    public static void start(String publisherId, Activity activity) {
        start(publisherId, activity, 0);
    }

    public static void start(String publisherId, Activity activity, int flags) {
        InterstitialAd.PLACEMENTS.clear();
        VideoAd.PLACEMENTS.clear();
        Log.i("Fyber", "Started with publisher id " + publisherId + ", flags " + flags);
    }

    public static void startTestActivity(Activity activity) {
        activity.startActivity(new Intent(activity, TestActivity.class));
    }
}
