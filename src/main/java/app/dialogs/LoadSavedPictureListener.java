/*
 * Click handler that loads a saved background picture into the drawing view and then closes its
 * dialog; the picture index comes from the "pic" preference when present, otherwise the activity's
 * current pictureIndex is used.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.rr.painterink.DrawingBoardActivity;

import java.io.File;

public class LoadSavedPictureListener implements View.OnClickListener {
    public final DrawingBoardActivity activity;
    public final AlertDialog dialog;

    public LoadSavedPictureListener(DrawingBoardActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.preferences.contains("pic")) {
            activity.pictureIndex = activity.preferences.getInt("pic", 0);
        }
        try {
            File filesDir = activity.getFilesDir();
            // An index of 3 gives saveback3.png inside the app's private files directory.
            File file = new File(filesDir, "saveback" + activity.pictureIndex + ".png");
            try {
                // The result stays on the activity as savedBackgroundExists for this index's file.
                activity.savedBackgroundExists = file.exists();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity.savedBackgroundExists) {
                try {
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    activity.drawingView.drawScaledBitmap(bmp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Errors are caught and printed, so the dialog is dismissed whether or not a picture was
        // found or loaded.
        dialog.dismiss();
    }
}
