package app.photoeditor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.io.IOException;
import java.util.ArrayList;

import velronor.photoartlab.R;

/**
 * Holds shared static state for asset lists and bitmaps, which outlives any single activity.
 */
public class AssetUtils {
    public static Bitmap firstBitmap = null;
    public static ArrayList<String> folderPaths;
    public static String currentFolder;
    public static int pendingIndex;
    public static ArrayList<String> posterPaths;
    public static Bitmap secondBitmap = null;

    public static Animation loadZoomAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.zoominout);
    }

    /**
     * Replaces folderPaths with the full asset path of each entry in folder, giving "folder/name".
     * A missing folder or an IOException leaves the list empty.
     */
    public static void loadAssetPaths(String folder, Context context) {
        // A new list is made, so earlier references to folderPaths keep their old contents.
        folderPaths = new ArrayList<String>();
        folderPaths.clear();
        AssetManager am = context.getResources().getAssets();
        try {
            String[] listname = am.list(folder);
            if (listname != null) {
                for (int re = 0; re < listname.length; re++) {
                    folderPaths.add(folder + "/" + listname[re]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
