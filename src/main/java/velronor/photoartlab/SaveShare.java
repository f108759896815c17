package velronor.photoartlab;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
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

import b2.c_2;
import b2.j_2;

import c.u_2;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.leo.simplearcloader.SimpleArcLoader;
import com.nightonke.boommenu.BoomMenuButton;

import j4.f_2;

import java.io.File;

import m4.i_2;

import app.photoeditor.ui.AssetUtils;
import app.photoeditor.ui.SaveShareHolder;

import y2.d3_2;
import y2.g1_2;
import y2.g9;
import y2.m3_2;
import y2.n12;
import y2.r02;
import y2.u12;
import y2.w0_2;

import z1.d_2;
import z1.h_2;
import z1.k_2;
import z1.l_2;

public class SaveShare extends AppCompatActivity {
    public int adAction;
    public BoomMenuButton boomMenuButton;
    public LinearLayout cration;
    public h_2 interstitialAd;
    public f_2 loadingDialog;
    public ImageView mImg;
    public TextView mPath;
    public TextView tv_cration;
    public boolean b_cration = false;
    public String[] color = {"#de173c", "#13b433", "#F44336", "#2196F3", "#2926D3"};
    public int[] ii = {R.mipmap.insta, R.mipmap.whatsapp, R.mipmap.more, R.mipmap.hike, R.mipmap.facebook};
    public int whichButton;

    /**
     * Opens MyCreation only when b_cration is set, and clears the flag after, so the ad-closed,
     * ad-failed and offline paths can each call this and at most one launch happens per arming.
     */
    public static void launchMyCreation(SaveShare activity) {
        if (activity.b_cration) {
            Intent i = new Intent(activity, MyCreation.class);
            // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK (0x10000000 |
            // 0x00008000), so MyCreation starts a fresh task and the back stack under it is
            // cleared.
            i.setFlags(268468224);
            activity.startActivity(i);
            activity.b_cration = false;
        }
    }

