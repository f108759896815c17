package velronor.photoartlab;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.leo.simplearcloader.SimpleArcLoader;

import j4.f_2;

import z1.d_2;
import z1.h_2;

public class SplashActivity extends AppCompatActivity {
    public h_2 interstitialAd;
    public f_2 loadingDialog;

    /**
     * Becomes true only after the six-second splash delay; before that, ad callbacks do not open
     * MainActivity.
     */
    public boolean timeoutElapsed = false;

    /**
     * Opens MainActivity and finishes the splash screen so back does not return to it.
     */
    public static void openMainIfReady(SplashActivity activity) {
        if (activity.timeoutElapsed) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }

    public TextView titleText;

    public void showLoadingAndAd() {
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
            loadInterstitialAd();
        } else {
            new Handler().postDelayed(new Runnable() {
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
        getWindow().setFlags(1024, 1024);
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));
        this.loadingDialog = new f_2(this);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.titleText.setTypeface(Typeface.createFromAsset(getAssets(), "harington.TTF"));
        // After six seconds the dialog and ad flow start. timeoutElapsed is set right after, still
        // before any ad callback or the one-second offline delay can run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashActivity.this.showLoadingAndAd();
                SplashActivity.this.timeoutElapsed = true;
            }
        }, 6000L);
    }

    public void loadInterstitialAd() {
        this.interstitialAd = new h_2(this);
        this.interstitialAd.a(getString(R.string.AdMob_Insti));
        d_2 adRequest = new d_2.a_2().a();
        this.interstitialAd.a.a(adRequest.a);
        this.interstitialAd.a(new z1.b_2() {
            @Override
            public void a(int errorCode) {
                Log.e("TAG", "Interstitial ad failed to load: " + errorCode);
                SplashActivity.this.dismissLoading();
                SplashActivity.openMainIfReady(SplashActivity.this);
            }

            @Override
            public void a() {
                SplashActivity.openMainIfReady(SplashActivity.this);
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
                SplashActivity.this.dismissLoading();
                SplashActivity.this.interstitialAd.a.b();
            }
        });
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public void dismissLoading() {
        this.loadingDialog.dismiss();
    }
}
