/*
 * Both the constructor and a(...) are empty, so the activity and any status are ignored.
 */
package app.dialogs;

import com.rr.painterink.DrawingBoardActivity;

public class EmptyAdListener implements b.b.b.a.a.t.c_2 {
    public EmptyAdListener(DrawingBoardActivity activity) {
    }

    @Override
    public void a(b.b.b.a.a.t.b_2 status) {
    }
}
