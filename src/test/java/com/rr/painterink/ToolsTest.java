/*
 * Robolectric tests with native graphics that press the board's real buttons and send touches
 * through Board. They then read pixels of drawingBitmap, the view's paint and the "mysettings"
 * values. Each test starts a fresh board; the fill tests wait through awaitFill because the fill
 * finishes while a progress dialog is showing.
 */
package com.rr.painterink;

import static com.rr.painterink.Board.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.dialogs.ToolIcons;

// The board's tools, driven through its buttons and touches on the canvas.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolsTest {

    @Test
    public void penStrokesShowAndEachIsSaved() {
        DrawingBoardActivity board = Board.start();
        DrawingView view = board.drawingView;
        Board.stroke(view, 20, 50, 200, 50);
        // The starting colour is 0xFF1100 with alpha masked off; an alpha above 200 shows the pen
        // draws nearly opaque.
        assertEquals(0xFF1100, view.drawingBitmap.getPixel(100, 50) & 0xFFFFFF);
        assertTrue(Color.alpha(view.drawingBitmap.getPixel(100, 50)) > 200);
        // Each finished stroke raises "pic" and writes saveback<pic>.png, so two strokes leave
        // files 1 and 2.
        assertEquals(1, prefs().getInt("pic", 0));
        assertTrue(new File(board.getFilesDir(), "saveback1.png").exists());
        Board.stroke(view, 20, 150, 200, 150);
        assertTrue(new File(board.getFilesDir(), "saveback2.png").exists());

        // Pressing the pen while brush mode is stored returns to mode 0, with the pen's own size
        // 20 and rigidity 100.
        prefs().edit().putInt("select", 1).commit();
        board.findViewById(R.id.btn_pen).performClick();
        assertEquals(0, prefs().getInt("select", -1));
        assertEquals(20, prefs().getInt("sizebrush2", 0));
        assertEquals(100, prefs().getInt("rigiditybrush2", 0));

        // A board reopened with the fill tool stored still shows strokes after its first frame.
        prefs().edit().putInt("select", 3).commit();
        DrawingView reopened = Board.start().drawingView;
        // One frame is drawn first, as a screen would draw one before the first touch.
        reopened.draw(new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
        Board.stroke(reopened, 20, 50, 200, 50);
        // Fully opaque, so the stored fill mode did not stop the stroke.
        assertEquals(0xFFFF1100, reopened.drawingBitmap.getPixel(100, 50));
    }

    @Test
    public void brushPresetSetsWidthAndAlphaAndLeavesEraseMode() {
        DrawingBoardActivity board = Board.start();
        board.findViewById(R.id.btn_eraser).performClick();
        board.findViewById(R.id.btn_brush).performClick();
        Dialog dialog = Board.latestDialog();
        // Eight presets plus erase_off.
        assertEquals(9, ((ViewGroup) dialog.findViewById(R.id.small_soft).getParent()).getChildCount());
        dialog.findViewById(R.id.large_hard).performClick();
        assertFalse(dialog.isShowing());
        // large_hard stores size 90 and rigidity 50.
        assertEquals(90, prefs().getInt("sizebrush", 0));
        assertEquals(50, prefs().getInt("rigiditybrush", 0));
        assertEquals(1, prefs().getInt("select", 0));
        // No xfermode means the erasing turned on before is now off.
        assertNull(board.drawingView.paint.getXfermode());

        Board.stroke(board.drawingView, 20, 50, 200, 50);
        // The stroke applies the stored values: width 90, and alpha 127, which is 255 × 50 / 100 =
        // 127.5 truncated.
        assertEquals(90f, board.drawingView.paint.getStrokeWidth(), 0f);
        assertEquals(127, board.drawingView.paint.getAlpha());
    }

    @Test
    public void eraserClearsUntilEraseOff() {
        DrawingBoardActivity board = Board.start();
        DrawingView view = board.drawingView;
        Board.stroke(view, 20, 50, 200, 50);
        board.findViewById(R.id.btn_eraser).performClick();
        Board.stroke(view, 20, 50, 200, 50);
        // Erasing over the same line leaves transparent pixels.
        assertEquals(0, view.drawingBitmap.getPixel(100, 50));

        board.findViewById(R.id.btn_brush).performClick();
        // erase_off turns erasing back off, so the next stroke paints again.
        Board.latestDialog().findViewById(R.id.erase_off).performClick();
        Board.stroke(view, 20, 50, 200, 50);
        assertNotEquals(0, view.drawingBitmap.getPixel(100, 50));
    }

    @Test
    public void fillPaintsOnlyTheInsideOnceAtATime() throws InterruptedException {
        DrawingBoardActivity board = Board.start();
        DrawingView view = board.drawingView;
        board.findViewById(R.id.btn_brush).performClick();
        Board.latestDialog().findViewById(R.id.small_hard).performClick();
        // A closed square of small hard strokes between 50 and 250 fences in the centre.
        Board.stroke(view, 50, 50, 250, 50);
        Board.stroke(view, 250, 50, 250, 250);
        Board.stroke(view, 250, 250, 50, 250);
        Board.stroke(view, 50, 250, 50, 50);
        board.findViewById(R.id.btn_fill).performClick();
        Board.tap(view, 150, 150);
        // The progress dialog shows while the fill is running.
        assertTrue(view.progressDialog.isShowing());
        // A tap during a running fill is ignored: (10,10), outside the square, stays transparent.
        Board.tap(view, 10, 10);
        awaitFill(view);
        // The inside now matches the colour of the border pixel at (50,150).
        assertEquals(view.drawingBitmap.getPixel(50, 150), view.drawingBitmap.getPixel(150, 150));
        assertEquals(0, view.drawingBitmap.getPixel(10, 10));
        // Four strokes plus one fill give "pic" 5, so a fill is saved like a stroke.
        assertEquals(5, prefs().getInt("pic", 0));
        // The translucent hard brush colour reads back changed; filling it again still ends.
        Board.tap(view, 150, 150);
        awaitFill(view);

        // With a pattern chosen, the fill tool refuses: it shows the select1 toast, shows no
        // progress dialog and leaves the pixel empty.
        board.openPremiumFeature();
        Board.latestDialog().findViewById(R.id.pattern1).performClick();
        board.findViewById(R.id.btn_fill).performClick();
        Board.tap(view, 20, 20);
        assertEquals(board.getString(R.string.select1), ShadowToast.getTextOfLatestToast());
        assertFalse(view.progressDialog.isShowing());
        assertEquals(0, view.drawingBitmap.getPixel(20, 20));
    }

    private static void awaitFill(DrawingView view) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper each time so that the
        // fill's finishing work posted there can run.
        for (int i = 0; i < 500 && view.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            Board.idle();
        }
        assertFalse(view.progressDialog.isShowing());
    }

    @Test
    public void eyedropperPicksTheColourUnderTheFinger() {
        DrawingBoardActivity board = Board.start();
        // Paints the whole canvas red directly, so any tapped point reads red.
        board.drawingView.canvas.drawColor(Color.RED);
        board.findViewById(R.id.btn_eyedropper).performClick();
        Board.tap(board.drawingView, 100, 100);
        View pick = board.findViewById(R.id.btn_color_pipetka2);
        assertEquals(Color.RED, ((ColorDrawable) pick.getBackground()).getColor());
        // Clicking the swatch applies its colour to the paint.
        pick.performClick();
        assertEquals(Color.RED, board.drawingView.paint.getColor());
        board.drawingView.canvas.drawColor(Color.BLUE);
        // Even a stroke that ends far outside the canvas leaves the swatch blue, the new canvas
        // colour, without failing.
        Board.stroke(board.drawingView, 100, 100, 100, 5000);
        assertEquals(Color.BLUE, ((ColorDrawable) pick.getBackground()).getColor());
    }

    @Test
    public void colourDialogShowsThePickedColourAndSetsIt() {
        DrawingBoardActivity board = Board.start();
        board.findViewById(R.id.btn_color).performClick();
        Dialog dialog = Board.latestDialog();
        SeekBar red = (SeekBar) dialog.findViewById(R.id.seek_red);
        // setProgress from code reports fromUser false, so the stop-touch callback is called by
        // hand to store the colour.
        red.setProgress(0x12);
        board.onStopTrackingTouch(red);
        assertEquals(0xFF120000, prefs().getInt("selectcolor", 0));
        // 100 ms lets the posted ColorRefresher run and show the stored colour in the label and
        // the preview.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView label = (TextView) dialog.findViewById(R.id.textViewSeekColor2);
        assertEquals("Color #120000", label.getText().toString());
        assertEquals(0xFF120000, ((ColorDrawable) dialog.findViewById(R.id.color_preview).getBackground()).getColor());

        dialog.findViewById(R.id.color_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0xFF120000, board.drawingView.paint.getColor());
        // After the dialog closes, the refresher has been removed, so this later change never
        // reaches the label.
        prefs().edit().putInt("selectcolor", Color.BLUE).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Color #120000", label.getText().toString());
    }

    @Test
    public void patternSetsAShaderUntilAColourIsChosen() {
        DrawingBoardActivity board = Board.start();
        board.openPremiumFeature();
        Dialog dialog = Board.latestDialog();
        dialog.findViewById(R.id.pattern2).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(board.drawingView.paint.getShader() instanceof BitmapShader);
        // A pattern stores "selectcol" 1; applying a colour through color_ok removes the shader
        // and stores 0.
        assertEquals(1, prefs().getInt("selectcol", 0));

        board.findViewById(R.id.btn_color).performClick();
        Board.latestDialog().findViewById(R.id.color_ok).performClick();
        assertNull(board.drawingView.paint.getShader());
        assertEquals(0, prefs().getInt("selectcol", 1));
    }

    @Test
    public void everyToolIconIsADrawableAndTheToolsShowIcons() {
        DrawingBoardActivity board = Board.start();
        // Each id in ToolIcons.iconIds must name a drawable resource that loads.
        for (int id : ToolIcons.iconIds) {
            assertEquals("drawable", board.getResources().getResourceTypeName(id));
            assertNotNull(board.getDrawable(id));
        }
        ViewGroup row = (ViewGroup) board.findViewById(R.id.btn_menu).getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            // Only Buttons in the tool row are checked; each needs a top compound drawable (index
            // 1) and non-empty text.
            if (row.getChildAt(i) instanceof Button) {
                Button tool = (Button) row.getChildAt(i);
                assertNotNull(tool.getCompoundDrawables()[1]);
                assertFalse(tool.getText().toString().isEmpty());
            }
        }
    }
}
