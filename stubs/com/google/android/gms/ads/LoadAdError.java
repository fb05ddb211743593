// Plain stand-in for Google Mobile Ads (not served here): the error every load reports.
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    /**
     * The code is dropped here, unlike the real class, whose getCode returns it.
     */
    public LoadAdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
