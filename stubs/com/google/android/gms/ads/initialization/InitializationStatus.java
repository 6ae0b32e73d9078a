// Stand-in for the Google Mobile Ads SDK (not served; an ad service): the initialization status.
package com.google.android.gms.ads.initialization;

/**
 * Empty in this stub; the SDK's interface also gives each adapter's status.
 */
public interface InitializationStatus {
}
