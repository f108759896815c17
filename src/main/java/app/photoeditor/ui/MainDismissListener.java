package app.photoeditor.ui;

import android.app.Dialog;
import android.view.View;

import velronor.photoartlab.MainActivity;

/**
 * Click handler that just dismisses its dialog; the main activity passed in is not kept.
 */
public class MainDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public MainDismissListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