    /**
     * Shares the saved image to the target picked by whichButton: 1 Instagram, 2 WhatsApp, 3
     * system chooser, 4 Hike, 5 Facebook. Any other value does nothing.
     */
    public final void shareToApp() {
        String shareBody = "Photo Art Lab Effects" + " Developed By : " + "https://play.google.com/store/apps/details?id=velronor.photoartlab&hl=en";
        Intent sharingIntent = new Intent("android.intent.action.SEND");
        sharingIntent.setType("image/*");
        sharingIntent.putExtra("android.intent.extra.TEXT", shareBody);
        // The file at AssetUtils.currentFolder is exposed through the "velronor.photoartlab.provider"
        // FileProvider authority. That authority must match the provider declared for the app, or
        // no content URI is produced.
        Uri imageUri = ((FileProvider.b_2) FileProvider.a(this, "velronor.photoartlab.provider")).a(new File(AssetUtils.currentFolder));
        sharingIntent.putExtra("android.intent.extra.STREAM", imageUri);
        String toast = "";
        switch (this.whichButton) {
            case 1:
                toast = "Instagram doesn't installed";
                // setPackage pins the intent to one app. If that app is not installed,
                // startActivity throws and the toast set just above is shown instead.
                try {
                    sharingIntent.setPackage("com.instagram.android");
                    startActivity(sharingIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, toast, 1).show();
                    return;
                }
            case 2:
                toast = "WhatsApp doesn't installed";
                try {
                    sharingIntent.setPackage("com.whatsapp");
                    startActivity(sharingIntent);
                    return;
                } catch (Exception e2) {
                    Toast.makeText(this, toast, 1).show();
                    return;
                }
            case 3:
                startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                return;
            case 4:
                try {
                    sharingIntent.setPackage("com.bsb.hike");
                    startActivity(sharingIntent);
                    return;
                } catch (Exception e3) {
                    Toast.makeText(this, "Hike doesn't installed", 1).show();
                    return;
                }
            case 5:
                try {
                    sharingIntent.setPackage("com.facebook.katana");
                    startActivity(sharingIntent);
                    return;
                } catch (Exception e4) {
                    Toast.makeText(this, "Facebook doesn't installed", 1).show();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Shows a non-cancelable loading dialog, then either loads an interstitial or, when offline,
     * waits one second and goes on. Callers must set adAction first; only 1 loads an ad, and any
     * other value leaves the dialog showing.
     */
    public void showAdAndProceed() {
        j4.a_2 loaderConfig = new j4.a_2(getApplicationContext());
        loaderConfig.a = SimpleArcLoader.b_2.COMPLETE_ARC;
        loaderConfig.c = "Ads Lodding\nPlease wait..";
        this.loadingDialog.c = loaderConfig;
        this.loadingDialog.setCancelable(false);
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
            // Offline path: the one-second delay keeps the dialog visible briefly before it is
            // dismissed and MyCreation is launched.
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
        this.loadingDialog = new f_2(this);
        loadNativeAd((LinearLayout) findViewById(R.id.native_ad_container));
        this.mImg = (ImageView) findViewById(R.id.finalimg);
        this.mImg.setImageBitmap(AssetUtils.secondBitmap);
        this.mPath = (TextView) findViewById(R.id.ic_path);
        this.tv_cration = (TextView) findViewById(R.id.tv_cration);
        this.tv_cration.setAnimation(AnimationUtils.loadAnimation(this, R.anim.zoominout));
        this.mPath.setText(AssetUtils.currentFolder);
        this.cration = (LinearLayout) findViewById(R.id.cration);
        this.cration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adAction must be set before showAdAndProceed reads it. b_cration is set after
                // the call returns, which is still in time because every path that reads it runs
                // later through a callback or a posted delay.
                SaveShare.this.adAction = 1;
                SaveShare.this.showAdAndProceed();
                SaveShare.this.b_cration = true;
            }
        });
        this.boomMenuButton = (BoomMenuButton) findViewById(R.id.boom);
        final BoomMenuButton bmb = this.boomMenuButton;
        // The menu view is required by the layout; a missing id fails here at once instead of at
        // the first use.
        if (bmb == null) {
            throw new AssertionError();
        }
        // One menu button per place count reported by the menu. ii and color each hold five
        // entries, so a place count above five throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < bmb.getButtonPlaceEnum().a(); i++) {
            m4.b_2 builder = new i_2.b_2();
            // Each property is written both to the builder and, if already created, to its built
            // button, so the built button matches the builder. -1 is Color.WHITE (0xFFFFFFFF).
            if (builder.i == null || builder.i.intValue() != -1) {
                builder.i = -1;
                m4.a_2 button = builder.a();
                if (button != null) {
                    button.s = -1;
                }
                n4.a_2 pb = builder.a;
                if (pb != null) {
                    pb.setColor(-1);
                }
            }
            int image = this.ii[i];
            if (builder.q != image) {
                builder.q = image;
                m4.a_2 button = builder.a();
                if (button != null) {
                    button.B = image;
                    button.I();
                }
            }
            int color = Color.parseColor(this.color[i]);
            if (builder.o0 != color) {
                builder.o0 = color;
                m4.a_2 button = builder.a();
                if (button != null) {
                    button.C0 = color;
                    button.H();
                }
            }
            // Each button gets its own SaveShareHolder bound to this activity to handle its
            // clicks.
            SaveShareHolder outListener = new SaveShareHolder(this);
            builder.e = outListener;
            bmb.a(builder);
        }
    }

    /**
     * Creates a new interstitial on every call, so a previous instance and its listener are
     * replaced.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new h_2(this);
        this.interstitialAd.a(getString(R.string.AdMob_Insti));
        d_2 adRequest = new d_2.a_2().a();
        this.interstitialAd.a.a(adRequest.a);
        this.interstitialAd.a(new z1.b_2() {
            @Override
            public void a(int errorCode) {
                Log.e("TAG", "Interstitial ad failed to load: " + errorCode);
                SaveShare.this.dismissLoading();
                SaveShare.launchMyCreation(SaveShare.this);
            }

            @Override
            public void a() {
                SaveShare.launchMyCreation(SaveShare.this);
            }

            @Override
            public void e() {
            }

            @Override
            public void c() {
            }

            @Override
            public void I() {
            }

            @Override
            public void d() {
                SaveShare.this.dismissLoading();
                SaveShare.this.interstitialAd.a.b();
            }
        });
    }

    /**
     * Builds and loads a native ad. When one arrives, it replaces all views in btn_container.
     * Failures are only logged, and the container keeps its current contents.
     */
    public void loadNativeAd(final LinearLayout btn_container) {
        String string_native = getString(R.string.Ad_Native);
        u_2.b(this, "context cannot be null");
        u12 builder = n12.j.b.a(this, string_native, new g9());
        j_2.b_2 builder_2 = new j_2.b_2() {
            @Override
            @SuppressLint({"WrongConstant"})
            public void a(j_2 unifiedNativeAd) {
                LayoutInflater inflater = SaveShare.this.getLayoutInflater();
                String callToAction = null;
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_native, null);
                k_2 mediaContent2 = unifiedNativeAd.f();
                mediaContent2.a(new k_2.a_2() {
                    @Override
                    public void a() {
                    }
                });
                MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
                ImageView mainImageView = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_image);
                // Video ads use the MediaView; otherwise the first image is shown in the
                // ImageView. That path assumes the ad has at least one image.
                if (mediaContent2.a()) {
                    unifiedNativeAdView.setMediaView(mediaView);
                    mainImageView.setVisibility(8);
                } else {
                    unifiedNativeAdView.setImageView(mainImageView);
                    mediaView.setVisibility(8);
                    mainImageView.setImageDrawable(((g1_2) ((d3_2) unifiedNativeAd).b.get(0)).b);
                }
                unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
                unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
                unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
                unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
                unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
                unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
                unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
                unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
                TextView headlineView = (TextView) unifiedNativeAdView.getHeadlineView();
                d3_2 nativeAdImpl = (d3_2) unifiedNativeAd;
                String headline;
                // A RemoteException from the ad service yields a null headline; body and
                // call-to-action below fall back the same way.
                try {
                    headline = nativeAdImpl.a.o();
                } catch (RemoteException e) {
                    s2.d_2.c("", e);
                    headline = null;
                }
                headlineView.setText(headline);
                TextView bodyView = (TextView) unifiedNativeAdView.getBodyView();
                String body;
                try {
                    body = nativeAdImpl.a.p();
                } catch (RemoteException e) {
                    s2.d_2.c("", e);
                    body = null;
                }
                bodyView.setText(body);
                Button callToActionView = (Button) unifiedNativeAdView.getCallToActionView();
                try {
                    callToAction = nativeAdImpl.a.q();
                } catch (RemoteException e) {
                    s2.d_2.c("", e);
                }
                callToActionView.setText(callToAction);
                if (nativeAdImpl.c == null) {
                    unifiedNativeAdView.getIconView().setVisibility(8);
                } else {
                    ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
                    unifiedNativeAdView.getIconView().setVisibility(0);
                }
                // Absent optional fields are hidden with INVISIBLE (4), not GONE, so the layout
                // keeps its spacing.
                if (unifiedNativeAd.c() == null) {
                    unifiedNativeAdView.getPriceView().setVisibility(4);
                } else {
                    unifiedNativeAdView.getPriceView().setVisibility(0);
                    ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.c());
                }
                if (unifiedNativeAd.e() == null) {
                    unifiedNativeAdView.getStoreView().setVisibility(4);
                } else {
                    unifiedNativeAdView.getStoreView().setVisibility(0);
                    ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.e());
                }
                if (unifiedNativeAd.d() == null) {
                    unifiedNativeAdView.getStarRatingView().setVisibility(4);
                } else {
                    ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.d().floatValue());
                    unifiedNativeAdView.getStarRatingView().setVisibility(0);
                }
                if (unifiedNativeAd.a() == null) {
                    unifiedNativeAdView.getAdvertiserView().setVisibility(4);
                } else {
                    ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.a());
                    unifiedNativeAdView.getAdvertiserView().setVisibility(0);
                }
                // setNativeAd is called after every asset view is filled and registered.
                unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                btn_container.removeAllViews();
                btn_container.addView(unifiedNativeAdView);
            }
        };
        try {
            builder.a(new m3_2(builder_2));
        } catch (RemoteException e) {
            s2.d_2.d("Failed to add google native ad listener", e);
        }
        c_2.a_2 videoOptions = new c_2.a_2();
        l_2.a_2 builder2 = new l_2.a_2();
        videoOptions.e = new l_2(builder2, null);
        c_2 build = videoOptions.a();
        try {
            builder.a(new w0_2(build));
        } catch (RemoteException e2) {
            s2.d_2.d("Failed to specify native ad options", e2);
        }
        z1.b_2 adListener = new z1.b_2() {
            @Override
            public void I() {
                super.I();
                Log.e("hiks", "native ad click : ");
            }

            @Override
            public void c() {
            }

            @Override
            public void b() {
                super.b();
            }

            @Override
            public void d() {
            }

            @Override
            public void e() {
            }

            @Override
            public void a() {
                Log.e("hiks", "native ad closed : ");
            }

            @Override
            public void a(int i) {
                Log.e("hiks", "Failed to load native ad: " + i);
            }
        };
        try {
            builder.a(new r02(adListener));
        } catch (RemoteException e3) {
            s2.d_2.d("Failed to set AdListener.", e3);
        }
        z1.c_2 adLoader;
        try {
            // If building fails, adLoader stays null and the load call after it throws
            // NullPointerException.
            adLoader = new z1.c_2(this, builder.f0());
        } catch (RemoteException e4) {
            s2.d_2.c("Failed to build AdLoader.", e4);
            adLoader = null;
        }
        d_2 adRequest = new d_2.a_2().a();
        adLoader.a(adRequest);
    }

    public boolean isNetworkAvailable() {
        // Both checks are needed: getActiveNetworkInfo returns null when no network is active.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Back is ignored on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    public void dismissLoading() {
        this.loadingDialog.dismiss();
    }
}
