/*
 * Tests the screen shown after a save: it displays the saved bitmap and path from AssetUtils,
 * shares through a boom menu of 5 buttons, and opens MyCreation through the creation button.
 * Before each test, a 64-byte Photo_1.jpeg is written into a temporary external storage folder,
 * and its path and an 8 x 8 bitmap are placed in AssetUtils. The second test runs offline with
 * activity checking on. Each package-bound share first shows a not-installed toast, then starts
 * once a matching activity is registered.
 */
package velronor.photoartlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nightonke.boommenu.BoomMenuButton;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.photoeditor.ui.AssetUtils;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * Flags expected on the MyCreation intent: new task combined with clear task.
     */
    private static final int NEW_CLEAR = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

    private static Path ext;

    @Before
    public void saved() throws Exception {
        // FileProvider caches its roots for the JVM, so every test shares one storage dir.
        if (ext == null) {
            ext = Files.createTempDirectory("ext");
        }
        ShadowEnvironment.setExternalStorageDirectory(ext);
        File f = new File(Environment.getExternalStorageDirectory(), "Photo_1.jpeg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[64]);
        }
        // SaveShare takes the path and bitmap it shows from these fields; the activity is built
        // with no extras.
        AssetUtils.savedImagePath = f.getPath();
        AssetUtils.savedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    /**
     * Opens the boom menu and clicks the button at index, counted from 0 to 4, in the first row of
     * its dialog content.
     */
    private static void tapShare(SaveShare a, int index) {
        a.boomMenuButton.performClick();
        ViewGroup row = a.boomMenuButton.boomDialog.findViewById(android.R.id.content);
        ((ViewGroup) row.getChildAt(0)).getChildAt(index).performClick();
    }

    /** Image and path, chooser share through the FileProvider, creation via ad failure, back ignored. */
    @Test
    public void saveShareScreen() {
        SaveShare a = Robolectric.buildActivity(SaveShare.class).setup().get();
        ImageView img = a.findViewById(R.id.finalimg);
        assertSame(AssetUtils.savedBitmap, ((BitmapDrawable) img.getDrawable()).getBitmap());
        assertEquals(AssetUtils.savedImagePath, ((TextView) a.findViewById(R.id.ic_path)).getText().toString());
        BoomMenuButton boom = a.findViewById(R.id.boom);
        // Clicking the boom button builds boomDialog, whose first child row holds the 5 share
        // buttons.
        boom.performClick();
        assertEquals(5, ((ViewGroup) ((ViewGroup) boom.boomDialog.findViewById(android.R.id.content)).getChildAt(0)).getChildCount());
        // Index 2 is the general share: a chooser around an ACTION_SEND whose stream is a content
        // URI under the app's FileProvider authority.
        tapShare(a, 2);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://velronor.photoartlab.provider", uri.getScheme() + "://" + uri.getAuthority());

        // Online, the creation button shows the loading dialog, and MyCreation opens within 100 ms
        // of looper time.
        a.findViewById(R.id.cration).performClick();
        assertTrue(a.loadingDialog.isShowing());
        RobolectricSupport.idle(100);
        Intent next = RobolectricSupport.nextStarted(a);
        assertEquals(MyCreation.class.getName(), RobolectricSupport.opened(next));
        assertEquals(NEW_CLEAR, next.getFlags());
        // Back is ignored, so the screen does not finish.
        a.onBackPressed();
        assertFalse(a.isFinishing());
    }

    /** Share targets by package, toasts for missing apps; offline creation after 1 s. */
    @Test
    public void shareTargetsAndOfflineCreation() {
        RobolectricSupport.goOffline();
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, so only registered targets can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SaveShare a = Robolectric.buildActivity(SaveShare.class).setup().get();
        a.findViewById(R.id.cration).performClick();
        // 900 ms and then 100 ms show that the offline delay is 1 s: nothing has started at 900
        // ms, and MyCreation is open at 1000 ms.
        RobolectricSupport.idle(900);
        assertNull(RobolectricSupport.nextStarted(a));
        RobolectricSupport.idle(100);
        Intent next = RobolectricSupport.nextStarted(a);
        assertEquals(MyCreation.class.getName(), RobolectricSupport.opened(next));
        assertEquals(NEW_CLEAR, next.getFlags());

        // Both arrays are indexed by boom button. Index 2 is the chooser share and holds null, so
        // the loop skips it.
        String[] pkg = {"com.instagram.android", "com.whatsapp", null, "com.bsb.hike", "com.facebook.katana"};
        String[] name = {"Instagram", "WhatsApp", null, "Hike", "Facebook"};
        for (int i : new int[]{0, 1, 3, 4}) {
            tapShare(a, i);
            assertEquals(name[i] + " doesn't installed", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg[i];
            info.activityInfo.name = pkg[i] + ".Share";
            shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(pkg[i]), info);
            tapShare(a, i);
            Intent sent = shadowOf(a).getNextStartedActivity();
            // Action and package are compared as one joined string, so both must match.
            assertEquals(Intent.ACTION_SEND + pkg[i], sent.getAction() + sent.getPackage());
        }
    }
}
