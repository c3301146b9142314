/*
 * Loads and shows full-screen interstitial ads from several ad SDKs for three app moments
 * (entrance, leaving settings, exit), and opens store rating, sharing and more-apps screens.
 * InitialisationAds must run first: it starts every SDK, creates two sets of AdMob, Facebook and
 * Appnext interstitials, and fetches Heyzap interstitial and video ads for each of the three tags.
 * Each show method then attaches callbacks that forward close and error events to the caller's
 * InterstitialAdsListener. It shows the first ready ad in a fixed order and falls back to the
 * house cross-promotion ad when none is ready. All ad objects live in static fields shared by
 * every caller, and testAds lets a tester force one network for one page.
 */
package com.belnevel.ads.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.VideoAd;
import com.belnevel.ads.InitialisationAdsListener;
import com.belnevel.ads.InterstitialAdsListener;
import com.belnevel.ads.R;
import com.belnevel.ads.cross_ads.initialisation.CrossInterstitialAd;

public class AdsManager {

    /**
     * Placement tags for Heyzap interstitial and video ads; each show method fetches, checks and
     * displays only its own tag, so ads loaded for one moment are not consumed by another.
     */
    private static final String INTERSTITIAL_ENTRANCE = "entrance";
    private static final String INTERSTITIAL_LEAVING_SETTINGS = "leaving-settings";
    private static final String INTERSTITIAL_EXIT = "exit";

    /**
     * Set 1, used only by the entrance page; these stay null until InitialisationAds runs, which
     * is why showAdsEntrance null-checks them.
     */
    private static AdRequest adMobRequestInterstitial_1;
    private static InterstitialAd adMobInterstitial_1;
    @SuppressLint("StaticFieldLeak") private static com.facebook.ads.InterstitialAd facebookInterstitial_1;
    private static Interstitial appnextInterstitial_1;

    /**
     * Set 2, used only by the leaving-settings page; its listeners start a new load after each
     * close, so the page can show an ad again later.
     */
    private static InterstitialAd adMobInterstitial_2;
    private static AdRequest adMobRequestInterstitial_2;
    @SuppressLint("StaticFieldLeak") private static com.facebook.ads.InterstitialAd facebookInterstitial_2;
    private static Interstitial appnextInterstitial_2;

