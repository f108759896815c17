package app.photoeditor.ui;

import android.app.Dialog;
import android.view.View;

import velronor.photoartlab.EditActivity;

/**
 * Click handler that closes the edit screen and its dialog from one button: finish is called
 * first, then the dialog is dismissed.
 */
public class FinishAndDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final EditActivity activity;

    public FinishAndDismissListener(EditActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.activity.finish();
        this.dialog.dismiss();
    }
}
