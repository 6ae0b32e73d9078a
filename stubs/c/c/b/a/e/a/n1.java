// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: the task that reports the end of initialization to a listener.
package c.c.b.a.e.a;

import c.c.b.a.a.u.c_2;

public class n1 implements Runnable {
    private final q1 manager;
    private final c_2 listener;

    public n1(q1 manager, c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.g);
    }
}
