package sticker;

/**
 * Callback that takes whatever is currently being edited out of edit mode.
 */
public interface EditResetListener {
    /**
     * Takes no arguments, so the implementer has to track for itself what is being edited.
     */
    void clearEdit();
}
