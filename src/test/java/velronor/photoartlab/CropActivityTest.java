/*
 * Checks the crop screen under Robolectric with a real PNG written to a temp file and passed by
 * Uri in the "image_Uri" extra. Each test reads the outcome from the static
 * AssetUtils.croppedBitmap. Cases cover rotating then pressing Done, going back, an unreadable
 * file, and sizing large and small crops against the display.
 */
package velronor.photoartlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import app.photoeditor.ui.AssetUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    private CropActivity crop;

    @Before
    public void setUp() throws Exception {
        // The field is static and outlives a test, so it is cleared; backFinishes relies on it
        // staying null.
        AssetUtils.croppedBitmap = null;
        // A 300x200 image: the left half, x 0..149, is red and the right half is blue.
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        for (int x = 0; x < 150; x++) {
            for (int y = 0; y < 200; y++) {
                b.setPixel(x, y, Color.RED);
            }
        }
        File f = File.createTempFile("crop", ".png");
        // The temp file is removed when the JVM ends.
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("image_Uri", Uri.fromFile(f).toString());
        crop = Robolectric.buildActivity(CropActivity.class, i).setup().get();
    }

    /** Rotate right then done hands on a square, turned crop and closes. */
    @Test
    public void rotateRightThenDone() {
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.iv_done).performClick();
        Bitmap out = AssetUtils.croppedBitmap;
        // After a right turn the image is 200 wide and 300 tall, so a 200x200 result matches its
        // shorter side.
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        // The red left half lands on top after a right turn.
        assertEquals(Color.RED, out.getPixel(100, 10));
        // The blue right half ends up at the bottom.
        assertEquals(Color.BLUE, out.getPixel(100, 190));
        assertTrue(crop.isFinishing());
    }

    /** Back closes without handing on a bitmap. */
    @Test
    public void backFinishes() {
        crop.findViewById(R.id.Iv_back).performClick();
        assertTrue(crop.isFinishing());
        // Still null, so back handed on no bitmap.
        assertNull(AssetUtils.croppedBitmap);
    }

    /** An image that can't be opened closes the crop screen instead of leaving it empty. */
    @Test
    public void unreadableImageCloses() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("image_Uri", Uri.fromFile(new File("/missing/photo.png")).toString());
        assertTrue(Robolectric.buildActivity(CropActivity.class, i).setup().get().isFinishing());
        assertEquals("Image not opened", ShadowToast.getTextOfLatestToast());
    }

    /** Done fits large crops inside the display, keeping them square; small ones stay. */
    @Test
    public void doneFitsDisplay() {
        // Each pair is a source width and the expected side; sources are 50 pixels taller than
        // wide. A 1000x1050 crop comes out 320 square, while 100x150 comes out 100 square.
        int[][] cases = {{1000, 320}, {100, 100}};
        for (int[] c : cases) {
            crop.cropImageView.setImageBitmap(Bitmap.createBitmap(c[0], c[0] + 50, Bitmap.Config.ARGB_8888));
            crop.applyCropAndFinish();
            assertEquals(c[1], AssetUtils.croppedBitmap.getWidth());
            assertEquals(c[1], AssetUtils.croppedBitmap.getHeight());
        }
        // With a 400x360 dp display the shorter side, 360, is now the limit, so 900x900 comes out
        // 360x360.
        RuntimeEnvironment.setQualifiers("w400dp-h360dp");
        crop.cropImageView.setImageBitmap(Bitmap.createBitmap(900, 900, Bitmap.Config.ARGB_8888));
        crop.applyCropAndFinish();
        assertEquals(360, AssetUtils.croppedBitmap.getWidth());
        assertEquals(360, AssetUtils.croppedBitmap.getHeight());
    }
}
