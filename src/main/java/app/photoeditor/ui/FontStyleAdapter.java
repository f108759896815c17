package app.photoeditor.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import velronor.photoartlab.R;

/**
 * List adapter that previews fonts: each row shows a sample text view set in the typeface loaded
 * from the asset path at that position. Rows are recycled through a holder kept in the view's tag.
 */
public class FontStyleAdapter extends BaseAdapter {
    public Context context;
    public final String[] mobileValues;

    public FontStyleAdapter(Context context, String[] mobileValues) {
        this.context = context;
        this.mobileValues = mobileValues;
    }

    @Override
    public int getCount() {
        return mobileValues.length;
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so callers must read the font
     * path from mobileValues by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        FontViewHolder fontViewHolder;
        if (convertView == null) {
            // The context has to be an Activity, since the inflater is taken from it by a cast.
            rowView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.listitem_fontstyle, parent, false);
            fontViewHolder = new FontViewHolder();
            fontViewHolder.font_sample = (TextView) rowView.findViewById(R.id.img_grid_item);
            rowView.setTag(fontViewHolder);
        } else {
            rowView = convertView;
            fontViewHolder = (FontViewHolder) rowView.getTag();
        }
        // The typeface is created from assets on every bind, even for a recycled row, so scrolling
        // reloads the font file each time.
        fontViewHolder.typeFace = Typeface.createFromAsset(this.context.getAssets(), this.mobileValues[position]);
        fontViewHolder.font_sample.setTypeface(fontViewHolder.typeFace);
        return rowView;
    }

    public static class FontViewHolder {
        public Typeface typeFace;
        public TextView font_sample;
    }
}
