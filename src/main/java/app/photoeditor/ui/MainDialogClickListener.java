package app.photoeditor.ui;

import android.app.Dialog;
import android.view.View;

import velronor.photoartlab.MainActivity;

/**
 * Dialog button on the main screen that calls the activity's rateApp and then dismisses the dialog
 * once that call returns.
 */
public class MainDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public MainDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.activity.rateApp();
        this.dialog.dismiss();
    }
}
