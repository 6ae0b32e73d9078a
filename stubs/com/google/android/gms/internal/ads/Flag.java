// Stand-in for the Google Mobile Ads SDK (not served; an ad service): the flags, of which the app reads one.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class Flag {
    public static final Flag INITIALIZATION_ENABLED = new Flag();

    /** Loads the flags: the stand-in has none to load. */
    public static void load(Context context) {
    }
}
