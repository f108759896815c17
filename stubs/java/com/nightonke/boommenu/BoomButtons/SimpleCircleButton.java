// Replacement for BoomMenu's SimpleCircleButton: only its Builder, which records how one round
// menu button looks and whom it tells when tapped.
package com.nightonke.boommenu.BoomButtons;

import android.graphics.Color;

import callback.ShareCallback;

public final class SimpleCircleButton {

    private SimpleCircleButton() {
    }

    public static class Builder {
        /** Colour of this button's dot on the closed menu. */
        public int pieceColor = Color.WHITE;
        /** Drawable resource shown on the opened button; 0 shows none. */
        public int normalImageRes;
        /** Fill colour of the opened button. */
        public int normalColor = Color.DKGRAY;
        public ShareCallback listener;

        public Builder pieceColor(int color) {
            pieceColor = color;
            return this;
        }

        public Builder normalImageRes(int imageRes) {
            normalImageRes = imageRes;
            return this;
        }

        public Builder normalColor(int color) {
            normalColor = color;
            return this;
        }

        public Builder listener(ShareCallback listener) {
            this.listener = listener;
            return this;
        }
    }
}
