// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the wrapper handed to the settings service.
package c.c.b.a.c;

public class b_2 {
    public b_2(Object wrapped) {
    }
}
