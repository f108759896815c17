/*
 * Drives the text-entry screen under Robolectric, where every control lives in the dialog that
 * launch captures rather than in the activity's own layout. textBecomesTrimmedOverlay walks fonts
 * and colours, presses Done and checks the static result bitmap. It then hands that bitmap to
 * EditActivity and expects it as the overlay in FlMainFrame. The other tests cover the empty-text
 * toast, back on key-up, and trimTransparentBorders called directly.
 */
package velronor.photoartlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.photoeditor.ui.AssetUtils;
import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {
    private AddTextActivity a;
    private Dialog d;

    /**
     * setup() runs the lifecycle to resumed, so the dialog shown during that is the latest one and
     * is read straight afterwards.
     */
    private void launch() {
        a = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        d = ShadowDialog.getLatestDialog();
    }

    /** Fonts, colours, Done returns the trimmed text bitmap, the editor adds it as overlay. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textBecomesTrimmedOverlay() {
        launch();
        GridView fonts = d.findViewById(R.id.gvfontlist);
        assertEquals(31, fonts.getAdapter().getCount());
        for (String f : a.fontFiles) {
            assertNotNull(f, Typeface.createFromAsset(a.getAssets(), f));
        }
        EditText text = d.findViewById(R.id.edittext);
        // Positions 0, 9 and 30 are the first, a middle and the last of the 31 fonts; each click
        // must set the very Typeface object held in selectedTypeFace.
        for (int p : new int[]{0, 9, 30}) {
            fonts.performItemClick(null, p, p);
            assertSame(a.selectedTypeFace, text.getTypeface());
        }
        d.findViewById(R.id.iv_color).performClick();
        assertTrue(a.lycolorlist.isShown());
        GridView colors = d.findViewById(R.id.gvcolorlist);
        colors.performItemClick(null, 3, 3);
        assertEquals(colors.getItemAtPosition(3), text.getCurrentTextColor());
        text.setText("Hello");
        d.findViewById(R.id.iv_done).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap r = AddTextActivity.result;
        TextView entered = d.findViewById(R.id.txtEnteredText);
        // Strict less-than on both sides shows a transparent margin was cut away around the text.
        assertTrue(r.getWidth() < entered.getWidth() && r.getHeight() < entered.getHeight());
        // Trimming an already trimmed bitmap must keep its size, so each edge of the result
        // already holds a visible pixel.
        Bitmap again = a.trimTransparentBorders(r);
        assertEquals(r.getWidth() + "x" + r.getHeight(), again.getWidth() + "x" + again.getHeight());

        AssetUtils.croppedBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        EditActivity e = Robolectric.buildActivity(EditActivity.class).setup().get();
        // Request codes 2 and then 101 are delivered with a null Intent; the static currentOverlay
        // must then hold the same bitmap Done produced.
        e.onActivityResult(2, Activity.RESULT_OK, null);
        e.onActivityResult(101, Activity.RESULT_OK, null);
        StickerView overlay = EditActivity.currentOverlay;
        assertSame(r, overlay.bitmap);
        assertSame(e.findViewById(R.id.FlMainFrame), overlay.getParent());
    }

    /** Empty text toasts "text empty" and stays; back closes the screen. */
    @Test
    public void emptyTextAndBack() {
        launch();
        d.findViewById(R.id.iv_done).performClick();
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Back acts only on key-up: after ACTION_DOWN the activity is still running.
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    /** trimTransparentBorders: exact bounds of the visible area; null when all transparent. */
    @Test
    public void trimTransparentBorders() {
        // Built without setup(), so no lifecycle runs and no dialog exists; only the trimming
        // method is used.
        a = Robolectric.buildActivity(AddTextActivity.class).get();
        Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        // A new ARGB_8888 bitmap is fully transparent, so nothing is visible and null is expected.
        assertNull(a.trimTransparentBorders(b));
        // Red fills x 10..19 and y 5..9, giving 10x5; green and blue mark opposite corners, which
        // land at (0,0) and (9,4) after the (10,5) offset.
        for (int x = 10; x < 20; x++) {
            for (int y = 5; y < 10; y++) {
                b.setPixel(x, y, Color.RED);
            }
        }
        b.setPixel(10, 5, Color.GREEN);
        b.setPixel(19, 9, Color.BLUE);
        Bitmap t = a.trimTransparentBorders(b);
        assertEquals(10, t.getWidth());
        assertEquals(5, t.getHeight());
        assertEquals(Color.GREEN, t.getPixel(0, 0));
        assertEquals(Color.BLUE, t.getPixel(9, 4));
    }
}
