package app.photoeditor.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.SeekBar;

import java.util.Random;

import velronor.photoartlab.EditActivity;

/**
 * Seek bar listener that tints the frame overlay view: position 0 clears the filter, and any other
 * position multiplies it by a newly drawn random colour.
 */
public class RandomTintSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditActivity activity;

    public RandomTintSeekBarListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Random r = new Random();
        if (progress == 0) {
            this.activity.frameImageView.clearColorFilter();
        } else {
            // The colour ignores progress and changes on every step of a drag; nextInt(255) keeps
            // each channel between 0 and 254.
            this.activity.frameImageView.setColorFilter(new PorterDuffColorFilter(Color.rgb(r.nextInt(255), r.nextInt(255), r.nextInt(255)), PorterDuff.Mode.MULTIPLY));
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
