/*
 * Preset click handler: it stores sizebrush 200 and rigiditybrush 100 in the activity's
 * preferences, turns erase mode off, dismisses the dialog and calls applyBrush.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.rr.painterink.DrawingBoardActivity;

public class XLargeSoftBrushListener implements View.OnClickListener {
    public final DrawingBoardActivity activity;
    public final Dialog dialog;

    public XLargeSoftBrushListener(DrawingBoardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // apply() updates the in-memory preferences at once, so applyBrush sees 200 and 100 if it
        // reads them.
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("sizebrush", 200);
        editor.apply();
        editor.putInt("rigiditybrush", 100);
        editor.apply();
        activity.drawingView.setErase(false);
        dialog.dismiss();
        activity.applyBrush();
    }
}
