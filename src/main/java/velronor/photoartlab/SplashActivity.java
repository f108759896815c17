/*
 * Shows a splash title for six seconds, then runs a loading dialog and interstitial flow and opens
 * MainActivity once the ad is closed or fails to load. Offline, MainActivity opens one second
 * after the dialog appears. timeoutElapsed gates openMainIfReady, and delayHandler holds both
 * posted delays.
 */
package velronor.photoartlab;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.leo.simplearcloader.SimpleArcLoader;

import loader.ArcConfig;
import loader.ArcLoadingDialog;

import ads.AdLoadRequest;

public class SplashActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public ArcLoadingDialog loadingDialog;

    /**
     * Set by the six-second runnable. openMainIfReady does nothing until then.
     */
    public boolean timeoutElapsed = false;

    /**
     * Starts MainActivity and finishes the splash so that back does not return to it. It is called
     * from the offline delay and from both final ad callbacks.
     */
    public static void openMainIfReady(SplashActivity activity) {
        if (activity.timeoutElapsed) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    public TextView titleText;
    public final Handler delayHandler = new Handler();

    /**
     * Unlike the save screen there is no action switch here: when online, it always loads the
     * interstitial.
     */
    public void showLoadingAndAd() {
        ArcConfig loaderConfig = new ArcConfig(getApplicationContext());
        loaderConfig.loaderStyle = SimpleArcLoader.STYLE.COMPLETE_ARC;
        loaderConfig.text = "Ads Lodding\nPlease wait..";
        this.loadingDialog.configuration = loaderConfig;
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        this.loadingDialog.show();
        if (isNetworkAvailable()) {
            loadInterstitialAd();
        } else {
            this.delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashActivity.this.dismissLoading();
                    SplashActivity.openMainIfReady(SplashActivity.this);
                }
            }, 1000L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The fullscreen flag hides the status bar while the splash shows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registers the device id string resource as a test device with the com.facebook.ads
        // AdSettings.
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));
        this.loadingDialog = new ArcLoadingDialog(this);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.titleText.setTypeface(Typeface.createFromAsset(getAssets(), "harington.TTF"));
        // After six seconds the dialog and ad flow start. timeoutElapsed is set right after, still
        // before any ad callback or the one-second offline delay can run. Leaving the splash
        // cancels both delays in onDestroy.
        this.delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.showLoadingAndAd();
                SplashActivity.this.timeoutElapsed = true;
            }
        }, 6000L);
    }

    @Override
    public void onDestroy() {
        // A null token matches every pending runnable and message on delayHandler.
        this.delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Same listener pattern as on the save screen, but each exit leads to openMainIfReady.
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
                SplashActivity.this.dismissLoading();
                SplashActivity.openMainIfReady(SplashActivity.this);
            }

            @Override
            public void onAdClosed() {
                SplashActivity.openMainIfReady(SplashActivity.this);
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
                SplashActivity.this.dismissLoading();
                SplashActivity.this.interstitialAd.show();
            }
        });
    }

    /**
     * Returns false when there is no active network; otherwise it reports whether that network is
     * connected or connecting.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public void dismissLoading() {
        this.loadingDialog.dismiss();
    }
}
