/*
 * Static holder shared between screens: it keeps bitmaps, paths and an index in public static
 * fields, and fills folderPaths with the asset paths of one folder.
 */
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

public class AssetUtils {
    public static Bitmap croppedBitmap = null;
    public static ArrayList<String> folderPaths;
    public static String savedImagePath;
    public static int pendingIndex;
    public static ArrayList<String> stickerPaths;
    public static Bitmap savedBitmap = null;

    /**
     * Loads the zoominout animation resource anew on each call.
     */
    public static Animation loadZoomAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.zoominout);
    }

    /**
     * Each call replaces folderPaths with a new list, so earlier results are dropped. For folder
     * "frames" holding a.png, the entry is "frames/a.png". If listing throws or returns null, the
     * list stays empty.
     */
    public static void loadAssetPaths(String folder, Context context) {
        folderPaths = new ArrayList<String>();
        folderPaths.clear();
        AssetManager am = context.getResources().getAssets();
        try {
            String[] names = am.list(folder);
            if (names != null) {
                for (int i = 0; i < names.length; i++) {
                    folderPaths.add(folder + "/" + names[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
