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
}
