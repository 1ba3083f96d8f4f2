/*
 * Holds the activity and one dialog, and onClick only dismisses that dialog; the drawing, files
 * and preferences are untouched, and ResetCancelListener inherits the same behaviour.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.rr.painterink.DrawingBoardActivity;

/**
 * Closes the reset dialog and changes nothing.
 */
public class ResetCloseListener implements View.OnClickListener {
    public final DrawingBoardActivity activity;
    public final AlertDialog dialog;

    public ResetCloseListener(DrawingBoardActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
