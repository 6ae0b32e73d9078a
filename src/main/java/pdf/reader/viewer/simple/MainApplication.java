/*
 * Configures and starts the Mobile Ads SDK when the app process starts, working directly on the
 * SDK's settings manager singleton. It first stores a request configuration with an empty
 * test-device list. Then, under the manager's lock, it either adds its listener to an
 * initialization already in progress, reads the status of a finished one, or runs a new
 * initialization. A new run marks the manager as initializing and sets up mediation and the ads
 * service. If a flag check fails, it records a completed status at once and posts completion to
 * the main thread.
 */
package pdf.reader.viewer.simple;

import android.app.Application;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.AdapterRegistry;
import com.google.android.gms.internal.ads.AdsLog;
import com.google.android.gms.internal.ads.CompletedInitializationStatus;
import com.google.android.gms.internal.ads.Flag;
import com.google.android.gms.internal.ads.FlagStore;
import com.google.android.gms.internal.ads.InitializationCallback;
import com.google.android.gms.internal.ads.InitializationCompleteTask;
import com.google.android.gms.internal.ads.MainThread;
import com.google.android.gms.internal.ads.MediationInitializer;
import com.google.android.gms.internal.ads.MobileAdsSettingManager;

import java.util.ArrayList;

public class MainApplication extends Application {
    static {
        // Lets vector drawables be used from resources on every API level
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayList<String> testDevices = new ArrayList<>();
        // testDevices is empty, so the configuration lists no test devices.
        RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, testDevices);
        MobileAdsSettingManager configurationManager = MobileAdsSettingManager.getInstance();
        // The configuration is written under the manager's lock, the same lock that guards the
        // initialization state below.
        synchronized (configurationManager.lock) {
            configurationManager.requestConfiguration = requestConfiguration;
        }

        // Initialize the Google Mobile Ads SDK
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        };

        MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
        synchronized (settingManager.lock) {
            // These three cases keep setup to a single run: a run in progress only gains this
            // listener, a finished run is only queried, and only the remaining case does the
            // setup.
            if (settingManager.isInitializing) {
                MobileAdsSettingManager.getInstance().listeners.add(listener);
            } else if (settingManager.isInitialized) {
                settingManager.getInitializationStatus();
            } else {
                // Set before any setup, so a later caller that takes the lock adds its listener
                // instead of starting a second run.
                settingManager.isInitializing = true;
                MobileAdsSettingManager.getInstance().listeners.add(listener);
                try {
                    // The initializer is created lazily under the lock and reused afterwards.
                    if (MediationInitializer.instance == null) {
                        MediationInitializer.instance = new MediationInitializer();
                    }
                    MediationInitializer.instance.initialize(this, null);
                    settingManager.createService(this);
                    settingManager.service.setInitializationCallback(new InitializationCallback(settingManager));
                    settingManager.service.setAdapterRegistry(new AdapterRegistry());
                    settingManager.service.initialize();
                    settingManager.service.attachApplication(null, new ObjectWrapper(null));
                    Flag.load(this);
                    // If the initialization flag is off and the version string does not end in 0,
                    // the SDK records a completed status at once, posts the listener's completion
                    // to the main thread, and returns.
                    if (!(FlagStore.INSTANCE.values.get(Flag.INITIALIZATION_ENABLED).booleanValue() || settingManager.getVersionString().endsWith("0"))) {
                        AdsLog.info("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.initializationStatus = new CompletedInitializationStatus(settingManager);
                        MainThread.handler.post(new InitializationCompleteTask(settingManager, listener));
                        return;
                    }
                } catch (RemoteException e) {
                    AdsLog.warn("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
    }
}
