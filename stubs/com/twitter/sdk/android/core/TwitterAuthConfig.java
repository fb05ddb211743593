// Plain stand-in for Twitter Kit (a sign-in SDK, not rebuilt here): takes the app keys and ignores them.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    /**
     * The keys are ignored here, whereas the real config keeps them.
     */
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
