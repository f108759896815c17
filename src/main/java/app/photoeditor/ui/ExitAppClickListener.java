package app.photoeditor.ui;

import android.app.Dialog;
import android.view.View;

import velronor.photoartlab.MainActivity;

/**
 * Exit button for a dialog on the main screen: it finishes the activity and then ends the whole
 * process with System.exit(0).
 */
public class ExitAppClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public ExitAppClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.activity.finish();
        System.exit(0);
        this.dialog.dismiss();
    }
}
