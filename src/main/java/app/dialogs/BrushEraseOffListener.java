/*
 * Click handler that clears erase mode on the activity's drawing view, dismisses the given dialog
 * and calls applyBrush, leaving the stored brush size and rigidity unchanged.
 */
package app.dialogs;

import android.app.Dialog;
import android.view.View;

import com.rr.painterink.DrawingBoardActivity;

public class BrushEraseOffListener implements View.OnClickListener {
    public final DrawingBoardActivity activity;
    public final Dialog dialog;

    public BrushEraseOffListener(DrawingBoardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.drawingView.setErase(false);
        dialog.dismiss();
        activity.applyBrush();
    }
}
