// Stand-in for the Google Mobile Ads SDK (not served; an ad service): the mediation adapter registry, with no adapters.
package com.google.android.gms.internal.ads;

public class AdapterRegistry {
}
