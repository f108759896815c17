/*
 * Shows the frame assets in a grid and hands the tapped one to the editor. The grid position goes
 * into the static AssetUtils.pendingIndex, which EditActivity reads in onCreate to choose its
 * frame. A banner ad is created before the grid and destroyed along with the activity.
 */
package velronor.photoartlab;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import app.photoeditor.ui.AssetUtils;
import app.photoeditor.ui.PosterAdapter;

public class ListFrameActivity extends AppCompatActivity {

    public GridView frameGrid;
    public PosterAdapter frameAdapter;
    public Typeface titleTypeface;
    public AdView bannerAd;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_frame);
        loadBannerAd();

        // EditActivity uses the stored grid position as an index into AssetUtils.folderPaths, so
        // both screens must load this list the same way.
        AssetUtils.loadAssetPaths("frames", this);

        titleTypeface = Typeface.createFromAsset(getAssets(), "harington.TTF");
        TextView titleTextview = (TextView) findViewById(R.id.tv_title);
        titleTextview.setTypeface(titleTypeface);
        frameGrid = (GridView) findViewById(R.id.list_grid);
        frameAdapter = new PosterAdapter(AssetUtils.folderPaths, this);
        frameGrid.setAdapter(this.frameAdapter);
        frameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                // Written before startActivity so that the editor's onCreate sees the new value.
                AssetUtils.pendingIndex = index;
                startActivity(new Intent(ListFrameActivity.this, EditActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        // bannerAd is still null if onCreate never reached loadBannerAd.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    public void loadBannerAd() {
        // The banner is added to its container before loading. A load error shows the error
        // message in a long toast, and the other events do nothing.
        bannerAd = new AdView(this, getString(R.string.FB_Banner), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.Fb_banner_cantain);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);

        // Set an ad listener to get notified on different ad events
        AdListener adListener = new AdListener() {
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(getApplicationContext(), "Error: " + adError.getErrorMessage(), Toast.LENGTH_LONG).show();
            }

            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        bannerAd.setAdListener(adListener);

        // Request an ad
        bannerAd.loadAd();
    }

}
