// Stand-in for the Google Mobile Ads SDK (not served; an ad service): the status of an initialization that ended at once.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;

public class CompletedInitializationStatus implements InitializationStatus {
    public CompletedInitializationStatus(MobileAdsSettingManager manager) {
    }
}
