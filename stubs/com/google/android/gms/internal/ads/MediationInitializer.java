// Stand-in for the Google Mobile Ads SDK (not served; an ad service): the mediation initializer.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class MediationInitializer {
    public static MediationInitializer instance;

    public void initialize(Context context, String applicationId) {
    }
}
