// Stand-in for the Google Mobile Ads SDK (not served; an ad service): the request configuration.
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {
    /**
     * All four arguments are ignored here; the SDK's configuration keeps them and returns them
     * through getters.
     */
    public RequestConfiguration(int childDirectedTreatment, int underAgeOfConsent, String maxAdContentRating, List<String> testDeviceIds) {
    }
}
