/*
 * Lists saved images in a grid and shows one full-screen on tap. onCreate refills the static
 * imagesPathList by scanning the "Photo Art Lab Effects" folder on external storage, keeping files
 * over 1024 bytes whose path contains .jpg, .png or .jpeg. A grid tap stores the position in the
 * static selectedIndex, which buildFullscreenDialog reads to pick the path. A Facebook banner
 * loads into its container, and back restarts MainActivity in a new task.
 */
package velronor.photoartlab;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

import ui.ImageAdapter;

public class MyCreation extends AppCompatActivity {
    public GridView creationsGrid;
    public ImageView backButton;
    /**
     * Static, so the same list outlives this activity; onCreate clears it before each scan so that
     * earlier paths do not pile up.
     */
    public static ArrayList<String> imagesPathList = new ArrayList<String>();
    public ImageAdapter imageAdapter;
    /**
     * Set by the grid click just before buildFullscreenDialog reads it; it indexes imagesPathList
     * in grid order.
     */
    public static int selectedIndex;
    public AdView bannerAdView;
    public Typeface titleFont;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // Called after setContentView, because loadBannerAd looks up its container in this layout.
        loadBannerAd();
        titleFont = Typeface.createFromAsset(getAssets(), "harington.TTF");
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setTypeface(titleFont);
        creationsGrid = (GridView) findViewById(R.id.gridview);
        backButton = (ImageView) findViewById(R.id.fback);
        // The adapter is built on the list object before the clear and the scan, and it is
        // attached to the grid only once the list is filled.
        imageAdapter = new ImageAdapter(MyCreation.this, imagesPathList);

        //used to load all the images path from the sd card
        imagesPathList.clear();
        final String customDcimDir = Environment.getExternalStorageDirectory().getPath() + "/Photo Art Lab Effects/";
        File customDir = new File(customDcimDir);
        File[] files = customDir.listFiles();
        if (files != null) {
            // Walks the array from last to first, so paths are added in the reverse of listFiles
            // order. A missing folder or an I/O error gives null and an empty grid.
            for (int i = files.length; --i >= 0; ) {
                String path = files[i].toString();
                final File fileCheck = new File(path);
                Log.d("" + fileCheck.length(), "" + fileCheck.length());
                // A 900-byte photo.png is skipped, while a 2048-byte photo.jpeg is kept. The
                // extension checks are case-sensitive substring matches, so a .JPG file is not
                // listed. Small files are skipped, not removed.
                if (fileCheck.length() > 1024) // larger than 1 KB
                {
                    // valid Image
                    if ((fileCheck.toString().contains(".jpg")) || (fileCheck.toString().contains(".png")) || (fileCheck.toString().contains(".jpeg"))) {
                        imagesPathList.add(path);
                    }
                } else {
                    // too small to be a valid image
                    Log.e("Invalid Image", "Delete Image");
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }
        creationsGrid.setAdapter(imageAdapter);

        //used for back botton click
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCreation.this.onBackPressed();
            }
        });
        //used to get the selected index of the grid

        creationsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                buildFullscreenDialog();
            }
        });
    }

    //used to launch the image in fullscreen
    private void buildFullscreenDialog() {
        final Dialog d = new Dialog(MyCreation.this, android.R.style.Theme_Translucent);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double y = displayMetrics.heightPixels;
        double x = displayMetrics.widthPixels;
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        d.setContentView(R.layout.activity_full_screen_view);
        // The dialog window is sized to the full display width and height read above.
        d.getWindow().setLayout((int) (x * 1.0), (int) (y * 1.0));
        d.setCanceledOnTouchOutside(true);
        ImageView displayImage = (ImageView) d.findViewById(R.id.iv_image);
        // The stored string is a plain file path, parsed as a Uri for the ImageView.
        displayImage.setImageURI(Uri.parse(imagesPathList.get(selectedIndex)));
        d.show();
    }



    @Override
    public void onBackPressed() {
        // MainActivity finished itself when it opened this screen, so back starts a new one.
        // NEW_TASK with CLEAR_TASK drops this screen and everything else from the task.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }

    @Override
    public void onDestroy() {
        // Destroys the banner created in loadBannerAd.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The banner is 50 dp tall, keyed by the FB_Banner resource, and added to its container before
     * the request. A load error shows the SDK's message in a long toast, and the other callbacks
     * do nothing.
     */
    public void loadBannerAd() {
        bannerAdView = new AdView(this, getString(R.string.FB_Banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.Fb_banner_cantain);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);
        // Set the listener
        bannerAdView.setAdListener(new AdListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onError(Ad ad, AdError error) {
                Toast.makeText(MyCreation.this.getApplicationContext(), "Error: " + error.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        });
        // Request an ad
        bannerAdView.loadAd();
    }
}
