package app.photoeditor.ui;

import android.view.View;
import android.widget.AdapterView;

import velronor.photoartlab.EditActivity;

/**
 * Handles a tap on a frame item: the position becomes the activity's frameIndex, is copied into
 * the frame adapter's selectedIndex, and the frame at that index is loaded.
 */
public class ItemSelectListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public ItemSelectListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        this.activity.frameIndex = position;
        this.activity.frameAdapter.selectedIndex = this.activity.frameIndex;
        // Redraws the list so the new highlight shows; tapping position 3 marks row 3.
        this.activity.frameAdapter.notifyDataSetChanged();
        this.activity.loadFrame(this.activity.frameIndex);
    }
}
