/*
 * Handles the drawing board's popup menu by item id: 1 opens the picture chooser, 2 shows a reset
 * dialog whose confirm button clears the drawing, 3 shows a toast with the app's name strings and
 * version, and 4 opens the premium feature or an in-app offer dialog. Ids 2, 3 and 4 first reload
 * the purchase flag from the "inapp" preference, and that flag decides whether a banner is
 * requested, what the toast says and which path item 4 takes. Item 4 stores its offer dialog and
 * seek bar on the activity, where other callbacks reach them.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.rr.painterink.DrawingBoardActivity;
import com.rr.painterink.R;

/**
 * Listener for the drawing board popup menu.
 */
public class ToolbarMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final DrawingBoardActivity activity;

    public ToolbarMenuListener(DrawingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The ids are tested in separate if blocks; since an item has one id, at most one branch
        // runs.
        final int id = item.getItemId();
        if (id == 1) {
            activity.choosePicture();
        }


        if (id == 3) {
            String nameapp = activity.getResources().getString(R.string.app_name);
            String namestudio = activity.getResources().getString(R.string.nameapp);
            String version = activity.getResources().getString(R.string.version);
            String purchaseLine = activity.getResources().getString(R.string.in_app1);
            // The stored value is copied only when the key exists; without it, the activity keeps
            // whatever inAppPurchased already held.
            if (activity.preferences.contains("inapp")) {
                activity.inAppPurchased = activity.preferences.getInt("inapp", 0);
            }
            // Any value but 1 counts as not purchased here, so the purchase line is added only for
            // 1; for example, namestudio "A", app_name "B" and version "v" give "AB v1.10".
            if (activity.inAppPurchased != 1) {
                Toast.makeText(activity.getApplicationContext(), namestudio + nameapp + " " + version + "1.10", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.getApplicationContext(), namestudio + nameapp + " " + version + "1.10" + "\n" + purchaseLine, Toast.LENGTH_LONG).show();
            }
        }
        if (id == 2) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_reset, activity.findViewById(android.R.id.content), false));
            final AlertDialog dialog = builder.create();
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            if (activity.preferences.contains("inapp")) {
                activity.inAppPurchased = activity.preferences.getInt("inapp", 0);
            }
            // The banner is requested only when the flag is exactly 0.
            if (activity.inAppPurchased == 0) {
                a.f.b.f.A(activity, new EmptyAdListener(activity));
                final AdView adView = dialog.findViewById(R.id.banner_ad);
                // findViewById returns null when the layout has no view with that id, so each
                // lookup below is checked before use.
                if (adView != null) {
                    b.b.b.a.a.d_2 adRequest = new b.b.b.a.a.d_2.a_2().a();
                    adView.a(adRequest);
                }
            }
            final ImageView buttonClose = dialog.findViewById(R.id.buttonClose);
            if (buttonClose != null) {
                buttonClose.setOnClickListener(activity);
                buttonClose.setOnClickListener(new ResetCloseListener(activity, dialog));
            }
            final Button buttonNext = dialog.findViewById(R.id.buttonNext);
            if (buttonNext != null) {
                buttonNext.setOnClickListener(activity);
                buttonNext.setOnClickListener(new ClearCanvasListener(activity, dialog));
            }
            final Button buttonNO = dialog.findViewById(R.id.buttonNO);
            if (buttonNO != null) {
                buttonNO.setOnClickListener(activity);
                buttonNO.setOnClickListener(new ResetCancelListener(activity, dialog));
            }

        }
        if (id == 4) {
            if (activity.preferences.contains("inapp")) {
                activity.inAppPurchased = activity.preferences.getInt("inapp", 0);
            }
            // A flag of 1 skips the network check and opens the premium feature directly.
            if (activity.inAppPurchased == 1) {
                activity.openPremiumFeature();

            } else {

                boolean connected = false;
                try {
                    ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    // A network counts as usable only when there is an active network that is both
                    // available and connected; any exception during the check is treated as
                    // offline.
                    connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
                } catch (Exception ep) {
                    connected = false;
                }
                activity.networkAvailable = connected;
                if (!connected) {
                    final Toast toast = Toast.makeText(activity, activity.getString(R.string.in_app4), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setView(activity.getLayoutInflater().inflate(R.layout.dialog_in_app_reklama, activity.findViewById(android.R.id.content), false));
                    // The dialog is kept in activity.inAppDialog so callbacks such as
                    // AdCloseCallback can dismiss it later.
                    activity.inAppDialog = builder.create();
                    activity.inAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    activity.inAppDialog.show();
                    TextView offerText = activity.inAppDialog.findViewById(R.id.text_set1);
                    offerText.setText(activity.inAppText);
                    final ImageView buttonClose = activity.inAppDialog.findViewById(R.id.buttonClose);
                    if (buttonClose != null) {
                        buttonClose.setOnClickListener(activity);
                        buttonClose.setOnClickListener(new InAppCloseListener(activity));
                    }
                    final LinearLayout buyButton = activity.inAppDialog.findViewById(R.id.btn_set1_in_app);
                    if (buyButton != null) {
                        buyButton.setOnClickListener(activity);
                        buyButton.setOnClickListener(new InAppOptionListener(activity));
                    }
                    // The seek bar is also stored on the activity and given the activity's inner
                    // SeekBarChangeListener.
                    activity.seekBar = activity.inAppDialog.findViewById(R.id.seekBar);
                    activity.seekBar.setOnSeekBarChangeListener(activity.new SeekBarChangeListener());
                }
            }
        }
        // Returning true marks every click as handled, including ids that match no branch.
        return true;

    }
}
