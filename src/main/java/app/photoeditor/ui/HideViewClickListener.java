package app.photoeditor.ui;

import android.view.View;

import velronor.photoartlab.EditActivity;

/**
 * Hides the edit screen's info button with GONE, so it no longer takes layout space.
 */
public class HideViewClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public HideViewClickListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.infoButton.setVisibility(View.GONE);
    }
}
