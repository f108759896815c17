/*
 * Shows the saved edited image and its file path, offers share targets through a boom menu, and
 * leads to MyCreation behind an interstitial ad. onCreate wires the views, starts a native ad load
 * into the ad container and adds the menu buttons. Tapping the creation button sets adAction,
 * shows a non-cancelable loading dialog and, when a network is up, loads the interstitial. Its
 * loaded callback closes the dialog and shows the ad, and the closed or failed callbacks call
 * launchMyCreation. Offline, a one-second delay does the same. The creationRequested flag lets all
 * of these exits share one launch method.
 */
package velronor.photoartlab;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.leo.simplearcloader.SimpleArcLoader;
import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;
import com.nightonke.boommenu.BoomMenuButton;

import loader.ArcConfig;
import loader.ArcLoadingDialog;

import java.io.File;

import app.photoeditor.ui.AssetUtils;
import app.photoeditor.ui.SaveShareHolder;

import ads.AdLoadRequest;

public class SaveShare extends AppCompatActivity {
    /**
     * Read by showAdAndProceed once a network is found. Value 1 loads the interstitial, and 0 or
     * any other value loads nothing.
     */
    public int adAction;
    public BoomMenuButton boomMenuButton;
    public LinearLayout creationButton;
    public InterstitialAd interstitialAd;
    /**
     * Created once in onCreate. showAdAndProceed configures and shows it, and dismissLoading hides
     * it, so both calls need onCreate to have run first.
     */
    public ArcLoadingDialog loadingDialog;
    public ImageView mImg;
    public TextView mPath;
    public TextView creationLabel;
    /**
     * Armed by the creation button and cleared by launchMyCreation. While it is false, the ad
     * callbacks and the offline delay leave the user on this screen.
     */
    public boolean creationRequested = false;
    /**
     * Each entry is parsed with Color.parseColor as #RRGGBB. Entry i colors menu button i, which
     * is paired with shareIcons[i].
     */
    public String[] shareColors = {"#de173c", "#13b433", "#F44336", "#2196F3", "#2926D3"};
    public int[] shareIcons = {R.mipmap.insta, R.mipmap.whatsapp, R.mipmap.more, R.mipmap.hike, R.mipmap.facebook};
    /**
     * Read by shareToApp to pick the target. Values 1, 2, 4 and 5 pin the send intent to one
     * package, 3 opens the system chooser, and any other value returns without sharing.
     */
    public int whichButton;

    /**
     * Opens MyCreation only when creationRequested is set, and clears the flag after, so the ad-closed,
     * ad-failed and offline paths can each call this and at most one launch happens per arming.
     */
    public static void launchMyCreation(SaveShare activity) {
        if (activity.creationRequested) {
            Intent i = new Intent(activity, MyCreation.class);
            // MyCreation starts a fresh task and the back stack under it is cleared.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(i);
            activity.creationRequested = false;
        }
    }

