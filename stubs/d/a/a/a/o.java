// Stand-in for the billing library's checkout: keeps the purchase flows by request code and runs
// each listener once it has started.
package d.a.a.a;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class o {
    public static abstract class b_2 {
        public abstract void a(i requests);
    }

    public final SparseArray<j0> g = new SparseArray<>();
    private final f billing;
    private final List<b_2> waiting = new ArrayList<>();
    private boolean started;

    public o(f billing) {
        this.billing = billing;
    }

    public void start() {
        started = true;
        for (b_2 listener : waiting) {
            whenReady(listener);
        }
        waiting.clear();
    }

    public j0 createPurchaseFlow(j0.Listener listener) {
        j0 flow = new j0(listener);
        g.put(51966, flow);
        return flow;
    }

    public void whenReady(b_2 listener) {
        if (started) {
            listener.a(new f.j(billing, this));
        } else {
            waiting.add(listener);
        }
    }
}
