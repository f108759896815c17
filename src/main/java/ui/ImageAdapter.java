package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid of image files given by path. It keeps the caller's list, so later changes to that list
 * show after notifyDataSetChanged or a new setAdapter.
 */
public class ImageAdapter extends BaseAdapter {
    /** Cell size in pixels, also the target size for decoding. */
    public static final int CELL_SIZE = 300;

    public Context context;
    public ArrayList<String> paths;

    public ImageAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public int getCount() {
        return this.paths.size();
    }

    public Object getItem(int position) {
        return this.paths.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /** Returns a square, centre-cropped ImageView showing a downsampled copy of the file. */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Only ImageView convertViews are reused; any other type gets a new view.
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(this.context);
            imageView.setLayoutParams(new GridView.LayoutParams(CELL_SIZE, CELL_SIZE));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Decodes again every time a cell is bound, including recycled cells. A null result clears
        // the cell.
        imageView.setImageBitmap(decodeSampled(this.paths.get(position), CELL_SIZE));
        return imageView;
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps both sides at least
     * target pixels; returns null if the file cannot be decoded.
     */
    public static Bitmap decodeSampled(String path, int target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This reads only the size. An unreadable file leaves outWidth at -1, so the loop is
        // skipped and the second decode returns null.
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Example: a 4000x3000 file with target 300 gets sample 8, about 500x375. Sample 16 would
        // give 250x187, below the target.
        while (options.outWidth / (sample * 2) >= target && options.outHeight / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
