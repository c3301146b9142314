/*
 * Drives AdsManager's static calls on a Robolectric activity and checks three things: the ordered
 * listener events, the "Showing ..." log lines written by the ad SDK classes, and the activities
 * started. The first setUp starts one Python HTTP server on the port of cross_ads_url, serving the
 * stubs folder, and @AfterClass stops it, so every test can load the cross ad "sample" from it.
 * The SDK classes fill ads and close them only when the main looper runs. Tests therefore call
 * idle() or await() between steps, and each assertion reflects exactly which posted tasks have run
 * so far.
 */
package com.belnevel.ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.belnevel.ads.InitialisationAdsListener;
import com.belnevel.ads.InterstitialAdsListener;
import com.belnevel.ads.R;
import com.heyzap.sdk.ads.TestActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs AdsManager's features as an app does, on the ad SDK stand-ins and the cross ads stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private static final String NO_LIVE_ADS = "No live ads is available, showing cross ad!";
    /**
     * Static so the one server process outlives each test instance, since JUnit builds a new
     * instance, with a fresh events list, for every test.
     */
    private static Process crossAdsServer;

    private Activity activity;
    /**
     * Each callback appends one entry, so the assertions compare the whole ordered sequence of
     * starts, ends and errors.
     */
    private final List<String> events = new ArrayList<>();
    private final InterstitialAdsListener listener = new InterstitialAdsListener() {
        @Override
        public void onAdsStart() {
            events.add("start");
        }

        @Override
        public void onAdsEnd() {
            events.add("end");
        }

        @Override
        public void onAdsError(String tag, String message) {
            // For example "error CrossInterstitialAd: Cross ad not ready!".
            events.add("error " + tag + ": " + message);
        }
    };

    /** What one InitialisationAds reported, or null while the cross ad is loading. */
    private static class InitResult implements InitialisationAdsListener {
        /**
         * Stays null until the main looper delivers the result that CrossInterstitialAd posts from
         * its loading thread.
         */
        String result;

        @Override
        public void onInitialisationSuccess() {
            result = "success";
        }

        @Override
        public void onInitialisationError(String tag, String message) {
            result = "error " + tag + ": " + message;
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (crossAdsServer == null) {
            // Taken from the same resource that CrossInterstitialAd builds its URLs from, so the
            // server listens where the cross ad is fetched.
            int port = Uri.parse(activity.getString(R.string.cross_ads_url)).getPort();
            crossAdsServer = new ProcessBuilder("python3", "-m", "http.server", String.valueOf(port), "--directory", "stubs")
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            // Up to 101 connection attempts 100 ms apart, about ten seconds, then the last failure
            // is rethrown so setup fails instead of testing against no server.
            for (int i = 0; ; i++) {
                try (Socket socket = new Socket("localhost", port)) {
                    break;
                } catch (Exception e) {
                    if (i == 100) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
        }
    }

    @AfterClass
    public static void stopCrossAdsServer() {
        if (crossAdsServer != null) {
            crossAdsServer.destroy();
        }
    }

    private InitResult initialise(String crossAdsId) {
        InitResult init = new InitResult();
        // Returns before anything is loaded: the cross ad loads on a background thread and reports
        // through the main looper.
        AdsManager.InitialisationAds(activity, crossAdsId, init);
        return init;
    }

    /** Runs the main looper until the cross ad has loaded or failed; the network ads fill too. */
    private String await(InitResult init) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus a looper drain, about five seconds, and null if
        // no result came by then; the same drains run the ad loads posted during initialisation.
        for (int i = 0; i < 500 && init.result == null; i++) {
            Thread.sleep(10);
            idle();
        }
        return init.result;
    }

    private static void idle() {
        // Runs every task already due on the main looper, where the SDK classes post fills and
        // closes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts log lines such as "Showing interstitial admob-interstitial-1" under a tag, to show
     * which network served each call.
     */
    private static int shows(String tag, String shown) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals("Showing " + shown)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void initialisationReportsTheCrossAdLoadAndAFailureDropsTheCrossAd() throws Exception {
        assertEquals("success", await(initialise("sample")));

        // No "unknown.json" is served, so openStream throws FileNotFoundException and the kept
        // sample cross ad is dropped.
        String error = await(initialise("unknown"));
        assertTrue(error, error.startsWith("error CrossInterstitialAd: java.io.FileNotFoundException"));

        // Page 1 position 5 is the cross ad, as the tap test below shows; with none kept, "end" is
        // reported before the error and nothing starts.
        AdsManager.testAds(1, 5, listener, activity);
        assertEquals(Arrays.asList("end", "error CrossInterstitialAd: Cross ad not ready!"), events);
    }

    @Test
    public void entranceShowsTheFirstReadyNetworkAndSlot1DoesNotReload() throws Exception {
        await(initialise("sample"));

        AdsManager.showAdsEntrance(listener, activity);
        assertEquals(Arrays.asList("start"), events);
        // "end" appears only after idle runs the close that the show posted.
        idle();
        assertEquals(Arrays.asList("start", "end"), events);
        // Later calls pass the used AdMob unit 1; one show each below proves it was not filled
        // again after its close.
        AdsManager.showAdsEntrance(listener, activity);
        idle();
        AdsManager.showAdsEntrance(listener, activity);
        idle();

        assertEquals(1, shows("AdMob", "interstitial admob-interstitial-1"));
        assertEquals(1, shows("FacebookAds", "interstitial facebook-interstitial-1"));
        assertEquals(1, shows("Fyber", "interstitial entrance"));
        assertEquals(Arrays.asList("start", "end", "start", "end", "start", "end"), events);
    }

    @Test
    public void entranceWithNothingFilledReportsTheErrorAndShowsTheCrossAd() throws Exception {
        await(initialise("sample"));
        // Nothing from this second initialisation is filled before the main looper runs, and it
        // does not run before the show below, so no network is ready.
        InitResult again = initialise("sample");

        AdsManager.showAdsEntrance(listener, activity);

        // The error comes first, then "start" for the cross ad dialog that replaces the missing
        // network ad.
        assertEquals(Arrays.asList("error AdsManager-Page 1: " + NO_LIVE_ADS, "start"), events);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Waits for the second load to report, so its result is delivered within this test.
        await(again);
    }

    @Test
    public void leavingSettingsReloadsSlot2AfterClose() throws Exception {
        await(initialise("sample"));

        AdsManager.showAdsLeavingSettings(listener, activity);
        idle();
        AdsManager.showAdsLeavingSettings(listener, activity);
        idle();

        // Two shows of unit 2 mean slot 2 was filled again during the idle after the first close.
        assertEquals(2, shows("AdMob", "interstitial admob-interstitial-2"));
        assertEquals(Arrays.asList("start", "end", "start", "end"), events);
    }

    @Test
    public void exitShowsTheFyberExitAdAndRefetchesItOnHide() throws Exception {
        await(initialise("sample"));

        AdsManager.showAdsExit(listener, activity);
        idle();
        AdsManager.showAdsExit(listener, activity);
        idle();

        // Two shows of the exit tag mean it was fetched again after onHide, within the idle.
        assertEquals(2, shows("Fyber", "interstitial exit"));
        assertEquals(Arrays.asList("start", "end", "start", "end"), events);
    }

    @Test
    public void testAdsShowsOnePlacementOrSaysWhyNot() throws Exception {
        InitResult init = initialise("sample");
        // Run before await, so nothing is filled and only the "Ads not ready!" error is reported,
        // with no start or end.
        AdsManager.testAds(1, 1, listener, activity);
        assertEquals(Arrays.asList("error AdsManager-TestAdMob1: Ads not ready!"), events);
        await(init);
        events.clear();

        // Page 2 position 4 is the Appnext placement; its close is posted but not run, so its
        // "start" has no "end" in the list below.
        AdsManager.testAds(2, 4, listener, activity);
        assertEquals(1, shows("Appnext", "interstitial appnext-placement-id"));
        // Position 7 is past page 1's positions, so only the error is added after the Appnext
        // "start".
        AdsManager.testAds(1, 7, listener, activity);
        assertEquals(Arrays.asList("start", "error AdsManager-TestAds: This page do not have ads on position: 7,"
                + " try with other position less then this!"), events);

        AdsManager.testAds(3, 10, listener, activity);
        // Page 3 position 10 opens the Fyber test screen.
        assertEquals(TestActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crossAdClosesOnceAndOpensItsLinkOnATap() throws Exception {
        await(initialise("sample"));

        AdsManager.testAds(1, 5, listener, activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A drawable on the image view proves the sample creative decoded and was kept.
        assertNotNull(((ImageView) dialog.findViewById(R.id.cross_ad_image)).getDrawable());
        dialog.findViewById(R.id.cross_ad_close).performClick();
        // Dismiss delivers its callback through the main looper, so "end" is checked only after
        // idle.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("start", "end"), events);

        AdsManager.testAds(1, 5, listener, activity);
        // A tap opens the sample's "link" and dismisses the dialog, which ends the flow a second
        // time.
        ShadowDialog.getLatestDialog().findViewById(R.id.cross_ad_image).performClick();
        idle();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.belnevel.sample", link.getDataString());
        assertEquals(Arrays.asList("start", "end", "start", "end"), events);
    }

    @Test
    public void storeLinksOpenThisAppsPages() {
        // Built from the test app's package name, as the rate and share links must be.
        String playPage = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        AdsManager.openRate(activity);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(playPage, rate.getDataString());

        AdsManager.openShare(activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Belnevel App", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Belnevel App: " + playPage, share.getStringExtra(Intent.EXTRA_TEXT));

        AdsManager.openMoreApps(activity);
        assertEquals("https://play.google.com/store/apps/developer?id=Belnevel+Studio",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // A null activity must neither throw nor start anything, so no further intent is queued.
        AdsManager.openRate(null);
        AdsManager.openShare(null);
        AdsManager.openMoreApps(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
