// Stand-in for the Google Mobile Ads SDK (not served; an ad service): its flag store; every flag is off.
package com.google.android.gms.internal.ads;

public class FlagStore {
    public static final FlagStore INSTANCE = new FlagStore();
    public final Values values = new Values();

    public static class Values {
        public Boolean get(Flag flag) {
            return Boolean.FALSE;
        }
    }
}
