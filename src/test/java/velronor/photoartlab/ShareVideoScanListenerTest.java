package velronor.photoartlab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.photoeditor.ui.MediaShareHelper;
import app.photoeditor.ui.ShareVideoScanListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareVideoScanListenerTest {
    /** A finished scan shares the scanned uri through a chooser. */
    @Test
    public void scanCompletedSharesUri() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Uri uri = Uri.parse("content://media/external/video/media/7");
        new ShareVideoScanListener(new MediaShareHelper(a), "text").onScanCompleted("/x.mp4", uri);
        // Robolectric records started activities instead of launching them, so the chooser is read
        // back from the activity's shadow.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual SEND intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("text", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
