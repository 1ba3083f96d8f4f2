/*
 * Runs the splash under Robolectric for 1500 ms, takes the Intent it started, and builds the board
 * from that Intent. It then prints the canvas size, the labels in the tool row and the start
 * dialog's buttons. It asserts nothing; the output is meant for reading.
 */
package com.rr.painterink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host here, as the launcher would: the splash, then the
 * board it opens, and prints what the board shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        Start start = Robolectric.setupActivity(Start.class);
        // 1500 ms is the splash delay that StartTest checks; a shorter wait leaves next null and
        // the print below throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("Splash finished: " + start.isFinishing() + "; it opened " + next.getComponent().getShortClassName());

        // Built from the splash's own Intent, so the board starts the way the launcher path starts
        // it.
        DrawingBoardActivity board = Robolectric.buildActivity(DrawingBoardActivity.class, next).setup().get();
        System.out.println("Board: " + board.drawingView.getWidth() + "x" + board.drawingView.getHeight() + " canvas");
        print("Tools:", (ViewGroup) board.findViewById(R.id.btn_menu).getParent());
        Dialog startDialog = ShadowDialog.getLatestDialog();
        print("Start dialog (showing: " + startDialog.isShowing() + "):", (ViewGroup) startDialog.findViewById(R.id.btn_open).getParent());
    }

    private static void print(String title, ViewGroup row) {
        StringBuilder words = new StringBuilder(title);
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            // Text views print their text and other views their content description, which prints
            // as null when none is set.
            words.append(" [").append(child instanceof TextView ? ((TextView) child).getText() : child.getContentDescription()).append(']');
        }
        System.out.println(words);
    }
}
