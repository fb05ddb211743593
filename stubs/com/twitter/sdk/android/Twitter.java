// Plain stand-in for Twitter Kit (a sign-in SDK, not rebuilt here): a kit that does nothing.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {
    public Twitter(TwitterAuthConfig config) {
    }
}
