// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: an ad request and its builder.
package c.c.b.a.a;

public class e {
    public e(a_2 builder) {
    }

    public static class a_2 {
    }
}
