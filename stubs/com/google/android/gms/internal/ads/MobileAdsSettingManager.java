// Stand-in for the Google Mobile Ads SDK (not served; an ad service): the settings manager.
// Initialization ends at once and nothing goes to the network.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;

public class MobileAdsSettingManager {
    private static MobileAdsSettingManager instance;
    public final Object lock = new Object();
    public final ArrayList<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public boolean isInitializing;
    public boolean isInitialized;
    public RequestConfiguration requestConfiguration;
    public CompletedInitializationStatus initializationStatus;
    public SettingService service;

    public static synchronized MobileAdsSettingManager getInstance() {
        if (instance == null) {
            instance = new MobileAdsSettingManager();
        }
        return instance;
    }

    /**
     * A fixed string, unlike the Google Mobile Ads SDK, which reports its own version.
     */
    public String getVersionString() {
        return "stand-in";
    }

    public InitializationStatus getInitializationStatus() {
        return initializationStatus;
    }

    public void createService(Context context) {
        service = new SettingService();
    }

    /** The settings service: it has nothing to set up. */
    public static class SettingService {
        public void setInitializationCallback(InitializationCallback callback) throws RemoteException {
        }

        public void setAdapterRegistry(AdapterRegistry adapters) throws RemoteException {
        }

        public void initialize() throws RemoteException {
        }

        public void attachApplication(String applicationId, ObjectWrapper context) throws RemoteException {
        }
    }
}
