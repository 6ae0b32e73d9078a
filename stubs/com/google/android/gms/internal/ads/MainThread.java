// Stand-in for the Google Mobile Ads SDK (not served; an ad service): the main thread's handler.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
