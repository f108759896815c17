// Stand-in for Google Mobile Ads' VideoOptions: holds no settings, since no video ad plays.
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
