/*
 * Callback that, given a requests object, passes a stored flow from the activity's checkout
 * together with an "inapp" request for "sku_02" to that object.
 */
package app.dialogs;

import com.rr.painterink.DrawingBoardActivity;

public class PurchaseFlowListener extends d.a.a.a.o.b_2 {
    public final DrawingBoardActivity activity;

    public PurchaseFlowListener(DrawingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d.a.a.a.i billingRequests) {
        // Starts buying "sku_02" through the purchase flow registered under request code 51966.
        d.a.a.a.j0 flow = activity.checkout.g.get(51966);
        // A null lookup throws IllegalArgumentException before any request is made.
        if (flow == null) {
            throw new IllegalArgumentException("Purchase flow doesn't exist. Have you forgotten to create it?");
        }
        // The cast requires the argument to be a d.a.a.a.f.j; any other type throws
        // ClassCastException.
        d.a.a.a.f.j requests = (d.a.a.a.f.j) billingRequests;
        requests.this$0.d(new d.a.a.a.k0("inapp", "sku_02", null), requests.a(flow), requests.a);
    }
}
