// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the mediation adapter registry, with no adapters.
package c.c.b.a.e.a;

public class cd {
}
