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
 * Frame thumbnail adapter that highlights the row at selectedIndex. It finds the row's views again
 * on every bind and keeps them in its own fields, which after each call point to the row just
 * bound.
 */
public class SelectableFrameAdapter extends BaseAdapter {

    public Context context;
    /**
     * Taken from the context's system service once in the constructor and reused for every
     * inflation.
     */
    public LayoutInflater inflater;
    public ImageView imageView;
    public LinearLayout frameLayout;
    public ArrayList<String> paths;
    /**
     * Starts at 0, so the first row is highlighted until a caller changes it.
     */
    public int selectedIndex;

    public SelectableFrameAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        Bitmap bitmap;
        if (convertView == null) {
            // A null parent means the row root's XML layout params are not applied.
            convertView = this.inflater.inflate(R.layout.item_frame, null);
        }
        this.imageView = (ImageView) convertView.findViewById(R.id.imageitem);
        this.frameLayout = (LinearLayout) convertView.findViewById(R.id.fl_Main);
        AssetManager am = this.context.getAssets();
        try (InputStream is = am.open(this.paths.get(position))) {
            // The thumbnail is decoded at full size from assets on every bind, and the stream
            // closes after it. If opening fails the recycled view keeps its old image.
            bitmap = BitmapFactory.decodeStream(is);
            this.imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Asks the VM for a collection after every bind; the call is only a request.
        System.gc();
        // Both branches run because views are recycled; resetting to 0 stops a reused row keeping
        // an old highlight.
        if (this.selectedIndex == position) {
            this.frameLayout.setBackgroundResource(R.drawable.button_bg1);
        } else {
            this.frameLayout.setBackgroundResource(0);
        }
        return convertView;
    }
}
