/*
 * Runs the home screen: a start button, an album button, a policy link and a popup menu with
 * share, rate and more-apps entries, plus a banner and a native ad when a network is present.
 * Going to the album or pressing back does not act at once. The click sets pendingAction, and
 * showAdBeforeAction shows a loader and loads an interstitial. The ad's close or failure callback,
 * or a one-second delay when offline, then calls openPendingScreen. That static method reads the
 * shared pendingAction and actionReady fields and shows an exit dialog for 1 or opens MyCreation
 * for 2.
 */
package velronor.photoartlab;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.leo.simplearcloader.SimpleArcLoader;

import loader.ArcConfig;
import loader.ArcLoadingDialog;

import app.photoeditor.ui.MainDismissListener;
import app.photoeditor.ui.ExitAppClickListener;
import app.photoeditor.ui.MainDialogClickListener;
import app.photoeditor.ui.NativeAdLoadListener;

import ads.AdLoadRequest;

/**
 * Handles clicks on the start, album and policy views itself, and popup menu items through
 * onMenuItemClick.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
    public ImageView startButton, albumButton, popMenuButton;
    public Typeface titleFont;
    public TextView policyText;
    public InterstitialAd interstitial;
    public ArcLoadingDialog loadingDialog;
    public com.facebook.ads.InterstitialAd facebookInterstitial;
    public NativeAd nativeAd;
    public LinearLayout nativeAdContainer;
    /**
     * Queued action code read by showAdBeforeAction and openPendingScreen: 1 is the exit dialog
     * from back, 2 is the MyCreation screen from the album button, and 0, the start value, matches
     * neither branch, so nothing runs.
     */
    public int pendingAction = 0;
    /**
     * Gate for openPendingScreen; callers set it to true right after showAdBeforeAction returns,
     * and the offline path reads it at least one second later.
     */
    public boolean actionReady = false;
    /**
     * Runs the queued action once an interstitial closes or fails, or once the offline delay ends,
     * and does nothing while actionReady is false. It is static and takes the activity so that the
     * ad listeners and the runnable can pass MainActivity.this.
     */
    public static void openPendingScreen(MainActivity activity) {
        if (activity.actionReady) {
            if (activity.pendingAction == 1) {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.custom_dailog);
                // Not cancelable, so back and outside taps cannot close the dialog; only the
                // listeners on its buttons can.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView txt_dia = (TextView) dialog.findViewById(R.id.txt_dia);
                txt_dia.setText("Are You Sure leave this App...?");
                AdView adView = (AdView) dialog.findViewById(R.id.adView);
                // The dialog's banner is loaded only when a network is present; offline it is set
                // to GONE so it takes no space.
                if (activity.isNetworkAvailable()) {
                    adView.setVisibility(View.VISIBLE);
                    AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
                    adView.loadAd(adRequest);
                } else {
                    adView.setVisibility(View.GONE);
                }
                // The btn_no view is labelled "NO" and dismisses the dialog, while btn_yes is
                // labelled "YES" and exits.
                TextView btn_no = (TextView) dialog.findViewById(R.id.btn_no);
                btn_no.setText("NO");
                btn_no.setOnClickListener(new MainDismissListener(activity,dialog));
                TextView btn_yes = (TextView) dialog.findViewById(R.id.btn_yes);
                btn_yes.setText("YES");
                btn_yes.setOnClickListener(new ExitAppClickListener(activity,dialog));
                // The rate view is made visible and gets the same activity and dialog as the other
                // two buttons.
                TextView btn_rate = (TextView) dialog.findViewById(R.id.btn_rate);
                btn_rate.setVisibility(View.VISIBLE);
                btn_rate.setOnClickListener(new MainDialogClickListener(activity,dialog));
                dialog.show();
            } else if (activity.pendingAction == 2) {
                // Album path: MyCreation is started and this activity finished, so MyCreation's
                // back handler has to start a new MainActivity. Clearing actionReady makes any
                // later call here do nothing.
                activity.startActivity(new Intent(activity, MyCreation.class));
                activity.actionReady = false;
                activity.finish();
                activity.actionReady = false;
            }
        }
    }
    /**
     * Shows a non-cancelable loader, then starts the ad chosen by pendingAction: AdMob for 1 and
     * Facebook for 2. Online, the ad listener dismisses the loader. Offline, a Handler on the
     * calling thread waits 1000 ms, dismisses it and runs openPendingScreen.
     */
    public void showAdBeforeAction() {
        // A fresh config is built on each call and set on the shared loadingDialog before show, so
        // the loader style and text are applied every time.
        ArcConfig config = new ArcConfig(getApplicationContext());
        config.loaderStyle = SimpleArcLoader.STYLE.COMPLETE_ARC;
        config.text = "Ads Lodding\nPlease wait..";
        loadingDialog.configuration = config;
        loadingDialog.setCancelable(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        loadingDialog.show();
        if (isNetworkAvailable()){
            if (pendingAction == 1)
                loadAdMobInterstitial();
            else if (pendingAction == 2)
                loadFacebookInterstitial();
        } else {
            // Offline, no ad is tried; the one-second delay keeps the loader visible briefly and
            // lets the caller set actionReady before openPendingScreen reads it.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    dismissLoadingDialog();
                    openPendingScreen(MainActivity.this);
                }
            }, 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Storage permissions are only requested at runtime on API 23 and above. 10 is the
        // request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for both permissions together if either one is missing. This class handles no
            // permission result, so onCreate continues the same way either way.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
            }
        }
        // The loader must exist before any click, because showAdBeforeAction and
        // dismissLoadingDialog use it without a null check.
        loadingDialog = new ArcLoadingDialog(this);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        if (isNetworkAvailable()) {
            mAdView.setVisibility(View.VISIBLE);
            AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        // nativeAdContainer and nativeAd are assigned only when a network is seen here, so offline
        // both stay null; that is why onDestroy checks nativeAd.
        if (this.isNetworkAvailable()) {
            nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
            if (isNetworkAvailable()) {
                nativeAdContainer.setVisibility(View.VISIBLE);
                // The native ad is keyed by the FB_Native string resource, and its results go to
                // NativeAdLoadListener with this activity.
                nativeAd = new NativeAd(this, getResources().getString(R.string.FB_Native));
                NativeAdLoadListener nativeAdLoadListener = new NativeAdLoadListener(this);
                nativeAd.setAdListener(nativeAdLoadListener);
                nativeAd.loadAd();
            } else {
                nativeAdContainer.setVisibility(View.GONE);
            }
        }
        // The harington.TTF asset font is shared by the title and the policy link.
        titleFont = Typeface.createFromAsset(getAssets(), "harington.TTF");
        startButton = (ImageView) findViewById(R.id.ic_start);
        startButton.setOnClickListener(this);
        albumButton = (ImageView) findViewById(R.id.ic_album);
        albumButton.setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setTypeface(titleFont);

        policyText = (TextView) findViewById(R.id.pp_policy);
        policyText.setOnClickListener(this);
        policyText.setTypeface(titleFont);

        popMenuButton = (ImageView) findViewById(R.id.pop_menu);
        // The popup is built again on each tap of the menu icon and sends item clicks to
        // onMenuItemClick.
        popMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(
                        MainActivity.this, view);
                popupMenu.setOnMenuItemClickListener(MainActivity.this);
                popupMenu.getMenuInflater().inflate(R.menu.popup_main, popupMenu.getMenu());
                popupMenu.show();
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns true for each handled item, including a failed share or a missing store app, and
        // false for other items.
        switch (menuItem.getItemId()) {
            case R.id.share:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, "Photo Art Lab Effects" + " Developed By :" + "https://play.google.com/store/apps/details?id=velronor.photoartlab&hl=en");
                Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banner);
                // Writes the banner drawable into the shared media store on every share, so the
                // chooser receives a content Uri. Repeated shares add repeated copies; a failed
                // insert answers null and only toasts.
                String insertedUri = MediaStore.Images.Media.insertImage(getContentResolver(), myBitmap, null, null);
                if (insertedUri == null) {
                    Toast.makeText(MainActivity.this, "Image not shared", Toast.LENGTH_SHORT).show();
                    return true;
                }
                Uri myUri = Uri.parse(insertedUri);
                intent.putExtra(Intent.EXTRA_STREAM, myUri);
                startActivity(Intent.createChooser(intent, "Share Image using"));
                return true;
            case R.id.rateus:
                rateApp();
                return true;
            case R.id.more:
                // Offline, the developer page is not opened and a toast is shown instead. Online,
                // an ActivityNotFoundException for having no app to open the link becomes a toast.
                if (isNetworkAvailable()) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps&hl=en");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast toast = Toast.makeText(MainActivity.this,
                                "You don't have Google Play installed",
                                Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a fresh AdMob interstitial on each call and requests an ad. On close or on a failed
     * load the queued action runs. onAdLoaded dismisses the loader and shows the loaded ad, so the
     * action waits until the ad is closed.
     */
    public void loadAdMobInterstitial() {
        // The field is replaced on each call, and onAdLoaded shows whatever ad the field holds at
        // that moment.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.AdMob_Insti));
        AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                // The loader was already dismissed in onAdLoaded, so closing only needs to run the
                // queued action.
                openPendingScreen(MainActivity.this);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("TAG", "Interstitial ad failed to load: " + errorCode);
                // The loader is dismissed first so that it does not cover the exit dialog or the
                // next screen.
                dismissLoadingDialog();
                openPendingScreen(MainActivity.this);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                dismissLoadingDialog();
                interstitial.show();
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    public void loadFacebookInterstitial() {
        // Same flow as loadAdMobInterstitial on the Facebook SDK: a fresh ad on each call, keyed
        // by the Fb_Interstital resource. Dismissal or an error runs openPendingScreen, and a load
        // dismisses the loader before show.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.Fb_Interstital));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "Interstitial ad dismissed.");
                // As with AdMob's onAdClosed, the loader is already gone, so only the queued
                // action runs.
                openPendingScreen(MainActivity.this);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                dismissLoadingDialog();
                openPendingScreen(MainActivity.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                dismissLoadingDialog();
                facebookInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };
        facebookInterstitial.setAdListener(interstitialAdListener);
        facebookInterstitial.loadAd();
    }

    public void rateApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=velronor.photoartlab&hl=en");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK with CLEAR_TASK opens the store link in its own task. If no app can open it,
        // the ActivityNotFoundException is caught and a toast is shown.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast toast = Toast.makeText(MainActivity.this,
                    "You don't have Google Play installed",
                    Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * True only when an active network exists and is connected or connecting; a null active
     * network gives false. The ad loads and online-only links in this class are gated on this.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly, since super is not called. It queues action 1,
        // so the exit dialog appears after the interstitial or after the offline delay.
        pendingAction = 1;
        showAdBeforeAction();
        actionReady = true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_start:
                // The start button opens ListFrameActivity at once, with no ad step, and keeps
                // this activity open.
                startActivity(new Intent(this, ListFrameActivity.class)); //start button click event
                break;
            case R.id.ic_album:
                // The album button goes through the same ad-then-act flow as back, with action 2.
                pendingAction = 2;
                showAdBeforeAction();
                actionReady = true;
                break;
            case R.id.pp_policy:
                // The policy page opens in WebviewActivity only when online; otherwise a toast is
                // shown.
                if (isNetworkAvailable()) {
                    startActivity(new Intent(getApplicationContext(), WebviewActivity.class));
                } else {
                    Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // nativeAd is null when onCreate ran offline, so it is checked before destroy.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Used by every ad callback and by the offline runnable to close the loader that
     * showAdBeforeAction opened.
     */
    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }
}
