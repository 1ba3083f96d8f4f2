/*
 * Helpers shared by the Robolectric tests. start builds and resumes the activity, then drains the
 * main looper so that posted work has run; the gesture helpers send synthetic MotionEvents through
 * dispatchTouchEvent, as a finger would. prefs opens the same "mysettings" file that the activity
 * writes.
 */
package com.rr.painterink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Drives the board as a user would: its start, touches on the canvas, the menu. */
final class Board {

    static DrawingBoardActivity start() {
        DrawingBoardActivity board = Robolectric.buildActivity(DrawingBoardActivity.class).setup().get();
        // Without idling, work posted during setup would not have run when a test begins checking.
        idle();
        return board;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void touch(View view, int action, float x, float y) {
        // Uses down time, event time and meta state 0, and obtains a new event for each call.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void stroke(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        touch(view, MotionEvent.ACTION_MOVE, x2, y2);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Clicks the real menu button so the popup is built as usual, then calls the popup's listener
     * with the item whose id is 1 to 4, as a tap on that item would.
     */
    static void menu(DrawingBoardActivity board, int item) {
        board.findViewById(R.id.btn_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        idle();
    }
}