    /**
     * Builds one ACTION_SEND intent that carries a promo text and the saved image as a content
     * URI, then dispatches it by whichButton. For a pinned package, startActivity throws when that
     * app is absent, and the catch turns this into a long toast instead of a crash.
     */
    public final void shareToApp() {
        String shareBody = "Photo Art Lab Effects" + " Developed By : " + "https://play.google.com/store/apps/details?id=velronor.photoartlab&hl=en";
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // The file at AssetUtils.savedImagePath is exposed through the "velronor.photoartlab.provider"
        // FileProvider authority. That authority must match the provider declared for the app, or
        // no content URI is produced.
        Uri imageUri = FileProvider.getUriForFile(this, "velronor.photoartlab.provider", new File(AssetUtils.savedImagePath));
        sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Only cases 1 and 2 use this variable; cases 4 and 5 pass their message inline.
        String toast = "";
        switch (this.whichButton) {
            case 1:
                toast = "Instagram doesn't installed";
                try {
                    sharingIntent.setPackage("com.instagram.android");
                    startActivity(sharingIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
                    return;
                }
            case 2:
                toast = "WhatsApp doesn't installed";
                try {
                    sharingIntent.setPackage("com.whatsapp");
                    startActivity(sharingIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
                    return;
                }
            case 3:
                // The chooser is itself an activity that lists the apps accepting the intent, so
                // this case pins no package and has no catch.
                startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                return;
            case 4:
                try {
                    sharingIntent.setPackage("com.bsb.hike");
                    startActivity(sharingIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case 5:
                try {
                    sharingIntent.setPackage("com.facebook.katana");
                    startActivity(sharingIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The dialog is shown before the network check, so it appears on both the online and offline
     * paths. setCancelable(false) keeps back presses and outside taps from closing it, so only
     * dismissLoading closes it.
     */
    public void showAdAndProceed() {
        ArcConfig loaderConfig = new ArcConfig(getApplicationContext());
        loaderConfig.loaderStyle = SimpleArcLoader.STYLE.COMPLETE_ARC;
        loaderConfig.text = "Ads Lodding\nPlease wait..";
        this.loadingDialog.configuration = loaderConfig;
        this.loadingDialog.setCancelable(false);
        // This listener does nothing. What happens next is driven by the ad callbacks or by the
        // offline delay, not by the dismissal.
        this.loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        this.loadingDialog.show();
        if (isNetworkAvailable()) {
            switch (this.adAction) {
                case 0:
                default:
                    return;
                case 1:
                    loadInterstitialAd();
                    return;
            }
        } else {
            // Offline path. After 1000 ms on the main thread, the dialog is closed and the launch
            // is attempted, so the dialog is visible briefly before MyCreation opens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SaveShare.this.dismissLoading();
                    SaveShare.launchMyCreation(SaveShare.this);
                }
            }, 1000L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_share);
        this.loadingDialog = new ArcLoadingDialog(this);
        // The native ad loads asynchronously into native_ad_container while the rest of the screen
        // is set up. The screen works whether or not an ad arrives.
        loadNativeAd((LinearLayout) findViewById(R.id.native_ad_container));
        this.mImg = (ImageView) findViewById(R.id.finalimg);
        // AssetUtils.savedBitmap and savedImagePath must already hold the saved result when this
        // activity opens. The bitmap fills the preview, and the same path is printed here and
        // later shared by shareToApp.
        this.mImg.setImageBitmap(AssetUtils.savedBitmap);
        this.mPath = (TextView) findViewById(R.id.ic_path);
        this.creationLabel = (TextView) findViewById(R.id.tv_cration);
        this.creationLabel.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoominout));
        this.mPath.setText(AssetUtils.savedImagePath);
        this.creationButton = (LinearLayout) findViewById(R.id.cration);
        this.creationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adAction must be set before showAdAndProceed reads it. creationRequested is set after
                // the call returns, which is still in time because every path that reads it runs
                // later through a callback or a posted delay.
                SaveShare.this.adAction = 1;
                SaveShare.this.showAdAndProceed();
                SaveShare.this.creationRequested = true;
            }
        });
        this.boomMenuButton = (BoomMenuButton) findViewById(R.id.boom);
        final BoomMenuButton bmb = this.boomMenuButton;
        // The AssertionError stops setup at once if the layout has no boom view, instead of
        // failing later on a null menu.
        if (bmb == null) {
            throw new AssertionError();
        }
        // One menu button per place count reported by the menu. shareIcons and shareColors each
        // hold five entries, so a place count above five throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < bmb.getButtonPlaceEnum().buttonNumber(); i++) {
            SimpleCircleButton.Builder builder = new SimpleCircleButton.Builder();
            builder.pieceColor(Color.WHITE);
            builder.normalImageRes(this.shareIcons[i]);
            builder.normalColor(Color.parseColor(this.shareColors[i]));
            // Every button gets a new SaveShareHolder built with this activity as its listener.
            builder.listener(new SaveShareHolder(this));
            bmb.addBuilder(builder);
        }
    }

