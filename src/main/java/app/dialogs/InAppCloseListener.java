/*
 * Dismisses the activity's inAppDialog when clicked; the field is read at click time, so the offer
 * dialog must already exist by then.
 */
package app.dialogs;

import android.view.View;

import com.rr.painterink.DrawingBoardActivity;

/**
 * Closes the premium offer dialog.
 */
public class InAppCloseListener implements View.OnClickListener {
    public final DrawingBoardActivity activity;

    public InAppCloseListener(DrawingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inAppDialog.dismiss();
    }
}
