// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the status of an initialization that ended at once.
package c.c.b.a.e.a;

import c.c.b.a.a.u.b_2;

public class o1 implements b_2 {
    public o1(q1 manager) {
    }
}
