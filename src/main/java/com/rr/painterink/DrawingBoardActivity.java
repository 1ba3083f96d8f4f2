/*
 * Hosts the canvas and routes every tool button to one onClick, which either records the current
 * tool as the "select" preference that DrawingView acts on or opens a dialog. State is shared
 * through the "mysettings" preferences and through public fields that the app.dialogs listeners
 * read and write, such as inAppDialog, checkout, seekBar and selectedColor. onCreate must run
 * first: it prepares the interstitial ad and the checkout, registers onPurchase, and shows a start
 * dialog whose buttons restore the saved picture or pick a new one. The pattern dialog opens
 * through openPremiumFeature, reached either by a paid answer in onPurchase or by onAdFinished.
 */
package com.rr.painterink;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;

import app.dialogs.AdCloseCallback;
import app.dialogs.AlertConfirmListener;
import app.dialogs.BrushEraseOffListener;
import app.dialogs.ColorRefresher;
import app.dialogs.EmptyAdListener;
import app.dialogs.LargeHardBrushListener;
import app.dialogs.LargeSoftBrushListener;
import app.dialogs.LoadSavedPictureListener;
import app.dialogs.MediumHardBrushListener;
import app.dialogs.MediumSoftBrushListener;
import app.dialogs.SmallHardBrushListener;
import app.dialogs.SmallSoftBrushListener;
import app.dialogs.ToolbarMenuListener;
import app.dialogs.XLargeHardBrushListener;
import app.dialogs.XLargeSoftBrushListener;

/**
 * The drawing board: a row of tools above the DrawingView, the dialogs they open, and the premium
 * patterns, bought or earned by watching an ad.
 */
