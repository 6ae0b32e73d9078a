// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the callback the settings service would call.
package c.c.b.a.e.a;

public class p1 {
    public p1(q1 manager) {
    }
}
