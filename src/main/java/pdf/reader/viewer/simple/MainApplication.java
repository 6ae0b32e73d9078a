package pdf.reader.viewer.simple;

import android.app.Application;
import android.os.RemoteException;

import androidx.appcompat.app.AppCompatDelegate;

import c.c.b.a.b.l.a_2;
import c.c.b.a.e.a.c3;
import c.c.b.a.e.a.cd;
import c.c.b.a.e.a.n1;
import c.c.b.a.e.a.nm;
import c.c.b.a.e.a.o1;
import c.c.b.a.e.a.p1;
import c.c.b.a.e.a.q1;
import c.c.b.a.e.a.yc;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

/**
 * Sets the ad request configuration and starts ad SDK initialization once, when the process
 * starts.
 */
public class MainApplication extends Application {
    static {
        // Lets vector drawables be used from resources on every API level
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayList<String> testDevices = new ArrayList<>();
        RequestConfiguration requestConfiguration = new RequestConfiguration(-1, -1, null, testDevices);
        q1 configurationManager = q1.a();
        // Written under the manager's lock, the same one held for initialization below.
        synchronized (configurationManager.b_4) {
            configurationManager.f = requestConfiguration;
        }

        // Initialize the Google Mobile Ads SDK
        OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        };

        q1 settingManager = q1.a();
        synchronized (settingManager.b_4) {
            // A call arriving after initialization has begun only registers its listener, so
            // initialization runs once per process.
            if (settingManager.d) {
                q1.a().a.add(listener);
            } else if (settingManager.e) {
                settingManager.c();
            } else {
                // The flag is set before the try, so a failure below still sends later calls down
                // the first branch.
                settingManager.d = true;
                q1.a().a.add(listener);
                try {
                    // The yc instance is created lazily under the lock and reused afterwards.
                    if (yc.b == null) {
                        yc.b = new yc();
                    }
                    yc.b.a(this, null);
                    settingManager.d(this);
                    settingManager.c_4.Z1(new p1(settingManager));
                    settingManager.c_4.A1(new cd());
                    settingManager.c_4.b();
                    settingManager.c_4.i0(null, new c.c.b.a.c.b_2(null));
                    c3.a(this);
                    if (!(c.c.b.a.e.a.b_2.d.c.a(c3.c3).booleanValue() || settingManager.b().endsWith("0"))) {
                        a_2.A1("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        settingManager.g = new o1(settingManager);
                        nm.b.post(new n1(settingManager, listener));
                        return;
                    }
                } catch (RemoteException e2) {
                    // A RemoteException is logged and swallowed, so the app keeps running without
                    // ad initialization.
                    a_2.P1("MobileAdsSettingManager initialization failed", e2);
                }
            }
        }
    }
}