    /**
     * Must be called before any show or test method. Every load and fetch here is asynchronous, so
     * until a load finishes isLoaded, isAdLoaded and isAvailable return false, and a show call
     * right afterwards falls through to later networks or the cross ad. A second call replaces
     * every static ad object with a new one and starts fresh loads.
     */
    public static void InitialisationAds(final Activity activity, String crossAdsId, final InitialisationAdsListener listener) {


        // The AdMob SDK is started with the app id from resources before any AdMob interstitial is
        // created below.
        MobileAds.initialize(activity,  activity.getResources().getString(R.string.admob_app_id));


        // The isForGooglePlay resource flag picks the store variant; openRate, openShare and
        // openMoreApps branch on the same flag.
        if (activity.getResources().getBoolean(R.bool.isForGooglePlay)) {
            HeyzapAds.start(activity.getResources().getString(R.string.fyber_publisher_id), activity);
        } else {
            // builds outside Google Play start Fyber with its Amazon flag
            HeyzapAds.start(activity.getResources().getString(R.string.fyber_publisher_id), activity, HeyzapAds.AMAZON);
        }


        // Appnext is initialised before either Appnext Interstitial object is constructed.
        Appnext.init(activity);


        // The initialisation listener is passed only to the cross-ad setup; the network loads
        // below report nothing to it.
        CrossInterstitialAd.init(activity, crossAdsId, listener);

        // Entrance set: one AdMob, one Facebook and one Appnext interstitial, plus Heyzap fetches
        // for the entrance tag.
        adMobInterstitial_1 = new InterstitialAd(activity);
        adMobInterstitial_1.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_1));
        // A new AdRequest is built for each load; the request is kept in a static field alongside
        // its ad.
        adMobRequestInterstitial_1 = new AdRequest.Builder().build();
        adMobInterstitial_1.loadAd(adMobRequestInterstitial_1);

        facebookInterstitial_1 = new com.facebook.ads.InterstitialAd(activity, activity.getResources().getString(R.string.facebook_interstitial_1));
        facebookInterstitial_1.loadAd();

        // Heyzap interstitial and video ads are fetched separately for the same tag, giving
        // showAdsEntrance two independent Heyzap candidates.
        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_ENTRANCE);

        VideoAd.fetch(INTERSTITIAL_ENTRANCE);

        // Both Appnext instances use the same placement id, but they are separate objects, so each
        // page keeps its own loaded ad.
        appnextInterstitial_1 = new Interstitial(activity, activity.getResources().getString(R.string.appnext_placement_id));
        appnextInterstitial_1.loadAd();



        // Leaving-settings set: mirrors the entrance set with the second AdMob and Facebook unit
        // ids and the leaving-settings Heyzap tag.
        adMobInterstitial_2 = new InterstitialAd(activity);
        adMobInterstitial_2.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_2));
        adMobRequestInterstitial_2 = new AdRequest.Builder().build();
        adMobInterstitial_2.loadAd(adMobRequestInterstitial_2);

        facebookInterstitial_2 = new com.facebook.ads.InterstitialAd(activity, activity.getResources().getString(R.string.facebook_interstitial_2));
        facebookInterstitial_2.loadAd();

        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_LEAVING_SETTINGS);

        VideoAd.fetch(INTERSTITIAL_LEAVING_SETTINGS);

        appnextInterstitial_2 = new Interstitial(activity, activity.getResources().getString(R.string.appnext_placement_id));
        appnextInterstitial_2.loadAd();



        // The exit moment uses Heyzap only; no AdMob, Facebook or Appnext objects exist for it.
        com.heyzap.sdk.ads.InterstitialAd.fetch(INTERSTITIAL_EXIT);

        VideoAd.fetch(INTERSTITIAL_EXIT);

    }

    /**
     * Attaches this caller's listener to every entrance-page network, then shows the first ready
     * ad in this order: AdMob, Facebook, Heyzap interstitial, Heyzap video, Appnext. The caller
     * gets onAdsStart only when a network ad is shown; when none is ready it gets onAdsError and
     * the cross ad instead.
     */
    public static void showAdsEntrance(final InterstitialAdsListener listener, Activity activity) {

        // Listeners are attached before any show call so the close callback reaches this caller.
        // Each call replaces the previously attached listener, so only the latest caller hears
        // about closes.
        setAdListenerAdMobInterstitial_1(listener);

        setAdListenerFacebookInterstitial_1(listener);

        // The Heyzap status listeners are global across all tags, so this also redirects callbacks
        // for ads fetched under the other two tags to this listener.
        setAdListenerFyberGlobal(listener, activity);

        setAdListenerAppnextInterstitial_1(listener);


        // Example: if the AdMob ad is still loading but the Facebook ad is loaded, the first test
        // fails, the Facebook branch runs, onAdsStart fires once and only the Facebook ad is
        // shown.
        if (adMobInterstitial_1 != null && adMobInterstitial_1.isLoaded()) {
            listener.onAdsStart();
            adMobInterstitial_1.show();
        } else if (facebookInterstitial_1 != null && facebookInterstitial_1.isAdLoaded()) {
            listener.onAdsStart();
            facebookInterstitial_1.show();
        } else if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_ENTRANCE)) {
            listener.onAdsStart();
            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_ENTRANCE);
        } else if (VideoAd.isAvailable(INTERSTITIAL_ENTRANCE)) {
            listener.onAdsStart();
            VideoAd.display(activity, INTERSTITIAL_ENTRANCE);
        } else if (appnextInterstitial_1 != null && appnextInterstitial_1.isAdLoaded()) {
            listener.onAdsStart();
            appnextInterstitial_1.showAd();
        } else {
            // The error is reported before the cross ad is shown, so in this case the caller
            // receives onAdsError even though the cross ad is shown.
            listener.onAdsError("AdsManager-Page 1", "No live ads is available, showing cross ad!");
            CrossInterstitialAd.showCrossAd(activity, listener);
        }

    }


    /**
     * Same fallback chain as showAdsEntrance, but over set 2 and the leaving-settings tag. The set
     * 2 AdMob, Facebook and Appnext listeners reload their ad after it closes.
     */
    public static void showAdsLeavingSettings(final InterstitialAdsListener listener, Activity activity) {

        // The activity is captured by the set 2 AdMob and Facebook listeners so they can rebuild
        // and reload the ad in their close callbacks.
        setAdListenerAdMobInterstitial_2(listener, activity);

        setAdListenerFacebookInterstitial_2(listener, activity);

        setAdListenerFyberGlobal(listener, activity);

        setAdListenerAppnextInterstitial_2(listener);


        if (adMobInterstitial_2 != null && adMobInterstitial_2.isLoaded()) {
            listener.onAdsStart();
            adMobInterstitial_2.show();
        } else if (facebookInterstitial_2 != null && facebookInterstitial_2.isAdLoaded()) {
            listener.onAdsStart();
            facebookInterstitial_2.show();
        } else if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_LEAVING_SETTINGS)) {
            listener.onAdsStart();
            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_LEAVING_SETTINGS);
        } else if (VideoAd.isAvailable(INTERSTITIAL_LEAVING_SETTINGS)) {
            listener.onAdsStart();
            VideoAd.display(activity, INTERSTITIAL_LEAVING_SETTINGS);
        } else if (appnextInterstitial_2 != null && appnextInterstitial_2.isAdLoaded()) {
            listener.onAdsStart();
            appnextInterstitial_2.showAd();
        } else {
            listener.onAdsError("AdsManager-Page 2", "No live ads is available, showing cross ad!");
            CrossInterstitialAd.showCrossAd(activity, listener);
        }
    }


    /**
     * The exit page has only the Heyzap interstitial and video candidates before falling back to
     * the cross ad.
     */
    public static void showAdsExit(final InterstitialAdsListener listener, Activity activity) {

        setAdListenerFyberGlobal(listener, activity);

        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_EXIT)) {
            listener.onAdsStart();
            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_EXIT);
        } else if (VideoAd.isAvailable(INTERSTITIAL_EXIT)) {
            listener.onAdsStart();
            VideoAd.display(activity, INTERSTITIAL_EXIT);
        } else {
            listener.onAdsError("AdsManager-Page 3", "No live ads is available, showing cross ad!");
            CrossInterstitialAd.showCrossAd(activity, listener);
        }
    }



    // ----------------------------------------------------------------------------------------------
    // -------------------------------    TEST ADS    -----------------------------------
    // ----------------------------------------------------------------------------------------------

    public static void testAds(int page, final int position, final InterstitialAdsListener listener, final Activity activity) {

        // Page 1 targets the entrance set, page 2 the leaving-settings set and page 3 the exit
        // tag. Positions 1 to 4 force AdMob, Facebook, Heyzap interstitial and Appnext, 5 shows
        // the cross ad, 10 opens the Heyzap test activity, and 31 forces Heyzap video (11 on page
        // 3). Nothing falls back, and a page outside 1 to 3 matches no case, so the listener gets
        // no callback.
        switch (page) {
            case 1:
                switch (position) {
                    case 1:
                        setAdListenerAdMobInterstitial_1(listener);
                        // Unlike showAdsEntrance, the field is used without a null check, so
                        // InitialisationAds must have run first.
                        if (adMobInterstitial_1.isLoaded()) {
                            listener.onAdsStart();
                            adMobInterstitial_1.show();
                        } else {
                            listener.onAdsError("AdsManager-TestAdMob1", "Ads not ready!");
                        }
                        break;
                    case 2:
                        setAdListenerFacebookInterstitial_1(listener);
                        if (facebookInterstitial_1.isAdLoaded()) {
                            listener.onAdsStart();
                            facebookInterstitial_1.show();
                        } else {
                            listener.onAdsError("AdsManager-TestFacebook1", "Ads not ready!");
                        }
                        break;
                    case 3:
                        setAdListenerFyberGlobal(listener, activity);
                        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_ENTRANCE)) {
                            listener.onAdsStart();
                            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_ENTRANCE);
                        } else {
                            listener.onAdsError("AdsManager-TestFyberInter1", "Ads not ready!");
                        }
                        break;
                    case 4:
                        setAdListenerAppnextInterstitial_1(listener);
                        if (appnextInterstitial_1.isAdLoaded()) {
                            listener.onAdsStart();
                            appnextInterstitial_1.showAd();
                        } else {
                            listener.onAdsError("AdsManager-TestAppnext1", "Ads not ready!");
                        }
                        break;
                    case 5:
                        // The cross ad is shown directly, with no onAdsStart call from this method
                        // and no readiness check.
                        CrossInterstitialAd.showCrossAd(activity, listener);
                        break;
                    case 10:
                        // Opens the Heyzap SDK's test activity; no listener callback is made here.
                        HeyzapAds.startTestActivity(activity);
                        break;
                    case 31:
                        setAdListenerFyberGlobal(listener, activity);
                        if (VideoAd.isAvailable(INTERSTITIAL_ENTRANCE)) {
                            listener.onAdsStart();
                            VideoAd.display(activity, INTERSTITIAL_ENTRANCE);
                        } else {
                            listener.onAdsError("AdsManager-TestFyberVideo1", "Ads not ready!");
                        }
                        break;
                    default:
                        // Any other position on page 1 reports this error and shows nothing; for
                        // example, position 6 reaches this default.
                        listener.onAdsError("AdsManager-TestAds", "This page do not have ads on position: " + position + ", try with other position less then this!");
                }
                break;
            case 2:
                switch (position) {
                    case 1:
                        // Uses the set 2 listener, so closing this test ad also starts a reload of
                        // adMobInterstitial_2.
                        setAdListenerAdMobInterstitial_2(listener, activity);
                        if (adMobInterstitial_2.isLoaded()) {
                            listener.onAdsStart();
                            adMobInterstitial_2.show();
                        } else {
                            listener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    case 2:
                        setAdListenerFacebookInterstitial_2(listener, activity);
                        if (facebookInterstitial_2.isAdLoaded()) {
                            listener.onAdsStart();
                            facebookInterstitial_2.show();
                        } else {
                            listener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    case 3:
                        setAdListenerFyberGlobal(listener, activity);
                        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_LEAVING_SETTINGS)) {
                            listener.onAdsStart();
                            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_LEAVING_SETTINGS);
                        } else {
                            listener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    case 4:
                        setAdListenerAppnextInterstitial_2(listener);
                        if (appnextInterstitial_2.isAdLoaded()) {
                            listener.onAdsStart();
                            appnextInterstitial_2.showAd();
                        } else {
                            listener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    case 5:
                        CrossInterstitialAd.showCrossAd(activity, listener);
                        break;
                    case 10:
                        HeyzapAds.startTestActivity(activity);
                        break;
                    case 31:
                        setAdListenerFyberGlobal(listener, activity);
                        if (VideoAd.isAvailable(INTERSTITIAL_LEAVING_SETTINGS)) {
                            listener.onAdsStart();
                            VideoAd.display(activity, INTERSTITIAL_LEAVING_SETTINGS);
                        } else {
                            listener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    default:
                        // Same default as page 1: unsupported positions such as 6 only report an
                        // error.
                        listener.onAdsError("AdsManager-TestAds", "This page do not have ads on position: " + position + ", try with other position less then this!");
                }
                break;
            case 3:
                switch (position) {
                    case 1:
                        setAdListenerFyberGlobal(listener, activity);
                        if (com.heyzap.sdk.ads.InterstitialAd.isAvailable(INTERSTITIAL_EXIT)) {
                            listener.onAdsStart();
                            com.heyzap.sdk.ads.InterstitialAd.display(activity, INTERSTITIAL_EXIT);
                        } else {
                            listener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    case 10:
                        HeyzapAds.startTestActivity(activity);
                        break;
                    case 5:
                        CrossInterstitialAd.showCrossAd(activity, listener);
                        break;
                    // On page 3 the Heyzap video ad uses position 11, not 31 as on pages 1 and 2.
                    case 11:
                        setAdListenerFyberGlobal(listener, activity);
                        if (VideoAd.isAvailable(INTERSTITIAL_EXIT)) {
                            listener.onAdsStart();
                            VideoAd.display(activity, INTERSTITIAL_EXIT);
                        } else {
                            listener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                        }
                        break;
                    default:
                        // On page 3 an unknown position gets the not-ready message instead of the
                        // position hint used on the other pages.
                        listener.onAdsError("AdsManager-TestAds", "Page:" + page + " Position:" + position + " - Ads not ready!");
                }
                break;
        }
    }



    /**
     * Does nothing when context is null. Otherwise it opens the app's own store page through a
     * VIEW intent, choosing the Google Play or Amazon link by the isForGooglePlay flag.
     */
    public static void openRate(Context context) {

        if (context != null) {

            String link;

            if (context.getResources().getBoolean(R.bool.isForGooglePlay)) {
                // The package name comes from the application context, so the link names this app
                // whichever component's context is passed.
                link = "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
            } else {
                link = "http://www.amazon.com/gp/mas/dl/android?p=" + context.getApplicationContext().getPackageName();
            }

            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));


        }

    }

    /**
     * Does nothing when context is null. Otherwise it shares one plain-text line, the app name, a
     * colon and the store link, through a chooser titled with the app name.
     */
    public static void openShare(Context context) {

        if (context != null) {

            String app_name = context.getResources().getString(R.string.app_name);

            String link;

            if (context.getResources().getBoolean(R.bool.isForGooglePlay)) {
                link = "https://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();
            } else {
                link = "http://www.amazon.com/gp/mas/dl/android?p=" + context.getApplicationContext().getPackageName();
            }

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                // Example: an app named "Notes" produces the text "Notes: " followed by the store
                // link for the app's package.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, app_name + ": " + link);
            context.startActivity(Intent.createChooser(sharingIntent, app_name));

        }

    }

    /**
     * Does nothing when context is null. Otherwise it opens a listing of the developer's apps: on
     * Google Play a developer page looked up by the channel_name resource, elsewhere the Amazon
     * link for this package with showAll=1 appended.
     */
    public static void openMoreApps(Context context) {

        if (context != null) {

            String link;

            if (context.getResources().getBoolean(R.bool.isForGooglePlay)) {
                String developerName = context.getResources().getString(R.string.channel_name);
                // Only spaces are replaced, with '+', so a channel name such as "My Studio"
                // becomes "My+Studio"; other characters are passed to Uri.parse unchanged.
                developerName = developerName.replace(' ', '+');
                link = "https://play.google.com/store/apps/developer?id=" + developerName;
            } else {
                link = "http://www.amazon.com/gp/mas/dl/android?p=" + context.getApplicationContext().getPackageName() + "&showAll=1";
            }

            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));

        }

    }



    // ----------------------------------------------------------------------------------------------
    // -------------------------------    FYBER LISTENER    -----------------------------------
    // ----------------------------------------------------------------------------------------------
    private static void setAdListenerFyberGlobal(final InterstitialAdsListener interstitialAdsListener, final Activity activity) {

        // Heyzap status listeners are set per ad type, not per tag, so this one listener receives
        // events for all three tags and tells them apart only by currentTag.
        com.heyzap.sdk.ads.InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String currentTag) {
            }

            @Override
            public void onClick(String currentTag) {
            }

            @Override
            public void onHide(String currentTag) {

                // The caller is told the ad ended, then the same tag is fetched again so a later
                // show for that moment can find a new ad.
                interstitialAdsListener.onAdsEnd();

                com.heyzap.sdk.ads.InterstitialAd.fetch(currentTag);
            }

            @Override
            public void onFailedToShow(String currentTag) {

                // On a failed show the caller gets onAdsEnd before onAdsError, and the tag is
                // refetched between the two calls.
                interstitialAdsListener.onAdsEnd();
                com.heyzap.sdk.ads.InterstitialAd.fetch(currentTag);
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to show " + currentTag);

            }

            @Override
            public void onAvailable(String currentTag) {
            }

            @Override
            public void onFailedToFetch(String currentTag) {

                // Fetch failures are reported to whichever listener was registered last, including
                // failures of the background refetches above, so this can arrive when no show call
                // is in progress.
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to fetch " + currentTag);

            }

            @Override
            public void onAudioStarted() {
            }

            @Override
            public void onAudioFinished() {
            }
        });

        // Mirrors the interstitial listener for Heyzap video ads, refetching the video tag after
        // it hides or fails to show.
        VideoAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String currentTag) {
            }

            @Override
            public void onClick(String currentTag) {
            }

            @Override
            public void onHide(String currentTag) {

                interstitialAdsListener.onAdsEnd();
                VideoAd.fetch(currentTag);

            }

            @Override
            public void onFailedToShow(String currentTag) {

                interstitialAdsListener.onAdsEnd();
                VideoAd.fetch(currentTag);
                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to show " + currentTag);

            }

            @Override
            public void onAvailable(String currentTag) {
            }

            @Override
            public void onFailedToFetch(String currentTag) {

                interstitialAdsListener.onAdsError("AdsManager-Fyber", "Failed to fetch " + currentTag);

            }

            @Override
            public void onAudioStarted() {
            }

            @Override
            public void onAudioFinished() {
            }
        });

    }

    // ----------------------------------------------------------------------------------------------
    // -------------------------------    INTERSTITIAL 1    -----------------------------------
    // ----------------------------------------------------------------------------------------------

    private static void setAdListenerAdMobInterstitial_1(final InterstitialAdsListener interstitialAdsListener) {

        // Only the close event is overridden; AdMob load failures for set 1 are not reported to
        // the caller.
        adMobInterstitial_1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                interstitialAdsListener.onAdsEnd();

                // The caller's onAdsEnd runs before the base AdListener's own onAdClosed.
                super.onAdClosed();
            }
        });

    }

    private static void setAdListenerFacebookInterstitial_1(final InterstitialAdsListener interstitialAdsListener) {


        // Facebook set 1 listener: a dismissal ends the ad for the caller, and an error is
        // reported; the other events do nothing.
        facebookInterstitial_1.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                interstitialAdsListener.onAdsEnd();

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // The message joins the ad's string form with the SDK's error text and code; for
                // example, text "m" and code 7 give "<ad> : m(7)".
                interstitialAdsListener.onAdsError("AdsManager-Facebook1", ad + " : " + adError.getErrorMessage() + "(" + adError.getErrorCode() + ")");

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

    }

    private static void setAdListenerAppnextInterstitial_1(final InterstitialAdsListener interstitialAdsListener) {

        // Appnext set 1 forwards close as onAdsEnd and passes the SDK's error string through
        // unchanged.
        appnextInterstitial_1.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

                interstitialAdsListener.onAdsEnd();

            }
        });

        appnextInterstitial_1.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

                interstitialAdsListener.onAdsError("AdsManager-Appnext1", error);

            }
        });

    }
    // ----------------------------------------------------------------------------------------------
    // -------------------------------    INTERSTITIAL 2    -----------------------------------
    // ----------------------------------------------------------------------------------------------

    private static void setAdListenerAdMobInterstitial_2(final InterstitialAdsListener interstitialAdsListener, final Activity activity) {

        // After notifying the caller, this listener starts a fresh load so the leaving-settings
        // page can show AdMob again on a later call.
        adMobInterstitial_2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                interstitialAdsListener.onAdsEnd();

                super.onAdClosed();

                // The null branch rebuilds the ad with the activity captured when this listener
                // was attached, using the same unit id as InitialisationAds.
                if (adMobInterstitial_2 == null) {
                    adMobInterstitial_2 = new InterstitialAd(activity);
                    adMobInterstitial_2.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial_2));
                }
                // A new AdRequest is built for every reload rather than reusing the earlier one.
                adMobRequestInterstitial_2 = new AdRequest.Builder().build();
                adMobInterstitial_2.loadAd(adMobRequestInterstitial_2);
            }
        });

    }

    private static void setAdListenerFacebookInterstitial_2(final InterstitialAdsListener interstitialAdsListener, final Activity activity) {

        // Facebook set 2 listener: like set 1, but a dismissal also triggers a reload of the same
        // placement.
        facebookInterstitial_2.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                interstitialAdsListener.onAdsEnd();

                // The null branch recreates the ad from the captured activity and the second
                // Facebook placement id before loading.
                if (facebookInterstitial_2 == null) {
                    facebookInterstitial_2 = new com.facebook.ads.InterstitialAd(activity, activity.getResources().getString(R.string.facebook_interstitial_2));
                }
                facebookInterstitial_2.loadAd();

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                interstitialAdsListener.onAdsError("AdsManager-Facebook2", ad + " : " + adError.getErrorMessage() + "(" + adError.getErrorCode() + ")");

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

    }

    private static void setAdListenerAppnextInterstitial_2(final InterstitialAdsListener interstitialAdsListener) {

        // Closing the set 2 Appnext ad notifies the caller, then reloads the same instance for the
        // next leaving-settings call.
        appnextInterstitial_2.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {

                interstitialAdsListener.onAdsEnd();

                appnextInterstitial_2.loadAd();

            }
        });

        // Errors are passed through with the set 2 Appnext tag, so the caller can tell them apart
        // from set 1 errors.
        appnextInterstitial_2.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {

                interstitialAdsListener.onAdsError("AdsManager-Appnext2", error);

            }
        });

    }
}
