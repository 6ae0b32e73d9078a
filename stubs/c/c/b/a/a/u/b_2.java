// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the initialization status.
package c.c.b.a.a.u;

public interface b_2 {
}
