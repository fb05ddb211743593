/*
 * Stateless helpers bound to the context they are built with. Callers may create a new instance
 * for each call, since nothing is kept between calls. startDownload saves into the same SharedPref
 * download path that the status copy uses.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.fenmetix.allvideo.hdvideo.R;
import com.fenmetix.allvideo.hdvideo.anyvideodownloader.SharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Ads, toasts, network state and downloads, for any screen.
 */
public class MethodUtils {
    private final Context context;

    public MethodUtils(Context context) {
        this.context = context;
    }

    /**
     * Loads an interstitial and shows it as soon as it has loaded.
     */
    public void showInterstitialAd() {
        // A new ad object on every call. It is shown only from onAdLoaded, so a failed load shows
        // nothing, and every call can end in its own ad.
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * An adaptive banner as wide as the screen.
     */
    public AdSize getAdSize() {
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // Converts pixels to dp: 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    public void bindAdView(AdView adView) {
        // The ad size and unit id must already be set on adView before this load.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public void showCustomToast(String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    public boolean isWifiEnabled() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False with no active network, and also when connected over something other than Wi-Fi,
        // such as mobile data.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Hands url to the system's download manager, saved as fileName in the download folder.
     */
    public void startDownload(String url, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves into the SharedPref download path. The same fileName is the notification title, so
        // the user sees the name that was saved.
        request.setDestinationUri(Uri.fromFile(new File(new SharedPref(context).getDownloadPath(), fileName)));
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // The toast means only that the download was queued, not that it finished.
        showCustomToast("Download Started...", Toast.LENGTH_SHORT);
    }
}
