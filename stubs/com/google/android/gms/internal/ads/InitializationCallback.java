// Stand-in for the Google Mobile Ads SDK (not served; an ad service): the callback the settings service would call.
package com.google.android.gms.internal.ads;

public class InitializationCallback {
    public InitializationCallback(MobileAdsSettingManager manager) {
    }
}
