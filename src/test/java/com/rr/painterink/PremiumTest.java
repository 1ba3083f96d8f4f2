/*
 * Robolectric tests of the premium item, menu id 4: buyers get the pattern dialog at once, offline
 * users get a toast, and everyone else gets the offer, whose buy button and slider are driven
 * here. The static answersPaid flag chooses whether a purchase is answered as paid, and it is set
 * back to false after every test so that one test's paid answer cannot carry into the next.
 */
package com.rr.painterink;

import static com.rr.painterink.Board.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// The premium patterns, opened at once for buyers, else offered for a purchase or an ad.
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @After
    public void billingAnswersUnpaidAgain() {
        d.a.a.a.f.answersPaid = false;
    }

    /**
     * Opens the offer as a non-buyer with the default network, and fails at once if the offer is
     * not showing.
     */
    private static DrawingBoardActivity offer() {
        DrawingBoardActivity board = Board.start();
        Board.menu(board, 4);
        assertTrue(board.inAppDialog.isShowing());
        return board;
    }

    /**
     * True only if the newest dialog contains pattern1 and is still open.
     */
    private static boolean patternsShowing() {
        Dialog latest = Board.latestDialog();
        return latest.findViewById(R.id.pattern1) != null && latest.isShowing();
    }

    @Test
    public void buyersGetThePatternsAtOnce() {
        prefs().edit().putInt("inapp", 1).commit();
        DrawingBoardActivity board = Board.start();
        Board.menu(board, 4);
        assertTrue(patternsShowing());
        // Buyers skip the offer entirely, so inAppDialog is never set.
        assertNull(board.inAppDialog);
    }

    @Test
    public void offlineUsersGetAToastAndNoOffer() {
        DrawingBoardActivity board = Board.start();
        Dialog before = Board.latestDialog();
        ConnectivityManager network = (ConnectivityManager) board.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the premium item shows in_app4 instead of a dialog, so the latest
        // dialog is still the start dialog.
        shadowOf(network).setActiveNetworkInfo(null);
        Board.menu(board, 4);
        assertEquals(board.getString(R.string.in_app4), ShadowToast.getTextOfLatestToast());
        assertSame(before, Board.latestDialog());
        assertFalse(board.networkAvailable);
    }

    @Test
    public void offerShowsItsTextAndCloses() {
        DrawingBoardActivity board = offer();
        assertEquals(board.inAppText, ((TextView) board.inAppDialog.findViewById(R.id.text_set1)).getText().toString());
        // The slider must carry the ad listener for the ad path to work.
        assertTrue(shadowOf(board.seekBar).getOnSeekBarChangeListener() instanceof DrawingBoardActivity.SeekBarChangeListener);
        board.inAppDialog.findViewById(R.id.buttonClose).performClick();
        assertFalse(board.inAppDialog.isShowing());
    }

    @Test
    public void unpaidPurchaseLeavesThePatternsLocked() {
        DrawingBoardActivity board = offer();
        // answersPaid is false here, so the purchase is answered as unpaid.
        board.inAppDialog.findViewById(R.id.btn_set1_in_app).performClick();
        assertEquals(board.getString(R.string.in_app5), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("inapp"));
        assertFalse(patternsShowing());
        Board.menu(board, 3);
        // The about toast lacks in_app1, so no purchase was recorded.
        assertFalse(ShadowToast.getTextOfLatestToast().contains(board.getString(R.string.in_app1)));
    }

    @Test
    public void paidPurchaseUnlocksThePatterns() {
        DrawingBoardActivity board = offer();
        d.a.a.a.f.answersPaid = true;
        board.inAppDialog.findViewById(R.id.btn_set1_in_app).performClick();
        assertEquals(1, prefs().getInt("inapp", 0));
        assertFalse(board.inAppDialog.isShowing());
        assertTrue(patternsShowing());
    }

    @Test
    public void purchaseWithoutARegisteredFlowFails() {
        DrawingBoardActivity board = offer();
        board.checkout.g.remove(51966);
        try {
            // Once the flow entry is removed, the click must throw with this exact message rather
            // than do nothing.
            board.inAppDialog.findViewById(R.id.btn_set1_in_app).performClick();
            throw new AssertionError("no flow, yet no error");
        } catch (IllegalArgumentException expected) {
            assertEquals("Purchase flow doesn't exist. Have you forgotten to create it?", expected.getMessage());
        }
    }

    @Test
    public void watchingTheAdOpensThePatternsWithoutBuying() {
        DrawingBoardActivity board = offer();
        Dialog offer = board.inAppDialog;
        // One step short of the end loads nothing; only reaching getMax does.
        board.seekBar.setProgress(board.seekBar.getMax() - 1);
        assertFalse(patternsShowing());
        board.seekBar.setProgress(board.seekBar.getMax());
        // Reaching the end closes the offer and shows the patterns, yet "inapp" stays unset.
        assertFalse(offer.isShowing());
        assertTrue(patternsShowing());
        assertFalse(prefs().contains("inapp"));
    }
}
