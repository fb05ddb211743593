// Plain stand-in for Fabric (not rebuilt here): setup does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /**
     * Empty here, whereas the real call initializes the given kits.
     */
    public static void with(Context context, Kit... kits) {
    }
}
