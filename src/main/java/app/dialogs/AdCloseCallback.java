/*
 * Callback whose overrides all dismiss the activity's inAppDialog, which is set when toolbar menu
 * item 4 builds the offer dialog; a() and b(int) then call onAdFinished, and e() may call
 * interstitialAd.f().
 */
package app.dialogs;

import com.rr.painterink.DrawingBoardActivity;

public class AdCloseCallback extends b.b.b.a.a.b_2 {
    public final DrawingBoardActivity activity;

    public AdCloseCallback(DrawingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.inAppDialog.dismiss();
        activity.onAdFinished();
    }

    @Override
    public void b(int i) {
        activity.inAppDialog.dismiss();
        activity.onAdFinished();
    }

    @Override
    public void d() {
        activity.inAppDialog.dismiss();
    }

    @Override
    public void f() {
        activity.inAppDialog.dismiss();
    }

    @Override
    public void e() {
        activity.inAppDialog.dismiss();
        // f() runs only when interstitialAd.a() returns true.
        if (activity.interstitialAd.a()) {
            activity.interstitialAd.f();
        }
    }
}
