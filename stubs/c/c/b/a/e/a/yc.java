// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the mediation initializer.
package c.c.b.a.e.a;

import android.content.Context;

public class yc {
    public static yc b;

    public void a(Context context, String applicationId) {
    }
}
