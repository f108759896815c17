package app.photoeditor.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import velronor.photoartlab.MainActivity;
import velronor.photoartlab.R;

/**
 * Callback for a Facebook native ad on the main screen. Most events only log; when the ad loads,
 * it inflates the ad layout into the activity's container, fills it from the activity's nativeAd
 * field and registers views for clicks. It reads the ad from that field, not from the callback
 * argument, so the field must hold the ad being loaded.
 */
public class NativeAdLoadListener implements NativeAdListener {
    public final MainActivity activity;

    public NativeAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onMediaDownloaded(Ad ad) {
        Log.e("TAG", "Native ad finished downloading all assets.");
    }

    /**
     * On failure only the message is logged, and nothing is added to the container.
     */
    public void onError(Ad ad, AdError adError) {
        Log.e("fb_native", "Native ad failed to load: " + adError.getErrorMessage());
    }

    public void onAdLoaded(Ad ad) {
        Log.d("TAG", "Native ad is loaded and ready to be displayed!");
        // The container is looked up on each load, and every load adds one more ad view to it.
        this.activity.nativeAdContainer = (LinearLayout) this.activity.findViewById(R.id.native_ad_container);
        // Inflating with attachToRoot false applies the container's layout params while leaving
        // the adding to the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.lyr_fb_native, this.activity.nativeAdContainer, false);
        this.activity.nativeAdContainer.addView(adView);
        ((LinearLayout) this.activity.findViewById(R.id.ad_choices_container)).addView(new AdChoicesView(this.activity, this.activity.nativeAd, true), 0);
        AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(this.activity.nativeAd.getAdvertiserName());
        nativeAdBody.setText(this.activity.nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(this.activity.nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, so the button keeps its space when it is hidden.
        nativeAdCallToAction.setVisibility(this.activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(this.activity.nativeAd.getAdCallToAction());
        sponsoredLabel.setText(this.activity.nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button react to clicks; body, social context and
        // sponsored label do not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Ties the ad to adView along with the media and icon views the SDK fills, so those views
        // must exist in the inflated layout.
        this.activity.nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public void onAdClicked(Ad ad) {
        Log.d("TAG", "Native ad clicked!");
    }

    public void onLoggingImpression(Ad ad) {
        Log.d("TAG", "Native ad impression logged!");
    }
}
