package com.heyzap.sdk.ads;

import android.app.Activity;

/** Stand-in for Fyber's (Heyzap's) test screen, which HeyzapAds.startTestActivity opens. */
public class TestActivity extends Activity {
}
