package com.appnext.base;

import android.content.Context;
import android.util.Log;

/** Stand-in for Appnext's Appnext (an ad service that is not rebuilt here). */
public class Appnext {

    public static void init(Context context) {
        Log.i("Appnext", "Started");
    }
}
