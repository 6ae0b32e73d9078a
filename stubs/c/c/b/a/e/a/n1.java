// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the task that reports the end of initialization to a listener.
package c.c.b.a.e.a;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class n1 implements Runnable {
    private final q1 manager;
    private final OnInitializationCompleteListener listener;

    public n1(q1 manager, OnInitializationCompleteListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(manager.g);
    }
}
