package app.photoeditor.ui;

import android.view.MotionEvent;
import android.view.View;

import velronor.photoartlab.EditActivity;

/**
 * Resets the edit screen's toolbar on every touch event that reaches the view.
 */
public class EditTouchListener implements View.OnTouchListener {
    public final EditActivity activity;

    public EditTouchListener(EditActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        EditActivity.resetToolbarFor(this.activity);
        // Returning false leaves the event unconsumed, so the view still handles it as usual.
        return false;
    }
}
