/*
 * Reads three settings from the app's default preferences, each with a fallback when the key is
 * unset.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * The user's settings. Nothing in the app sets them yet, so each read gives its default.
 */
public class SharedPref {
    private final SharedPreferences preferences;

    public SharedPref(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public String getDownloadPath() {
        // When unset, falls back to the absolute path of the public Downloads folder.
        // startDownload and the status copy both save there.
        return preferences.getString("download_path",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
    }

    public String getDefaultWeb() {
        return preferences.getString("default_web", "https://www.google.com/");
    }

    public boolean getDownloadWifiOnly() {
        // The default false means downloads are not limited to Wi-Fi.
        return preferences.getBoolean("download_wifi_only", false);
    }
}