    /**
     * Creates a new InterstitialAd on each call and loads it with the app's interstitial unit id.
     * The listener then drives the rest: on load it closes the dialog and shows the ad, and on
     * close or failure it hands over to launchMyCreation.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.AdMob_Insti));
        AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
        this.interstitialAd.loadAd(adRequest);
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG", "Interstitial ad failed to load: " + errorCode);
                // On failure the dialog is closed here, because onAdLoaded never runs to close it.
                SaveShare.this.dismissLoading();
                SaveShare.launchMyCreation(SaveShare.this);
            }

            @Override
            public void onAdClosed() {
                // The dialog was already closed in onAdLoaded, so only the launch remains.
                SaveShare.launchMyCreation(SaveShare.this);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdLoaded() {
                SaveShare.this.dismissLoading();
                SaveShare.this.interstitialAd.show();
            }
        });
    }

    /**
     * Builds and loads a native ad. When one arrives, it replaces all views in adContainer.
     * Failures are only logged, and the container keeps its current contents.
     */
    public void loadNativeAd(final LinearLayout adContainer) {
        String adUnitId = getString(R.string.Ad_Native);
        AdLoader.Builder builder = new AdLoader.Builder(this, adUnitId);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                LayoutInflater inflater = SaveShare.this.getLayoutInflater();
                // Inflated with a null parent. The finished view is attached to adContainer only
                // at the end, after all assets are bound.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_native, null);
                VideoController videoController = unifiedNativeAd.getVideoController();
                videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                    }
                });
                MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
                ImageView mainImageView = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_image);
                // Video ads use the MediaView and hide the static image. Otherwise the ad's first
                // image is shown and the MediaView is hidden, which requires the ad to carry at
                // least one image.
                if (videoController.hasVideoContent()) {
                    unifiedNativeAdView.setMediaView(mediaView);
                    mainImageView.setVisibility(View.GONE);
                } else {
                    unifiedNativeAdView.setImageView(mainImageView);
                    mediaView.setVisibility(View.GONE);
                    mainImageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
                }
                unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
                unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
                unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
                unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
                // Headline, body and call-to-action are filled without null checks, while the icon
                // and the four optional fields below are each checked for null first.
                TextView headlineView = (TextView) unifiedNativeAdView.getHeadlineView();
                String headline = unifiedNativeAd.getHeadline();
                headlineView.setText(headline);
                TextView bodyView = (TextView) unifiedNativeAdView.getBodyView();
                String body = unifiedNativeAd.getBody();
                bodyView.setText(body);
                Button callToActionView = (Button) unifiedNativeAdView.getCallToActionView();
                String callToAction = unifiedNativeAd.getCallToAction();
                callToActionView.setText(callToAction);
                // A missing icon uses GONE, so unlike the fields below it also gives up its space.
                if (unifiedNativeAd.getIcon() == null) {
                    unifiedNativeAdView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
                // Absent optional fields are hidden with INVISIBLE, not GONE, so the layout
                // keeps its spacing.
                if (unifiedNativeAd.getPrice() == null) {
                    unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }
                if (unifiedNativeAd.getStore() == null) {
                    unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
                }
                if (unifiedNativeAd.getStarRating() == null) {
                    unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                }
                if (unifiedNativeAd.getAdvertiser() == null) {
                    unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // setNativeAd runs after every asset view is filled. The container's old contents
                // are removed only here, on success, so a failed load keeps whatever was shown
                // before.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                adContainer.removeAllViews();
                adContainer.addView(unifiedNativeAdView);
            }
        };
        builder.forUnifiedNativeAd(adLoadedListener);
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().build()).build());
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("hiks", "native ad click : ");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                Log.e("hiks", "native ad closed : ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Log.e("hiks", "Failed to load native ad: " + i);
            }
        };
        builder.withAdListener(adListener);
        AdLoader adLoader = builder.build();
        AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    /**
     * True when an active network exists and is connected or connecting. No active network, for
     * example with all radios off, gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Empty override with no super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Used by the offline delay and the interstitial callbacks to close the dialog opened by
     * showAdAndProceed.
     */
    public void dismissLoading() {
        this.loadingDialog.dismiss();
    }
}
