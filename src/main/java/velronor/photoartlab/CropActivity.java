/*
 * Loads the image named by the "image_Uri" string extra into a crop view locked to a square frame.
 * The rotate buttons turn it by 90° either way and back closes the screen. Done crops, shrinks the
 * result to fit the display and stores it in AssetUtils.croppedBitmap before finishing. No result
 * code is set on any path.
 */
package velronor.photoartlab;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import java.io.IOException;
import java.io.InputStream;

import app.photoeditor.ui.AssetUtils;

/**
 * Square crop screen. The cropped and downscaled bitmap is handed on through
 * AssetUtils.croppedBitmap.
 */
public class CropActivity extends AppCompatActivity {

    public Uri imageUri;
    public CropImageView cropImageView;
    /**
     * One listener serves all four buttons and dispatches on the clicked view's id.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_done:
                    applyCropAndFinish();
                    finish();
                    break;
                case R.id.buttonRotateLeft:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.Iv_back:
                    finish();
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        findViewById(R.id.iv_done).setOnClickListener(clickListener);
        findViewById(R.id.Iv_back).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        // The launching intent must carry the image URI as a string under "image_Uri".
        imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        Bitmap mBitmap = null;
        // try-with-resources closes the stream; an IOException only logs, leaving mBitmap null for
        // the check below.
        try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
            mBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An image that can't be opened or decoded toasts and closes the screen, as back does.
        if (mBitmap == null) {
            Toast.makeText(this, "Image not opened", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropImageView.setImageBitmap(mBitmap);
    }

    /**
     * Crops, then scales down without ever scaling up so the bitmap fits the display in pixels.
     * Each side is checked after the other may have shrunk it. Multiplying before the integer
     * division keeps the proportions, truncating at the end.
     */
    public void applyCropAndFinish() {
        AssetUtils.croppedBitmap = cropImageView.getCroppedBitmap();

        Display display = getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();

        // Taller images are fitted to the height first, wider or square ones to the width first. A
        // square 1500x1500 crop on a 1080x1920 display takes the else branch: width 1500 > 1080
        // gives 1080x1080, whose height then fits. A 1200x1600 crop keeps its height and shrinks
        // to 1080x1440.
        if (AssetUtils.croppedBitmap.getHeight() > AssetUtils.croppedBitmap.getWidth()) {
            if (AssetUtils.croppedBitmap.getHeight() > h) {
                AssetUtils.croppedBitmap = Bitmap.createScaledBitmap(AssetUtils.croppedBitmap, AssetUtils.croppedBitmap.getWidth() * h / AssetUtils.croppedBitmap.getHeight(), h, false);
            }
            if (AssetUtils.croppedBitmap.getWidth() > w) {
                AssetUtils.croppedBitmap = Bitmap.createScaledBitmap(AssetUtils.croppedBitmap, w, AssetUtils.croppedBitmap.getHeight() * w / AssetUtils.croppedBitmap.getWidth(), false);
            }
        } else {
            if (AssetUtils.croppedBitmap.getWidth() > w) {
                AssetUtils.croppedBitmap = Bitmap.createScaledBitmap(AssetUtils.croppedBitmap, w, AssetUtils.croppedBitmap.getHeight() * w / AssetUtils.croppedBitmap.getWidth(), false);
            }
            if (AssetUtils.croppedBitmap.getHeight() > h) {
                AssetUtils.croppedBitmap = Bitmap.createScaledBitmap(AssetUtils.croppedBitmap, AssetUtils.croppedBitmap.getWidth() * h / AssetUtils.croppedBitmap.getHeight(), h, false);
            }
        }
        finish();
    }
}
