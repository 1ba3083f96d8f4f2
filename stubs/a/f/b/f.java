// Stand-in for the ad SDK's initialiser: no ad network here, so it reports at once that it is ready.
package a.f.b;

import android.content.Context;

public class f {
    public static void A(Context context, b.b.b.a.a.t.c_2 listener) {
        listener.a(new b.b.b.a.a.t.b_2());
    }
}
