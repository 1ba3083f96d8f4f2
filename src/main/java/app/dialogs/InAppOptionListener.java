/*
 * Passes a new PurchaseFlowListener, bound to the activity, to the activity's checkout through
 * whenReady on every click, so the purchase step goes through that shared checkout.
 */
package app.dialogs;

import android.view.View;

import com.rr.painterink.DrawingBoardActivity;

/**
 * Starts the purchase once the checkout is ready.
 */
public class InAppOptionListener implements View.OnClickListener {
    public final DrawingBoardActivity activity;

    public InAppOptionListener(DrawingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkout.whenReady(new PurchaseFlowListener(activity));
    }
}
