/*
 * Adds nothing to ResetCloseListener, so a click dismisses the given dialog exactly as the close
 * image's click does.
 */
package app.dialogs;

import android.app.AlertDialog;

import com.rr.painterink.DrawingBoardActivity;

/**
 * Declines the reset: closes the dialog like its close image does.
 */
public class ResetCancelListener extends ResetCloseListener {
    public ResetCancelListener(DrawingBoardActivity activity, AlertDialog dialog) {
        super(activity, dialog);
    }
}
