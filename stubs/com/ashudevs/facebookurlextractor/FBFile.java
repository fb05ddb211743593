// A small working replacement for the unserved Facebook URL extractor library, written for this app.
package com.ashudevs.facebookurlextractor;

/**
 * A video found on a Facebook page.
 */
public class FBFile {
    private final String url;

    public FBFile(String url) {
        this.url = url;
    }

    /** The video's source URL. */
    public String getUrl() {
        return url;
    }
}
