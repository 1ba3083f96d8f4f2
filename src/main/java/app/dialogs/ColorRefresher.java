/*
 * Runnable that keeps a color dialog current: each run reloads the chosen color from preferences,
 * shows it as a hex label, updates the activity's preview and picker, and reposts itself every 100
 * ms until removed from the handler.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import com.rr.painterink.DrawingBoardActivity;
import com.rr.painterink.R;

public class ColorRefresher implements Runnable {
    public final DrawingBoardActivity activity;
    public final Dialog dialog;
    public final Handler handler;

    public ColorRefresher(DrawingBoardActivity activity, Dialog dialog, Handler handler) {
        this.activity = activity;
        this.dialog = dialog;
        this.handler = handler;
    }

    @Override
    public void run() {
        TextView textColor = dialog.findViewById(R.id.textViewSeekColor2);
        // The stored color is copied only when the key exists; otherwise selectedColor keeps its
        // current value.
        if (activity.preferences.contains("selectcolor")) {
            activity.selectedColor = activity.preferences.getInt("selectcolor", 0);
        }
        // The mask drops the alpha byte and %06X pads to six hex digits, so 0xFF0000FF becomes
        // #0000FF.
        String hexColor = String.format("#%06X", 0xFFFFFF & activity.selectedColor);
        textColor.setText(activity.getResources().getString(R.string.color) + " " + hexColor);
        activity.updateColorPreview();
        handler.postDelayed(this, 100L);
        activity.updateColorPicker();
    }
}
