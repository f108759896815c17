package app.photoeditor.ui;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

import velronor.photoartlab.EditActivity;

/**
 * Decodes the tapped sticker from assets and adds it as an overlay after marking it selected.
 */
public class AssetImageClickListener implements AdapterView.OnItemClickListener {
    public final EditActivity activity;

    public AssetImageClickListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        this.activity.stickerAdapter.selectedIndex = position;
        this.activity.stickerAdapter.notifyDataSetChanged();
        AssetManager am = this.activity.getAssets();
        try (InputStream is = am.open(AssetUtils.stickerPaths.get(position))) {
            // Position indexes AssetUtils.stickerPaths, which has to be filled and in the same
            // order as the adapter's items. A failed open is only logged, and no overlay is added.
            this.activity.addOverlay(BitmapFactory.decodeStream(is));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
