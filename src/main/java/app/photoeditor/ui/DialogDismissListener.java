package app.photoeditor.ui;

import android.app.Dialog;
import android.view.View;

import velronor.photoartlab.EditActivity;

/**
 * Click handler that only closes the dialog it was given; the activity argument is accepted but
 * not stored.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(EditActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
