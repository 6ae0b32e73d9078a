// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the main thread's handler.
package c.c.b.a.e.a;

import android.os.Handler;
import android.os.Looper;

public class nm {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
