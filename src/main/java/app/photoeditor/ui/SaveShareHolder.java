package app.photoeditor.ui;

import velronor.photoartlab.SaveShare;

/**
 * Keeps a reference to the SaveShare screen for the share callback.
 */
public class SaveShareHolder implements callback.ShareCallback {
    public final SaveShare share;

    public SaveShareHolder(SaveShare share) {
        this.share = share;
    }

    /**
     * Boom button index 0 to 4 becomes whichButton 1 to 5, the share target shareToApp reads.
     */
    public void onBoomButtonClick(int index) {
        this.share.whichButton = index + 1;
        this.share.shareToApp();
    }
}
