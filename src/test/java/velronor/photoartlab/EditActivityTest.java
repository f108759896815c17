/*
 * Drives EditActivity under Robolectric through its editing flow: picking and cropping a photo,
 * the frame, colour and sticker panels, touch gestures on the main frame, saving and the back
 * dialog. Each test builds a fresh activity with open(), which can also return a cropped bitmap
 * through onActivityResult with request code 2, as the crop screen would.
 * EditActivity.currentOverlay and AssetUtils.pendingIndex are static and carry over between tests
 * in one JVM, so setUp clears them before every test. The looper's clock is advanced with idle()
 * so that posted layout and delayed work finish before the assertions read the views.
 */
package velronor.photoartlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static velronor.photoartlab.RobolectricSupport.idle;
import static velronor.photoartlab.RobolectricSupport.nextStarted;
import static velronor.photoartlab.RobolectricSupport.opened;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.photoeditor.ui.AssetUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    /**
     * The activity under test; only open() sets it, so each test calls open() before touching it.
     */
    private EditActivity a;

    @Before
    public void setUp() {
        // Without this reset, a sticker selected in one test would still be current in the next,
        // and the frame index 1 set in framePanelChangesFrame would carry into later tests.
        EditActivity.currentOverlay = null;
        AssetUtils.pendingIndex = 0;
    }

    /**
     * Builds the activity through its full lifecycle. When photo is true, it also supplies a 100 x
     * 80 bitmap as the crop result and runs the looper for 10 ms, so the photo is laid out before
     * any touches.
     */
    private void open(boolean photo) {
        a = Robolectric.buildActivity(EditActivity.class).setup().get();
        if (photo) {
            AssetUtils.croppedBitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
            // Request code 2 with RESULT_OK takes the crop-returned path, which shows
            // AssetUtils.croppedBitmap; that is why the intent can be null.
            a.onActivityResult(2, Activity.RESULT_OK, null);
            idle(10);
        }
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Sends one single-pointer event at (x, y) in the view's own coordinates, then recycles it
     * because obtain() draws events from a shared pool.
     */
    private static void send(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tap(View v, float x, float y) {
        send(v, MotionEvent.ACTION_DOWN, x, y);
        send(v, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * A horizontal drag of dx pixels: down at (x, y), then one move and an up at (x + dx, y). For
     * example, x 150 with dx -60 ends at 90.
     */
    private static void drag(View v, float x, float y, float dx) {
        send(v, MotionEvent.ACTION_DOWN, x, y);
        send(v, MotionEvent.ACTION_MOVE, x + dx, y);
        send(v, MotionEvent.ACTION_UP, x + dx, y);
    }

    /**
     * A list row counts as highlighted when its fl_Main child has a background; a row without one
     * is unselected.
     */
    private static boolean lit(View row) {
        return row.findViewById(R.id.fl_Main).getBackground() != null;
    }

    /** Frame shown; tools need a photo; gallery pick (1) then crop (2) shows the photo. */
    @Test
    public void pickAndCropPhoto() {
        // Without a photo, each tool and save only shows a toast and starts no activity.
        open(false);
        assertNotNull(a.frameImageView.getDrawable());
        for (int id : new int[] {R.id.llFrame, R.id.llColor, R.id.llsticker, R.id.lltext, R.id.iv_save}) {
            // Cleared on each pass so that every id's toast is checked on its own, not the one
            // left by the previous click.
            ShadowToast.reset();
            click(id);
            assertEquals("Please Select Gallery Image First.", ShadowToast.getTextOfLatestToast());
        }
        assertNull(nextStarted(a));
        click(R.id.iv_gallery);
        // Request code 1 is the gallery pick. Its result must start the crop screen with request
        // code 2.
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Returns the chosen content URI as the gallery result; the activity must pass it on to
        // CropActivity as the image_Uri string extra.
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(uri));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), opened(crop.intent));
        assertEquals(2, crop.requestCode);
        assertEquals(uri.toString(), crop.intent.getStringExtra("image_Uri"));
        // The crop result arrives through AssetUtils.croppedBitmap, so it is set before the code 2
        // result. assertSame then proves the exact bitmap is the one shown.
        AssetUtils.croppedBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        a.onActivityResult(2, Activity.RESULT_OK, null);
        assertTrue(a.hasImage);
        assertSame(AssetUtils.croppedBitmap, ((BitmapDrawable) a.photoImageView.getDrawable()).getBitmap());
    }

    /** The frame panel lists the 4 frames; a tap changes the frame and moves the highlight. */
    @Test
    public void framePanelChangesFrame() {
        // open() reads index 1 as the starting frame, so row 1 must be highlighted when the frame
        // panel first shows.
        AssetUtils.pendingIndex = 1;
        open(true);
        // Opening the colour panel first means the frame list's visibility comes from the llFrame
        // click itself.
        click(R.id.llColor);
        click(R.id.llFrame);
        assertEquals(View.VISIBLE, a.frameList.getVisibility());
        assertEquals(4, a.frameList.getAdapter().getCount());
        assertTrue(lit(a.frameList.getChildAt(1)));
        Drawable before = a.frameImageView.getDrawable();
        // Position and id are both 3, the last of the 4 frames.
        a.frameList.performItemClick(a.frameList.getChildAt(3), 3, 3);
        // Runs posted work so that the new selection is redrawn before the rows are checked.
        idle(10);
        assertEquals(3, a.frameAdapter.selectedIndex);
        assertNotSame(before, a.frameImageView.getDrawable());
        assertTrue(lit(a.frameList.getChildAt(3)));
        assertFalse(lit(a.frameList.getChildAt(1)));
    }

    /** Colour labels toggle their bars; moving a bar tints photo or frame, 0 clears. */
    @Test
    public void colourPanelTints() {
        open(true);
        click(R.id.llColor);
        assertEquals(View.VISIBLE, a.colorFilterPanel.getVisibility());
        // The two labels act as exclusive toggles: opening one bar hides the other, and tapping
        // the label of an open bar closes it.
        click(R.id.tv_frameColor);
        assertEquals(View.VISIBLE, a.frameColorBar.getVisibility());
        click(R.id.tv_imageColor);
        assertEquals(View.VISIBLE, a.imageColorBar.getVisibility());
        assertEquals(View.GONE, a.frameColorBar.getVisibility());
        click(R.id.tv_imageColor);
        assertEquals(View.GONE, a.imageColorBar.getVisibility());
        click(R.id.tv_frameColor);
        // Two taps open and then close the frame bar, so both bars are hidden before the tint
        // checks.
        click(R.id.tv_frameColor);
        assertEquals(View.GONE, a.frameColorBar.getVisibility());
        SeekBar[] bars = {a.imageColorBar, a.frameColorBar};
        ImageView[] views = {a.photoImageView, a.frameImageView};
        // Index 0 pairs the image bar with the photo, and index 1 pairs the frame bar with the
        // frame. A progress of 40 sets a colour filter, and 0 removes it.
        for (int i = 0; i < 2; i++) {
            bars[i].setProgress(40);
            assertNotNull(views[i].getColorFilter());
            bars[i].setProgress(0);
            assertNull(views[i].getColorFilter());
        }
    }

    /** Stickers: add, drag, select, bring to front and delete. */
    @Test
    public void stickersEdit() {
        open(true);
        click(R.id.llsticker);
        assertEquals(View.VISIBLE, a.stickerList.getVisibility());
        assertEquals(4, a.stickerList.getAdapter().getCount());
        // Each tap adds a sticker and makes it currentOverlay, so s1 is the first sticker and s2
        // the second.
        a.stickerList.performItemClick(a.stickerList.getChildAt(0), 0, 0);
        StickerView s1 = EditActivity.currentOverlay;
        a.stickerList.performItemClick(a.stickerList.getChildAt(1), 1, 1);
        StickerView s2 = EditActivity.currentOverlay;
        // Layout has to run before s2 has a width and corner coordinates.
        idle(10);
        // Adding a sticker puts only the new one into edit mode and makes it the last, topmost
        // child of mainFrame.
        assertTrue(s2.inEdit && !s1.inEdit && s2.getWidth() > 0);
        assertSame(s2, a.mainFrame.getChildAt(a.mainFrame.getChildCount() - 1));
        // corners() is read as x, y pairs. A tap at (c[0], c[1]) deletes the sticker, and a tap at
        // (c[2], c[3]) brings it to the front.
        float[] c = s2.corners();
        // The drag starts 50 px inside s2's left edge and moves -60, so the first corner value
        // must shift by 60 px, within half a pixel.
        drag(a.mainFrame, c[0] + 50, 100, -60);
        assertEquals(c[0] - 60, s2.corners()[0], 0.5f);
        // After the drag, s2's right edge has moved 60 px left, so c[2] - 20 now lies outside s2
        // and the tap selects s1.
        tap(a.mainFrame, c[2] - 20, 100);
        assertSame(s1, EditActivity.currentOverlay);
        c = s1.corners();
        // Tapping s1's (c[2], c[3]) corner raises it above s2 as the last child.
        tap(a.mainFrame, c[2], c[3]);
        assertSame(s1, a.mainFrame.getChildAt(a.mainFrame.getChildCount() - 1));
        // Tapping s1's (c[0], c[1]) corner removes it from both the view tree and the overlays
        // list.
        tap(a.mainFrame, c[0], c[1]);
        assertEquals(-1, a.mainFrame.indexOfChild(s1));
        assertFalse(a.overlays.contains(s1));
    }

    /** Dragging the photo moves it; touching the frame area resets the toolbar; info hides. */
    @Test
    public void gesturesAndInfo() {
        open(true);
        View img = a.photoImageView;
        // Starting 20 px inside the photo's top-left corner makes the touch land on the photo, and
        // a 30 px drag becomes a 30 px translation.
        drag(a.mainFrame, img.getLeft() + 20, img.getTop() + 20, 30);
        assertEquals(30f, img.getTranslationX(), 0.01f);
        // The frame list is visible once a photo is loaded, so the next tap can show it being
        // reset.
        assertEquals(View.VISIBLE, a.frameList.getVisibility());
        // A tap at (2, 2), near mainFrame's top-left corner, is the frame-area touch that hides
        // the frame list.
        tap(a.mainFrame, 2, 2);
        assertEquals(View.GONE, a.frameList.getVisibility());
        click(R.id.iv_info);
        assertEquals(View.GONE, a.infoButton.getVisibility());
    }

    /** Save writes the JPEG, scans it, shows the loading dialog, then opens SaveShare. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveOpensSaveShare() throws Exception {
        // The NATIVE graphics mode gives real bitmap encoding, so the saved file has a genuine
        // JPEG header to decode.
        open(true);
        click(R.id.iv_save);
        File f = new File(AssetUtils.savedImagePath);
        // Saves go into the Photo Art Lab Effects folder in external storage. Each file is named
        // Photo_, then an 8-digit group, an underscore, a 6-digit group and .jpeg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Art Lab Effects"), f.getParentFile());
        assertTrue(f.getName().matches("Photo_\\d{8}_\\d{6}\\.jpeg"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, which gives the type and size without pixels.
        // The size must equal mainFrame's, which shows the whole edited frame was saved.
        o.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(f.toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, o);
        assertEquals("image/jpeg", o.outMimeType);
        assertEquals(a.mainFrame.getWidth(), o.outWidth);
        assertEquals(a.mainFrame.getHeight(), o.outHeight);
        boolean scanned = false;
        // A media-scanner broadcast must name exactly this file's URI; |= keeps the flag true once
        // any broadcast matches.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(f).equals(i.getData());
        }
        assertTrue(scanned);
        // The dialog is still showing right after the click. SaveShare opens only once the looper
        // has run for 1000 ms.
        assertTrue(a.loadingDialog.isShowing());
        idle(1000);
        assertEquals(SaveShare.class.getName(), opened(nextStarted(a)));
        assertTrue(a.isFinishing());
    }

    /** A save that can't be written toasts and stays in the editor. */
    @Test
    public void unwritableSaveStays() throws Exception {
        open(true);
        // A plain file placed at the folder's path stops the directory from being created, so the
        // JPEG cannot be written.
        File dir = new File(Environment.getExternalStorageDirectory(), "Photo Art Lab Effects");
        // Only the parent storage directory is created, so that createNewFile can put the blocking
        // file in place.
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile());
        click(R.id.iv_save);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertFalse(a.loadingDialog.isShowing());
        // Even after 2000 ms no screen opens and the editor stays open, so a failed save schedules
        // no later work.
        idle(2000);
        assertNull(nextStarted(a));
        assertFalse(a.isFinishing());
    }

    /** Back asks to discard: Stay Here dismisses, Go Back closes the editor. */
    @Test
    public void backAsksToDiscard() {
        open(false);
        // The discard dialog reuses the layout that has a rate button, and here that button is
        // hidden. The iv_Back button opens the same dialog.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("Are You Sure ? \n Discard this Image !", ((TextView) d.findViewById(R.id.txt_dia)).getText().toString());
        assertEquals(View.GONE, d.findViewById(R.id.btn_rate).getVisibility());
        d.findViewById(R.id.btn_no).performClick();
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        click(R.id.iv_Back);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
    }
}
