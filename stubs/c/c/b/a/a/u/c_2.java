// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the listener told when initialization is complete.
package c.c.b.a.a.u;

public interface c_2 {
    void a(b_2 status);
}
