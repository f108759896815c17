package app.photoeditor.ui;

import android.content.Context;

/**
 * Holds the context that ShareVideoScanListener starts its share chooser from.
 */
public class MediaShareHelper {
    /**
     * Final and set only by the constructor, so it is never replaced afterwards.
     */
    public final Context context;

    public MediaShareHelper(Context context) {
        this.context = context;
    }
}
