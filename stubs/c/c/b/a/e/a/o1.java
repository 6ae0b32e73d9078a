// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the status of an initialization that ended at once.
package c.c.b.a.e.a;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class o1 implements InitializationStatus {
    public o1(q1 manager) {
    }
}
