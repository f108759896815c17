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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import velronor.photoartlab.R;

/**
 * Adapter that shows one poster image per asset path, decoding the bitmap from assets whenever a
 * row is bound. Recycled rows are reused, but the image view is found again each time because no
 * holder is kept.
 */
public class PosterAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> paths;

    public PosterAdapter(ArrayList<String> paths, Context context) {
        this.paths = paths;
        this.context = context;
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

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        Bitmap bitmap;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_poste, null);
        }
        imageView = (ImageView) convertView.findViewById(R.id.imageitem);
        AssetManager am = this.context.getAssets();
        // If the asset can't be opened the failure is only logged, and a recycled row keeps its
        // earlier image.
        try (InputStream is = am.open(this.paths.get(position))) {
            bitmap = BitmapFactory.decodeStream(is);
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
