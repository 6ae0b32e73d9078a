// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: its logger.
package c.c.b.a.b.l;

import android.util.Log;

public class a_2 {
    public static void A1(String message) {
        Log.i("Ads", message);
    }

    public static void P1(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
