package com.belnevel.ads.cross_ads.initialisation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.belnevel.ads.InitialisationAdsListener;
import com.belnevel.ads.InterstitialAdsListener;
import com.belnevel.ads.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The library's own cross-promotion interstitial, shown when no network has an ad. init loads the
 * cross ad named by its id from the cross ads server (a JSON object with the "image" of the
 * creative and the "link" of the promoted app); showCrossAd shows the kept ad full screen.
 */
public class CrossInterstitialAd {

    private static final String TAG = "CrossInterstitialAd";

    private static Bitmap crossAdImage;
    private static String crossAdLink;

    /**
     * Loads the cross ad on a background thread, then keeps it and reports to the listener on the
     * main thread. A failure drops any cross ad kept before.
     */
    public static void init(Activity activity, final String crossAdsId, final InitialisationAdsListener listener) {

        // Used as a bare prefix: id "sample" reads crossAdsUrl + "sample.json", so any separator
        // must be part of the resource.
        final String crossAdsUrl = activity.getResources().getString(R.string.cross_ads_url);
        // Results come back through the main looper, so the static fields are written only on the
        // main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        // Network reads must stay off the main thread, where Android throws
        // NetworkOnMainThreadException. Each init runs its own thread, so overlapping inits keep
        // whichever result is posted last.
        new Thread(new Runnable() {
            @Override
            public void run() {

                Bitmap image = null;
                String link = null;
                String error = null;

                try {
                    // A missing "link" or "image" throws JSONException and counts as a failure.
                    // The image URL is used as given, not joined to crossAdsUrl.
                    JSONObject crossAd = new JSONObject(new String(read(crossAdsUrl + crossAdsId + ".json"), "UTF-8"));
                    link = crossAd.getString("link");
                    byte[] imageBytes = read(crossAd.getString("image"));
                    image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    // decodeByteArray gives null, not an exception, for bytes that are not an
                    // image.
                    if (image == null) {
                        error = "Image of cross ad " + crossAdsId + " did not decode";
                    }
                } catch (Exception e) {
                    // Class name plus message, e.g. "java.io.FileNotFoundException: ..." for an
                    // HTTP 404, which the tests match on.
                    error = e.toString();
                }

                final Bitmap loadedImage = image;
                final String loadedLink = link;
                final String loadError = error;

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (loadError == null) {
                            crossAdImage = loadedImage;
                            crossAdLink = loadedLink;
                            listener.onInitialisationSuccess();
                        } else {
                            // Dropping the old ad makes showCrossAd report "not ready" instead of
                            // showing a stale one.
                            crossAdImage = null;
                            crossAdLink = null;
                            listener.onInitialisationError(TAG, loadError);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the kept cross ad in a full-screen dialog. A tap on the image opens the promoted app's
     * link and closes the ad; every close ends the flow. Without a kept ad the flow ends at once
     * with an error.
     */
    public static void showCrossAd(final Activity activity, final InterstitialAdsListener listener) {

        // End comes before the error here; the tests expect exactly this order.
        if (crossAdImage == null) {
            listener.onAdsEnd();
            listener.onAdsError(TAG, "Cross ad not ready!");
            return;
        }

        // Captured so a later init cannot change where this dialog's tap leads.
        final String link = crossAdLink;
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.cross_interstitial_ad);

        ImageView image = dialog.findViewById(R.id.cross_ad_image);
        image.setImageBitmap(crossAdImage);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                // Goes through the dismiss listener, so a tap ends the flow once, as the close
                // button does.
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.cross_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Every close, including back, lands here, so onAdsEnd fires once per show.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onAdsEnd();
            }
        });

        listener.onAdsStart();
        dialog.show();
    }

    /**
     * Reads the whole body into memory. openStream throws FileNotFoundException for an HTTP 404.
     */
    private static byte[] read(String url) throws IOException {

        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }
}
