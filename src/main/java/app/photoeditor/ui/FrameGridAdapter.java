package app.photoeditor.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import velronor.photoartlab.R;

/**
 * Grid adapter for frame thumbnails: each row decodes the image at its asset path and highlights
 * the row whose position equals selectedIndex. Rows are recycled with a holder kept in the view
 * tag, and callers move the highlight by setting selectedIndex and calling notifyDataSetChanged.
 */
public class FrameGridAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> paths;
    /**
     * Defaults to 0, so the first item shows as selected until a caller sets another index.
     */
    public int selectedIndex;

    public FrameGridAdapter(ArrayList<String> paths, Context context) {
        this.context = context;
        this.paths = paths;
    }

    public int getCount() {
        return this.paths.size();
    }

    /**
     * Items are the asset path strings, and ids are the positions themselves.
     */
    public Object getItem(int position) {
        return this.paths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FrameViewHolder frameViewHolder;
        Bitmap bitmap;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_frame, parent, false);
            frameViewHolder = new FrameViewHolder();
            frameViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageitem);
            frameViewHolder.frameLayout = (LinearLayout) convertView.findViewById(R.id.fl_Main);
            convertView.setTag(frameViewHolder);
        } else {
            frameViewHolder = (FrameViewHolder) convertView.getTag();
        }
        AssetManager am = this.context.getAssets();
        try (InputStream is = am.open(this.paths.get(position))) {
            // The bitmap is decoded again from assets on every bind; the stream closes after it.
            // On failure a recycled row keeps the image of its earlier position.
            bitmap = BitmapFactory.decodeStream(is);
            frameViewHolder.imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both branches are needed because rows are recycled: without resetting the background to
        // 0, a reused row that once held the selection would keep the highlight. With
        // selectedIndex 2, only row 2 gets button_bg1.
        if (this.selectedIndex == position) {
            frameViewHolder.frameLayout.setBackgroundResource(R.drawable.button_bg1);
        } else {
            frameViewHolder.frameLayout.setBackgroundResource(0);
        }
        return convertView;
    }

    public static class FrameViewHolder {
        public ImageView imageView;
        public LinearLayout frameLayout;
    }
}
