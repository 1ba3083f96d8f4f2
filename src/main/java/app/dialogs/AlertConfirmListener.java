/*
 * Click handler that dismisses the given alert dialog and then calls choosePicture on the drawing
 * activity, so the picker opens with the dialog already closed.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.rr.painterink.DrawingBoardActivity;

public class AlertConfirmListener implements View.OnClickListener {
    public final DrawingBoardActivity activity;
    public final AlertDialog dialog;

    public AlertConfirmListener(DrawingBoardActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.choosePicture();
    }
}
