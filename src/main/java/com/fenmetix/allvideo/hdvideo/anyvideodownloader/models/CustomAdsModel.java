/*
 * Holds the picture, title and package name of one ad, all fixed when it is built.
 */
package com.fenmetix.allvideo.hdvideo.anyvideodownloader.models;

import android.graphics.drawable.Drawable;

/**
 * An ad for one of our own apps, shown in a row's ad slot.
 */
public class CustomAdsModel {
    private final Drawable drawable;
    private final String title;
    /**
     * Identifies the advertised app.
     */
    private final String packageName;

    public CustomAdsModel(Drawable drawable, String title, String packageName) {
        this.drawable = drawable;
        this.title = title;
        this.packageName = packageName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }
}
