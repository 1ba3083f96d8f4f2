/*
 * Robolectric tests with native graphics, so that pixels of drawingBitmap hold real values. Each
 * test starts a board through Board.start and checks the canvas, the "mysettings" values and the
 * files left in the app's files directory. Saved pictures persist between boards within a test,
 * which lets continue restore the picture an earlier board drew.
 */
package com.rr.painterink;

import static com.rr.painterink.Board.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

// The start dialog and the menu's open, reset and about.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

    @Test
    public void openedPictureIsDrawnScaledAtTheTopLeft() throws Exception {
        DrawingBoardActivity board = Board.start();
        Board.menu(board, 1);
        ShadowActivity.IntentForResult pick = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        // A cancelled result leaves the canvas transparent.
        shadowOf(board).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, board.drawingView.drawingBitmap.getPixel(10, 10));

        // A 200x100 picture, twice as wide as tall, is saved as PNG and passed back as a file Uri.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        File file = new File(board.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(board).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Scaled to the view's width w at the top left, the picture covers w by w/2; for a width
        // of 320 the blue ends at row 160, so a row just above w/2 is blue and a row just below is
        // still empty.
        int width = board.drawingView.getWidth();
        assertEquals(Color.BLUE, board.drawingView.drawingBitmap.getPixel(width - 1, width / 2 - 2));
        assertEquals(0, board.drawingView.drawingBitmap.getPixel(10, width / 2 + 2));
    }

    @Test
    public void startDialogOpenClosesItAndPicksAPicture() {
        DrawingBoardActivity board = Board.start();
        AlertDialog start = (AlertDialog) Board.latestDialog();
        // Open both dismisses the start dialog and starts the image chooser.
        start.findViewById(R.id.btn_open).performClick();
        assertFalse(start.isShowing());
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(board).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void continueRestoresTheSavedPictureAndToleratesAMissingOne() {
        // The stroke on this first board saves a picture; the next board's continue loads it back.
        Board.stroke(Board.start().drawingView, 20, 50, 200, 50);
        DrawingBoardActivity board = Board.start();
        AlertDialog start = (AlertDialog) Board.latestDialog();
        start.findViewById(R.id.btn_continue).performClick();
        assertFalse(start.isShowing());
        // The pen's colour with alpha masked off; ToolsTest sees the same value.
        assertEquals(0xFF1100, board.drawingView.drawingBitmap.getPixel(100, 50) & 0xFFFFFF);
        // Restored pixels away from the stroke are opaque white, not transparent like a fresh
        // canvas.
        assertEquals(Color.WHITE, board.drawingView.drawingBitmap.getPixel(100, 150));

        // With the saved file deleted, continue still closes the dialog and leaves the canvas
        // empty instead of failing.
        assertTrue(new File(board.getFilesDir(), "saveback1.png").delete());
        board = Board.start();
        start = (AlertDialog) Board.latestDialog();
        start.findViewById(R.id.btn_continue).performClick();
        assertFalse(start.isShowing());
        assertEquals(0, board.drawingView.drawingBitmap.getPixel(100, 50));
    }

    @Test
    public void resetNextClearsTheDrawingWhileNoAndCloseKeepIt() {
        DrawingBoardActivity board = Board.start();
        Board.stroke(board.drawingView, 20, 50, 200, 50);
        Board.stroke(board.drawingView, 20, 80, 200, 80);
        // No and the close image are tried in turn on the same drawing; neither clears it.
        for (int button : new int[] { R.id.buttonNO, R.id.buttonClose }) {
            Board.menu(board, 2);
            AlertDialog dialog = (AlertDialog) Board.latestDialog();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
            assertNotEquals(0, board.drawingView.drawingBitmap.getPixel(100, 50));
        }

        Board.menu(board, 2);
        AlertDialog dialog = (AlertDialog) Board.latestDialog();
        // Non-buyers see "Ad" in the banner view.
        assertEquals("Ad", ((TextView) dialog.findViewById(R.id.banner_ad)).getText().toString());
        dialog.findViewById(R.id.buttonNext).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, board.drawingView.drawingBitmap.getPixel(100, 50));
        // Next sets "pic" back to 0 and leaves only saveback0.png, so the files saved for the two
        // strokes are gone.
        assertEquals(0, prefs().getInt("pic", -1));
        assertEquals(Arrays.asList("saveback0.png"), Arrays.asList(board.getFilesDir().list()));
    }

    @Test
    public void bannerIsLeftOutForBuyers() {
        // Storing "inapp" before the board starts is enough for the reset dialog to leave the
        // banner empty.
        prefs().edit().putInt("inapp", 1).commit();
        DrawingBoardActivity board = Board.start();
        Board.menu(board, 2);
        assertEquals("", ((TextView) Board.latestDialog().findViewById(R.id.banner_ad)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndThePurchase() {
        DrawingBoardActivity board = Board.start();
        Board.menu(board, 3);
        assertEquals("RR Studio: Paint Board version 1.10", ShadowToast.getTextOfLatestToast());
        // Stored after the board started, yet the next about toast shows the purchase line, so
        // "inapp" is read on each click.
        prefs().edit().putInt("inapp", 1).commit();
        Board.menu(board, 3);
        assertEquals("RR Studio: Paint Board version 1.10\nPatterns purchased", ShadowToast.getTextOfLatestToast());
    }
}
