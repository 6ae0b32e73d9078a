// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the request configuration.
package c.c.b.a.a;

import java.util.List;

public class n {
    public n(int childDirectedTreatment, int underAgeOfConsent, String maxAdContentRating, List<String> testDeviceIds) {
    }
}
