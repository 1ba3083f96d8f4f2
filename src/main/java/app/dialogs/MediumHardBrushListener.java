/*
 * Preset click handler: it stores sizebrush 40 and rigiditybrush 50 in the activity's preferences,
 * turns erase mode off, dismisses the dialog and calls applyBrush.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.rr.painterink.DrawingBoardActivity;

public class MediumHardBrushListener implements View.OnClickListener {
    public final DrawingBoardActivity activity;
    public final Dialog dialog;

    public MediumHardBrushListener(DrawingBoardActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // apply() updates the in-memory preferences at once, so applyBrush sees 40 and 50 if it
        // reads them.
        SharedPreferences.Editor editor = activity.preferences.edit();
        editor.putInt("sizebrush", 40);
        editor.apply();
        editor.putInt("rigiditybrush", 50);
        editor.apply();
        activity.drawingView.setErase(false);
        dialog.dismiss();
        activity.applyBrush();
    }
}
