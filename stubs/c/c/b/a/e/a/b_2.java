// Stand-in for the Google Mobile Ads SDK (not served; an ad service), under the shrunk name the app calls: its flag store; every flag is off.
package c.c.b.a.e.a;

public class b_2 {
    public static final b_2 d = new b_2();
    public final Flags c = new Flags();

    public static class Flags {
        public Boolean a(c3 flag) {
            return Boolean.FALSE;
        }
    }
}
