/*
 * Click handler for the reset dialog's confirm button (buttonNext in the toolbar menu): it calls
 * resetDrawing on the activity's drawing view, then dismisses that dialog.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.view.View;

import com.rr.painterink.DrawingBoardActivity;

public class ClearCanvasListener implements View.OnClickListener {
    public final DrawingBoardActivity activity;
    public final AlertDialog dialog;

    public ClearCanvasListener(DrawingBoardActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.drawingView.resetDrawing();
        dialog.dismiss();
    }
}
