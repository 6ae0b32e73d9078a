// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the settings manager.
// Initialization ends at once and nothing goes to the network.
package c.c.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class q1 {
    private static q1 instance;
    public final Object b_4 = new Object();
    public final ArrayList<OnInitializationCompleteListener> a = new ArrayList<>();
    public boolean d;
    public boolean e;
    public RequestConfiguration f;
    public o1 g;
    public Service c_4;

    public static synchronized q1 a() {
        if (instance == null) {
            instance = new q1();
        }
        return instance;
    }

    public String b() {
        return "stand-in";
    }

    public void c() {
    }

    public void d(Context context) {
        c_4 = new Service();
    }

    /** The settings service: it has nothing to set up. */
    public static class Service {
        public void Z1(p1 callback) throws RemoteException {
        }

        public void A1(cd adapters) throws RemoteException {
        }

        public void b() throws RemoteException {
        }

        public void i0(String applicationId, c.c.b.a.c.b_2 context) throws RemoteException {
        }
    }
}
