// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the flags, of which the app reads one.
package c.c.b.a.e.a;

import android.content.Context;

public class c3 {
    public static final c3 c3 = new c3();

    /** Loads the flags: the stand-in has none to load. */
    public static void a(Context context) {
    }
}
