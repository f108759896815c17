/*
 * Tests the saved-creations screen by writing files into the app's folder in external storage
 * before the activity is built, because it lists that folder when it is created. One test follows
 * a saved JPEG from the grid to the full-screen dialog and back to a fresh MainActivity. The other
 * checks which files the listing keeps by size and extension.
 */
package velronor.photoartlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {
    /**
     * Writes size zero bytes as name in the app's save folder and returns its path, so each test
     * controls every file's exact length.
     */
    private static String write(String name, int size) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Photo Art Lab Effects");
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f.getPath();
    }

    /** Grid of a saved JPEG, full screen view on tap, back to a new MainActivity, banner error toast. */
    @Test
    public void creationsScreen() throws Exception {
        String path = write("Photo_1.jpeg", 2000);
        MyCreation a = Robolectric.buildActivity(MyCreation.class).setup().get();
        // Gives the banner's failure callback 1000 ms of looper time to show its toast.
        RobolectricSupport.idle(1000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(path, grid.getAdapter().getItem(0));
        grid.performItemClick(null, 0, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(((ImageView) d.findViewById(R.id.iv_image)).getDrawable());
        a.findViewById(R.id.fback).performClick();
        Intent next = RobolectricSupport.nextStarted(a);
        assertEquals(MainActivity.class.getName(), RobolectricSupport.opened(next));
        // Back goes home in a new task that clears the old one, so MainActivity is the only screen
        // on the stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertTrue(a.isFinishing());
    }

    /** File filter: over 1 KB and .png/.jpg/.jpeg only. */
    @Test
    public void listsOnlyImagesOverOneKb() throws Exception {
        // 1024 bytes is not over 1 KB and .txt is not an image extension, so both are left out;
        // a.png at 1025 bytes is the smallest file kept.
        write("small.jpg", 1024);
        write("notes.txt", 2000);
        HashSet<String> images = new HashSet<>(Arrays.asList(
                write("a.png", 1025), write("b.jpg", 2000), write("c.jpeg", 2000)));
        Robolectric.buildActivity(MyCreation.class).setup();
        // imagesPathList is static and filled while the activity is created, so it can be read
        // without keeping the controller; comparing sets ignores file order.
        assertEquals(images, new HashSet<>(MyCreation.imagesPathList));
    }
}
