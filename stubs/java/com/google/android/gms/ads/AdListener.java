package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdListener: told when an interstitial is closed. */
public class AdListener {

    /**
     * Only onAdClosed; the real class also reports loads and failures.
     */
    public void onAdClosed() {
    }
}
