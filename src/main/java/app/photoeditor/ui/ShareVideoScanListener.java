package app.photoeditor.ui;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Once the media scanner has indexed a video file, opens a share chooser for it carrying the given
 * text and the content URI the scan reported.
 */
public class ShareVideoScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MediaShareHelper owner;
    public final String shareText;

    public ShareVideoScanListener(MediaShareHelper owner, String shareText) {
        this.owner = owner;
        this.shareText = shareText;
    }

    public void onScanCompleted(String path, Uri uri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, this.shareText);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chosen app's activity opens in its own document task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        this.owner.context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }
}