public class DrawingBoardActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * Request code for the image chooser; onActivityResult acts only on results that carry it.
	 */
	static final int PICK_PICTURE = 1;
	/**
	 * Red, green and blue bar ids, in that order; storePickedColor and updateColorPicker depend on
	 * index 0, 1 and 2 matching the argument order of Color.rgb.
	 */
	static final int[] COLOR_PICKER = { R.id.seek_red, R.id.seek_green, R.id.seek_blue };

	public SharedPreferences preferences;
	public DrawingView drawingView;
	public AlertDialog inAppDialog;
	public InterstitialAd interstitialAd;
	/**
	 * Public so the app.dialogs listeners can reach it; InAppOptionListener hands its
	 * PurchaseFlowListener to this object.
	 */
	public d.a.a.a.o checkout;
	/**
	 * The offer dialog's slider, which PremiumTest expects to carry a SeekBarChangeListener.
	 */
	public SeekBar seekBar;
	/**
	 * Colour shown by the colour dialog; updateColorPreview and updateColorPicker read it, and
	 * color_ok applies it as a hex string.
	 */
	public int selectedColor;
	public int pictureIndex;
	public boolean savedBackgroundExists;
	/**
	 * Set to 1 once onPurchase gets a paid answer, mirroring the "inapp" preference.
	 */
	public int inAppPurchased;
	/**
	 * PremiumTest expects false after the premium item finds no active network.
	 */
	public boolean networkAvailable;
	/**
	 * Text for the offer's text_set1 view, read from in_app2 in onCreate.
	 */
	public String inAppText;

	/**
	 * Kept because showDialog makes this activity their click listener, so onClick must be able to
	 * dismiss them on color_ok or a pattern click.
	 */
	private Dialog colorDialog;
	private Dialog patternDialog;
	/**
	 * One handler, so the dismiss listener in showColorDialog removes the same callbacks it
	 * posted.
	 */
	private final Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Opened before anything reads it; the tests open the same "mysettings" file to check and
		// preset values.
		preferences = getSharedPreferences("mysettings", MODE_PRIVATE);
		setContentView(R.layout.main);
		drawingView = findViewById(R.id.drawing);
		// All toolbar buttons share this activity's onClick, which switches on the view id.
		for (int id : new int[] { R.id.btn_menu, R.id.btn_pen, R.id.btn_brush, R.id.btn_eraser,
				R.id.btn_fill, R.id.btn_eyedropper, R.id.btn_color, R.id.btn_color_pipetka2 }) {
			findViewById(id).setOnClickListener(this);
		}

		a.f.b.f.A(this, new EmptyAdListener(this));
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdListener(new AdCloseCallback(this));
		// createPurchaseFlow registers onPurchase as the answer to a purchase; PremiumTest shows
		// that a buy click without a registered flow throws IllegalArgumentException.
		checkout = new d.a.a.a.o(new d.a.a.a.f());
		checkout.start();
		checkout.createPurchaseFlow(this::onPurchase);
		inAppText = getString(R.string.in_app2);

		// On a first start no tool is stored yet, so the pen is chosen and the first strokes show.
		if (!preferences.contains("select")) {
			choosePen();
		}

		// Shown on every start; an AlertDialog builds its views only when shown, so the buttons
		// are looked up after show().
		AlertDialog startDialog = new AlertDialog.Builder(this).setView(R.layout.dialog_start).create();
		startDialog.show();
		startDialog.findViewById(R.id.btn_continue).setOnClickListener(
				new LoadSavedPictureListener(this, startDialog));
		startDialog.findViewById(R.id.btn_open).setOnClickListener(
				new AlertConfirmListener(this, startDialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_menu:
			// The popup is rebuilt on each click; item ids 1 to 4 (open, reset, about, premium)
			// are the ids that ToolbarMenuListener and Board.menu use.
			PopupMenu popup = new PopupMenu(this, v);
			Menu menu = popup.getMenu();
			menu.add(0, 1, 0, R.string.open);
			menu.add(0, 2, 0, R.string.reset);
			menu.add(0, 3, 0, R.string.about);
			menu.add(0, 4, 0, R.string.premium);
			popup.setOnMenuItemClickListener(new ToolbarMenuListener(this));
			popup.show();
			break;
		case R.id.btn_pen:
			choosePen();
			break;
		case R.id.btn_brush:
			showBrushDialog();
			break;
		case R.id.btn_eraser:
			// Erasing rides on brush mode: applyBrush stores "select" 1, so erase strokes use the
			// brush size and rigidity until erase_off or the pen turns erasing off.
			drawingView.setErase(true);
			applyBrush();
			break;
		case R.id.btn_fill:
			// 3 is none of the drawing modes 0-2, so onTouchEvent keeps the selection and fills.
			preferences.edit().putInt("select", 3).apply();
			drawingView.selectionActive = true;
			break;
		case R.id.btn_eyedropper:
			// Mode 2 is the eyedropper: ToolsTest shows that a tap copies the colour under the
			// finger into btn_color_pipetka2's background.
			preferences.edit().putInt("select", 2).apply();
			break;
		case R.id.btn_color:
			showColorDialog();
			break;
		case R.id.btn_color_pipetka2:
			// The eyedropper leaves the colour it picked as this button's background.
			Drawable picked = v.getBackground();
			// Any background that is not a ColorDrawable leaves the drawing colour unchanged.
			if (picked instanceof ColorDrawable) {
				drawingView.setColor(hex(((ColorDrawable) picked).getColor()));
			}
			break;
		case R.id.color_ok:
			// Applies the colour the dialog showed; with selectedColor 0xFF120000 the view
			// receives "#120000".
			drawingView.setColor(hex(selectedColor));
			colorDialog.dismiss();
			break;
		case R.id.pattern1:
		case R.id.pattern2:
		case R.id.pattern3:
			// Each swatch carries its pattern name as its tag; ToolsTest shows the pattern sets a
			// BitmapShader until a colour is applied through color_ok.
			drawingView.setPattern((String) v.getTag());
			patternDialog.dismiss();
			break;
		}
	}

	// The pen has a size and rigidity of its own, kept apart from the brush presets.
	private void choosePen() {
		// Size and rigidity are reset to medium_size and 100 on every press, which ToolsTest reads
		// as size 20 and rigidity 100.
		preferences.edit().putInt("select", 0)
				.putInt("sizebrush2", getResources().getInteger(R.integer.medium_size))
				.putInt("rigiditybrush2", 100).apply();
		// Leaves erase mode, which the eraser button may have turned on.
		drawingView.setErase(false);
		// Redraws so the view picks up the new mode.
		drawingView.invalidate();
	}

	// Brush mode: onDraw takes the stored "sizebrush" and "rigiditybrush".
	public void applyBrush() {
		preferences.edit().putInt("select", 1).apply();
		drawingView.invalidate();
	}

	/**
	 * Nine buttons: four sizes, each soft and hard, plus erase_off; each listener gets the dialog
	 * so it can close it. ToolsTest: large_hard stores size 90, rigidity 50 and "select" 1, and
	 * clears erasing.
	 */
	private void showBrushDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_brush);
		dialog.findViewById(R.id.small_soft).setOnClickListener(new SmallSoftBrushListener(this, dialog));
		dialog.findViewById(R.id.small_hard).setOnClickListener(new SmallHardBrushListener(this, dialog));
		dialog.findViewById(R.id.medium_soft).setOnClickListener(new MediumSoftBrushListener(this, dialog));
		dialog.findViewById(R.id.medium_hard).setOnClickListener(new MediumHardBrushListener(this, dialog));
		dialog.findViewById(R.id.large_soft).setOnClickListener(new LargeSoftBrushListener(this, dialog));
		dialog.findViewById(R.id.large_hard).setOnClickListener(new LargeHardBrushListener(this, dialog));
		dialog.findViewById(R.id.xlarge_soft).setOnClickListener(new XLargeSoftBrushListener(this, dialog));
		dialog.findViewById(R.id.xlarge_hard).setOnClickListener(new XLargeHardBrushListener(this, dialog));
		dialog.findViewById(R.id.erase_off).setOnClickListener(new BrushEraseOffListener(this, dialog));
		dialog.show();
	}

	// The colour dialog: ColorRefresher shows the stored "selectcolor" until the dialog closes.
	private void showColorDialog() {
		// Only color_ok gets this activity's onClick; the bars get the SeekBar callbacks below.
		colorDialog = showDialog(R.layout.dialog_color, R.id.color_ok);
		for (int id : COLOR_PICKER) {
			((SeekBar) colorDialog.findViewById(id)).setOnSeekBarChangeListener(this);
		}
		// The refresher is posted once and keeps itself going; removing it on dismiss stops it,
		// and ToolsTest checks that the label no longer follows "selectcolor" after the dialog
		// closes.
		final ColorRefresher refresher = new ColorRefresher(this, colorDialog, handler);
		colorDialog.setOnDismissListener(dialog -> handler.removeCallbacks(refresher));
		handler.post(refresher);
	}

	/**
	 * Every id must exist in the layout, otherwise findViewById returns null and
	 * setOnClickListener throws.
	 */
	private Dialog showDialog(int layout, int... buttons) {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(layout);
		for (int id : buttons) {
			dialog.findViewById(id).setOnClickListener(this);
		}
		dialog.show();
		return dialog;
	}

	/**
	 * Uses colorDialog, so it only works after showColorDialog has run.
	 */
	public void updateColorPreview() {
		colorDialog.findViewById(R.id.color_preview).setBackgroundColor(selectedColor);
	}

	/**
	 * Moves each bar to its channel of selectedColor, from 0 to 255; 0xFF120000 gives red 18,
	 * green 0 and blue 0. A setProgress call from code reports fromUser false, so
	 * onProgressChanged does not store the value back.
	 */
	public void updateColorPicker() {
		int[] parts = { Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor) };
		for (int i = 0; i < COLOR_PICKER.length; i++) {
			((SeekBar) colorDialog.findViewById(COLOR_PICKER[i])).setProgress(parts[i]);
		}
	}

	// The colour picker: what the user sets on its bars is stored as "selectcolor".
	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		if (fromUser) {
			storePickedColor();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
		storePickedColor();
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		storePickedColor();
	}

	/**
	 * Reads all three bars, not only the one that moved; Color.rgb makes the colour opaque, so red
	 * 0x12 with green and blue 0 is stored as 0xFF120000.
	 */
	private void storePickedColor() {
		int[] parts = new int[COLOR_PICKER.length];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = ((SeekBar) colorDialog.findViewById(COLOR_PICKER[i])).getProgress();
		}
		preferences.edit().putInt("selectcolor", Color.rgb(parts[0], parts[1], parts[2])).apply();
	}

	/**
	 * Drops the alpha byte and pads to six upper-case hex digits: 0xFF120000 becomes "#120000" and
	 * 0xFF00000A becomes "#00000A".
	 */
	static String hex(int color) {
		return String.format("#%06X", 0xFFFFFF & color);
	}

	/**
	 * Lets any app that offers image content return one; the answer arrives in onActivityResult
	 * under PICK_PICTURE.
	 */
	public void choosePicture() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_PICTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result or a missing intent leaves the canvas as it was, as MenuTest checks.
		if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null) {
			// The stream is closed by try-with-resources; a failure while opening, decoding or
			// drawing is only printed.
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				drawingView.drawScaledBitmap(BitmapFactory.decodeStream(in));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// The premium feature: a dialog of pattern swatches.
	public void openPremiumFeature() {
		// Kept so that a swatch click in onClick can dismiss it; each call builds a new dialog.
		patternDialog = showDialog(R.layout.dialog_patterns, R.id.pattern1, R.id.pattern2, R.id.pattern3);
	}

	/**
	 * Opens the patterns without storing "inapp", so the ad path records no purchase.
	 */
	public void onAdFinished() {
		openPremiumFeature();
	}

	// Billing's answer to the purchase of "sku_02".
	private void onPurchase(boolean paid) {
		if (paid) {
			// Stored before the dialogs change, so the about toast and later starts see the
			// purchase; inAppDialog is non-null here because the offer's buy button started the
			// purchase.
			preferences.edit().putInt("inapp", 1).apply();
			inAppPurchased = 1;
			inAppDialog.dismiss();
			openPremiumFeature();
		} else {
			// An unpaid answer leaves "inapp" unset and the offer open.
			Toast.makeText(this, R.string.in_app5, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The offer's slider: slid to its end, it loads the interstitial ad. It then stays disabled, so
	 * one slide loads one ad.
	 */
	public class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

		@Override
		public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
			loadAdAtEnd(bar);
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			loadAdAtEnd(bar);
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			loadAdAtEnd(bar);
		}

		/**
		 * All three callbacks end here, so whichever fires first at the end does the work;
		 * disabling the bar before loading stops the other callbacks from loading a second ad.
		 */
		private void loadAdAtEnd(SeekBar bar) {
			if (bar.isEnabled() && bar.getProgress() == bar.getMax()) {
				bar.setEnabled(false);
				interstitialAd.load(new b.b.b.a.a.d_2.a_2().a());
			}
		}
	}
}
