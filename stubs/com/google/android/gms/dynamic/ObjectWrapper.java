// Stand-in for the Google Mobile Ads SDK (not served; an ad service): the wrapper handed to the settings service.
package com.google.android.gms.dynamic;

public class ObjectWrapper {
    /**
     * The wrapped object is dropped in this stub, unlike the SDK's wrapper, which can unwrap it
     * again.
     */
    public ObjectWrapper(Object wrapped) {
    }
}
