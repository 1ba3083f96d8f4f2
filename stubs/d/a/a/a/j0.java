// Stand-in for the billing library's purchase flow: it holds the app's listener for billing's answer.
package d.a.a.a;

public class j0 {
    public interface Listener {
        void onPurchase(boolean paid);
    }

    public final Listener listener;

    public j0(Listener listener) {
        this.listener = listener;
    }
}
