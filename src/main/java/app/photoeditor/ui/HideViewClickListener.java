package app.photoeditor.ui;

import android.view.View;

import velronor.photoartlab.EditActivity;

public class HideViewClickListener implements View.OnClickListener {
    public final EditActivity activity;

    public HideViewClickListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // 8 is View.GONE, so the button takes up no layout space.
        this.activity.infoButton.setVisibility(8);
    }
}
