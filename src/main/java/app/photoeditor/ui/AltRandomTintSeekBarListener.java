/*
 * Tints the photo view from a seek bar: any move to a nonzero position applies a new random colour
 * with MULTIPLY blending, and position 0 removes the tint.
 */
package app.photoeditor.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.SeekBar;

import java.util.Random;

import velronor.photoartlab.EditActivity;

public class AltRandomTintSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public AltRandomTintSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress only chooses between tint and no tint and never shapes the colour. Each channel
     * comes from nextInt(255), so 0 to 254, and dragging draws a fresh colour on every step.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Random r = new Random();
        if (progress == 0) {
            this.activity.photoImageView.clearColorFilter();
            return;
        }
        this.activity.photoImageView.setColorFilter(new PorterDuffColorFilter(Color.rgb(r.nextInt(255), r.nextInt(255), r.nextInt(255)), PorterDuff.Mode.MULTIPLY));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
