/*
 * Runs the photo editor. A gallery pick goes through CropActivity, and its cropped bitmap, read
 * from AssetUtils.croppedBitmap, fills the photo view and sets hasImage, which unlocks the frame,
 * colour, sticker, text and save tools. Bitmaps passed to addOverlay and text from AddTextActivity
 * become StickerView overlays, kept both as mainFrame children and in overlays, with the static
 * currentOverlay as the one in edit mode. Each tool first calls resetToolbar. Saving draws
 * mainFrame into a JPEG, sets saved, then runs a loading dialog and an interstitial before
 * openSaveShareIfSaved opens SaveShare.
 */
package velronor.photoartlab;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdView;
import com.leo.simplearcloader.SimpleArcLoader;

import loader.ArcConfig;
import loader.ArcLoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import velronor.photoartlab.view.HorizontalListView;

import app.photoeditor.ui.AltRandomTintSeekBarListener;
import app.photoeditor.ui.AssetImageClickListener;
import app.photoeditor.ui.AssetUtils;
import app.photoeditor.ui.DialogDismissListener;
import app.photoeditor.ui.EditTouchListener;
import app.photoeditor.ui.FinishAndDismissListener;
import app.photoeditor.ui.FrameGridAdapter;
import app.photoeditor.ui.HideViewClickListener;
import app.photoeditor.ui.ItemSelectListener;
import app.photoeditor.ui.RandomTintSeekBarListener;
import app.photoeditor.ui.SelectableFrameAdapter;

import sticker.EditResetListener;
import sticker.StickerView;

import touch.ImageTouchListener;

import ads.AdLoadRequest;

public class EditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it outlives a single activity instance. It is set whenever an overlay is added or
     * selected, and overlayResetListener reads it to take that overlay out of edit mode.
     */
    public static StickerView currentOverlay;
    public TextView frameLabel;
    public ImageView saveButton;
    public TextView textLabel;
    public ImageView frameIcon;
    public LinearLayout frameButton;
    public Animation slideUpAnim;
    public Animation slideDownAnim;
    /**
     * Index into AssetUtils.folderPaths of the frame picture shown in frameImageView; onCreate
     * seeds it from AssetUtils.pendingIndex.
     */
    public int frameIndex;
    public HorizontalListView frameList;
    /**
     * Becomes true on any return from the crop screen and is never reset in this class. Until then
     * the frame, colour, sticker, text and save actions only show a toast.
     */
    public boolean hasImage = false;
    public FrameLayout mainFrame;
    /**
     * Holds StickerView instances only, which the casts in the bring-to-front callbacks depend on;
     * onDelete removes an overlay from both this list and mainFrame.
     */
    public ArrayList<View> overlays = new ArrayList<>();
    public Typeface titleTypeface;
    public Animation galleryAnim;
    public SeekBar imageColorBar;
    public SeekBar frameColorBar;
    public HorizontalListView stickerList;
    public ImageView colorFilterIcon;
    public TextView colorFilterLabel;
    public ImageView textIcon;
    public LinearLayout colorFilterPanel;
    public FrameLayout layerFrame;
    public ImageView infoButton;
    public LinearLayout stickerButton;
    public LinearLayout colorButton;
    /**
     * A fresh ad object replaces this on every loadInterstitialAd call.
     */
    public InterstitialAd interstitialAd;
    /**
     * Created in onCreate; showAdThenSave shows it and hideLoading closes it once the ad or the
     * offline timer moves on.
     */
    public ArcLoadingDialog loadingDialog;
    public ImageView stickerIcon;
    public TextView titleView;
    public ImageView photoImageView;
    public ImageView frameImageView;
    public TextView stickerLabel;
    public FrameGridAdapter stickerAdapter;
    public TextView imageColorLabel;
    public TextView frameColorLabel;
    public SelectableFrameAdapter frameAdapter;

    public LinearLayout textButton;
    /**
     * Set only after the image is written; openSaveShareIfSaved checks it before leaving for SaveShare.
     */
    public boolean saved = false;
    /**
     * Every exit from the save flow ends here: the offline timer, the ad being dismissed and the
     * ad failing. When saved is false nothing happens and the user stays in the editor. finish()
     * takes the editor off the back stack, so back from SaveShare doesn't return to it.
     */
    public static void openSaveShareIfSaved(EditActivity editActivity) {
        if (editActivity.saved) {
            Intent intent = new Intent(editActivity, SaveShare.class);
            editActivity.startActivity(intent);
            editActivity.finish();
        }
    }

    /**
     * Shows a non-cancelable loading dialog, then continues one of two ways. With a network it
     * loads an interstitial whose callbacks carry the flow on. Without one it waits one second,
     * closes the dialog and opens SaveShare.
     */
    public void showAdThenSave() {
        ArcConfig dialogConfig = new ArcConfig(getApplicationContext());
        dialogConfig.loaderStyle = SimpleArcLoader.STYLE.COMPLETE_ARC;
        dialogConfig.text = "Ads Lodding\nPlease wait..";
        loadingDialog.configuration = dialogConfig;
        loadingDialog.setCancelable(false);
        // Dismissing the dialog does nothing by itself; the ad callbacks or the timer decide what
        // comes next.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        loadingDialog.show();
        if (isNetworkAvailable()) {
            loadInterstitialAd();
        } else {
            // Handler() binds to the looper of the calling thread, the main thread here, so the
            // runnable runs on the UI thread after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    openSaveShareIfSaved(EditActivity.this);
                }
            }, 1000L);
        }
    }

    /**
     * Wraps the bitmap in a new StickerView, adds it on top of mainFrame and makes it the only
     * overlay in edit mode. The onActivityResult text path repeats this construction, so any
     * change to overlay behaviour has to be made in both places.
     */
    public final void addOverlay(Bitmap bitmap) {
        final StickerView overlay = new StickerView(EditActivity.this);
        overlay.setBitmap(bitmap);
        overlay.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                overlays.remove(overlay);
                mainFrame.removeView(overlay);
            }

            @Override
            public void onBringToFront(StickerView view) {
                // Moves the view to the end of overlays. For example, with [A, B, C] and B at
                // index 1, removing gives [A, C] and appending gives [A, C, B]. An overlay that is
                // already last returns early.
                int index = overlays.indexOf(view);
                if (index == overlays.size() - 1) {
                    return;
                }
                StickerView movedOverlay = (StickerView) overlays.remove(index);
                overlays.add(overlays.size(), movedOverlay);
            }

            @Override
            public void onSelect(StickerView view) {
                // currentOverlay is non-null whenever an overlay exists, because adding one always
                // sets it.
                currentOverlay.setInEdit(false);
                currentOverlay = view;
                currentOverlay.setInEdit(true);
            }
        });
        FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // These 300x300 params are replaced by fillParams in addView, which fills the frame.
        overlay.setLayoutParams(new FrameLayout.LayoutParams(300, 300, Gravity.CENTER));
        mainFrame.addView(overlay, fillParams);
        overlays.add(overlay);
        // The previous overlay leaves edit mode first, so only the newly added one is in edit
        // mode.
        if (currentOverlay != null) {
            currentOverlay.setInEdit(false);
        }
        currentOverlay = overlay;
        overlay.setInEdit(true);
    }

    /**
     * Request 1, the gallery pick, passes its Uri as a string extra under "image_Uri" to
     * CropActivity and waits for request 2. Request 101 turns the text bitmap into an overlay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri filePath = intent.getData();
                final Intent crop = new Intent(EditActivity.this, CropActivity.class);
                crop.putExtra("image_Uri", filePath.toString());
                startActivityForResult(crop, 2);
            }
            // Request 101 returns from AddTextActivity; the text bitmap is read from its static
            // result, not from the intent.
            if (requestCode == 101) {
                // Same steps as addOverlay, except that the bitmap comes from
                // AddTextActivity.result.
                final StickerView overlay = new StickerView(EditActivity.this);
                overlay.setBitmap(AddTextActivity.result);
                overlay.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDelete() {
                        overlays.remove(overlay);
                        mainFrame.removeView(overlay);
                    }

                    @Override
                    public void onBringToFront(StickerView view) {
                        int index = overlays.indexOf(view);
                        if (index == overlays.size() - 1) {
                            return;
                        }
                        StickerView movedOverlay = (StickerView) overlays.remove(index);
                        overlays.add(overlays.size(), movedOverlay);
                    }

                    @Override
                    public void onSelect(StickerView view) {
                        currentOverlay.setInEdit(false);
                        currentOverlay = view;
                        currentOverlay.setInEdit(true);
                    }
                });
                FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                // As in addOverlay, addView with fillParams replaces these 200x200 params.
                overlay.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                mainFrame.addView(overlay, fillParams);
                overlays.add(overlay);

                if (currentOverlay != null) {
                    currentOverlay.setInEdit(false);
                }
                currentOverlay = overlay;
                overlay.setInEdit(true);
            }
        }
        // Checked outside the RESULT_OK test, so any return from the crop screen marks an image as
        // loaded and shows AssetUtils.croppedBitmap.
        if (requestCode == 2) {
            hasImage = true;
            photoImageView.setImageBitmap(AssetUtils.croppedBitmap);
        }
    }

    /**
     * Replaces the default back action with a confirm dialog and never calls super, so pressing
     * back alone never leaves the editor. Leaving is handled only by the Go Back button's
     * FinishAndDismissListener; Stay Here uses DialogDismissListener. The dialog is
     * non-cancelable, so tapping outside or pressing back again doesn't close it.
     */
    @Override
    public void onBackPressed() {
        final Dialog mdialog = new Dialog(EditActivity.this);
        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mdialog.setContentView(R.layout.custom_dailog);
        mdialog.setCancelable(false);
        // The transparent window background leaves only the custom layout's own background drawn.
        mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView txt_dia = (TextView) mdialog.findViewById(R.id.txt_dia);
        txt_dia.setText("Are You Sure ? \n Discard this Image !");

        AdView adView = (AdView) mdialog.findViewById(R.id.adView);

        // The dialog's banner is requested only when there is a connection; otherwise GONE removes
        // it so it takes no space.
        if (isNetworkAvailable()) {
            adView.setVisibility(View.VISIBLE);
            AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        TextView btn_no = (TextView) mdialog.findViewById(R.id.btn_no);
        btn_no.setText("Stay Here");
        TextView btn_yes = (TextView) mdialog.findViewById(R.id.btn_yes);
        btn_yes.setText("Go Back");
        TextView btn_rate = (TextView) mdialog.findViewById(R.id.btn_rate);
        btn_no.setOnClickListener(new DialogDismissListener(EditActivity.this, mdialog));
        btn_yes.setOnClickListener(new FinishAndDismissListener(EditActivity.this, mdialog));
        btn_rate.setVisibility(View.GONE);
        mdialog.show();
    }

    /**
     * Routes each toolbar click by view id. The frame, colour, sticker and text tools and save
     * need hasImage; back, gallery and the two colour tabs work at any time. Tools reset first,
     * directly or through resetToolbarFor (the same call), and then tint their own icon, so at
     * most one tool shows custom_main.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFrame:
                if (hasImage) {
                    resetToolbar();
                    frameIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    frameLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    // resetToolbar has just set a visible list to GONE. A second tap on Frame
                    // therefore hides and reshows the list instead of closing it.
                    if (this.frameList.getVisibility() == View.GONE) {
                        this.layerFrame.startAnimation(this.slideUpAnim);
                        this.frameList.setVisibility(View.VISIBLE);
                    }

                    return;
                } else {
                    Toast.makeText(EditActivity.this, "Please Select Gallery Image First.", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.llColor:
                if (hasImage) {
                    resetToolbarFor(EditActivity.this);
                    colorFilterIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    colorFilterLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    if (this.colorFilterPanel.getVisibility() == View.GONE) {
                        this.layerFrame.startAnimation(this.slideUpAnim);
                        this.colorFilterPanel.setVisibility(View.VISIBLE);
                    }

                    return;
                } else {
                    Toast.makeText(EditActivity.this, "Please Select Gallery Image First.", Toast.LENGTH_SHORT).show();
                    return;
                }


            case R.id.iv_Back:
                resetToolbarFor(EditActivity.this);
                onBackPressed();
                return;
            case R.id.iv_gallery:
                resetToolbarFor(EditActivity.this);
                // The request code 1 result leads on to the crop screen in onActivityResult.
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pickIntent, 1);
                return;
            case R.id.iv_save: {
                if (hasImage) {
                    // Takes the current overlay out of edit mode before the frame is drawn into
                    // the bitmap.
                    resetToolbarFor(EditActivity.this);
                    View editedView = this.mainFrame;
                    // The bitmap matches mainFrame's current pixel size, and draw renders the
                    // photo, the frame picture and the overlays in child order. A width or height
                    // of 0 would make createBitmap throw.
                    Bitmap mBitmap = Bitmap.createBitmap(editedView.getWidth(), editedView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(mBitmap);
                    editedView.draw(canvas);

                    // Published through the static AssetUtils.savedBitmap so other screens can
                    // read it.
                    AssetUtils.savedBitmap = mBitmap;

                    FileOutputStream outputStream = null;
                    // Writes into a folder named Photo Art Lab Effects at the root of shared
                    // external storage; mkdirs does nothing when the folder already exists.
                    File file = Environment.getExternalStorageDirectory();
                    Log.v("TAG", "saveImageInCache is called");
                    File dir = new File(file.getAbsolutePath() + "/Photo Art Lab Effects");
                    dir.mkdirs();
                    // The pattern gives names like Photo_ followed by 8 date digits, an underscore
                    // and 6 time digits. Two saves within the same second get the same name, and
                    // the second overwrites the first because FileOutputStream truncates an
                    // existing file.
                    String dateStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String fileName = "Photo_" + dateStamp + ".jpeg";
                    File outFile = new File(dir, fileName);
                    outFile.renameTo(outFile);
                    String uriString = "file://" + file.getAbsolutePath() + "/Photo Art Lab Effects/" + fileName;
                    AssetUtils.savedImagePath = file.getAbsolutePath() + "/Photo Art Lab Effects/" + fileName;
                    Log.d("cache uri=", uriString);
                    try {
                        outputStream = new FileOutputStream(outFile);
                        // JPEG at quality 100; any transparent pixels do not survive the format.
                        // compress answers false when the stream can't take the image.
                        boolean written = mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        // The stream is flushed and closed before the result is checked, so the
                        // file is released even when compress fails.
                        outputStream.flush();
                        outputStream.close();
                        if (!written) {
                            throw new IOException("JPEG not written: " + outFile);
                        }
                        // Asks the media scanner to index the new file so that gallery apps list
                        // it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile));
                        sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed write stays in the editor: nothing was saved to share.
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException ignored) {
                        }
                        Toast.makeText(EditActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // saved is set after showAdThenSave returns. This is in time because the
                    // delayed runnable runs only after this click handler has finished.
                    showAdThenSave();
                    saved = true;
                    return;
                }
                Toast.makeText(EditActivity.this, "Please Select Gallery Image First.", Toast.LENGTH_SHORT).show();
                return;
            }
            case R.id.llsticker:
                if (hasImage) {
                    resetToolbar();
                    stickerIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    stickerLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    // Same reset-then-show step as the Frame tool.
                    if (this.stickerList.getVisibility() == View.GONE) {
                        this.layerFrame.startAnimation(this.slideUpAnim);
                        this.stickerList.setVisibility(View.VISIBLE);
                    }


                    return;
                } else {
                    Toast.makeText(EditActivity.this, "Please Select Gallery Image First.", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.lltext:
                if (hasImage) {
                    resetToolbarFor(EditActivity.this);
                    textIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                    textLabel.setTextColor(getResources().getColor(R.color.custom_main));
                    // The text tool has no panel. It opens AddTextActivity, and the overlay
                    // appears when that activity returns with request 101.
                    startActivityForResult(new Intent(EditActivity.this, AddTextActivity.class), 101);
                    return;
                } else {
                    Toast.makeText(EditActivity.this, "Please Select Gallery Image First.", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.tv_imageColor:
                // The tapped tab label turns custom_main and the other turns colorPrimary. Tapping
                // a tab whose bar is open slides that bar away, and opening one bar hides the
                // other, so at most one bar is visible.
                imageColorLabel.setBackgroundColor(getResources().getColor(R.color.custom_main));
                frameColorLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (imageColorBar.getVisibility() == View.GONE) {
                    imageColorBar.startAnimation(slideUpAnim);
                    imageColorBar.setVisibility(View.VISIBLE);
                    frameColorBar.setVisibility(View.GONE);
                } else {
                    imageColorBar.startAnimation(slideDownAnim);
                    imageColorBar.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_frameColor:
                frameColorLabel.setBackgroundColor(getResources().getColor(R.color.custom_main));
                imageColorLabel.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                if (frameColorBar.getVisibility() == View.GONE) {
                    frameColorBar.startAnimation(slideUpAnim);
                    frameColorBar.setVisibility(View.VISIBLE);
                    imageColorBar.setVisibility(View.GONE);
                } else {
                    frameColorBar.startAnimation(slideDownAnim);
                    frameColorBar.setVisibility(View.GONE);
                }
                break;


        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the screen in a fixed order: asset lists first, then views, adapters and
        // listeners, and resetToolbar last. resetToolbar touches every tool icon, label and panel
        // and would fail on any that had not yet been looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        loadingDialog = new ArcLoadingDialog(this);

        // Runs before anything reads AssetUtils.folderPaths, which the frame adapter and loadFrame
        // use.
        AssetUtils.loadAssetPaths("frames", this);


        // Starts a fresh list on each launch. Each asset name in the sticker folder gets the
        // "sticker/" prefix, so a.png becomes sticker/a.png and can be opened directly through
        // AssetManager. If listing throws, the list stays empty.
        AssetUtils.stickerPaths = new ArrayList<>();
        AssetUtils.stickerPaths.clear();
        AssetManager am = getResources().getAssets();
        try {
            String[] assets = am.list("sticker");
            if (assets != null) {
                for (int i = 0; i < assets.length; i++) {
                    AssetUtils.stickerPaths.add("sticker/" + assets[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        // ListFrameActivity sets pendingIndex when a frame is tapped. It chooses both the frame
        // that is loaded and the item marked selected in the frame list.
        frameIndex = AssetUtils.pendingIndex;
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        galleryAnim = AssetUtils.loadZoomAnimation(this);
        titleTypeface = Typeface.createFromAsset(getAssets(), "harington.TTF");
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleView.setTypeface(this.titleTypeface);
        this.saveButton = (ImageView) findViewById(R.id.iv_save);
        this.saveButton.setOnClickListener(this);
        this.backButton = (ImageView) findViewById(R.id.iv_Back);
        this.backButton.setOnClickListener(this);
        galleryButton = (ImageView) findViewById(R.id.iv_gallery);
        galleryButton.setOnClickListener(this);
        galleryButton.startAnimation(galleryAnim);
        // frameImageView has to be looked up before loadFrame, which draws into it.
        frameImageView = (ImageView) findViewById(R.id.iv_frm);
        loadFrame(this.frameIndex);
        photoImageView = (ImageView) findViewById(R.id.iv_image);
        photoImageView.setOnTouchListener(new ImageTouchListener());
        mainFrame = (FrameLayout) findViewById(R.id.FlMainFrame);
        mainFrame.setOnTouchListener(new EditTouchListener(EditActivity.this));
        layerFrame = (FrameLayout) findViewById(R.id.fllayer);
        colorFilterPanel = (LinearLayout) findViewById(R.id.llColorfilter);
        frameList = (HorizontalListView) findViewById(R.id.hlv_frame);
        frameAdapter = new SelectableFrameAdapter(this, AssetUtils.folderPaths);
        frameAdapter.selectedIndex = frameIndex;
        frameList.setAdapter(this.frameAdapter);
        frameList.setOnItemClickListener(new ItemSelectListener(this));

        frameColorBar = (SeekBar) findViewById(R.id.seekBarFrameColor);
        frameColorBar.setOnSeekBarChangeListener(new RandomTintSeekBarListener(this));

        imageColorBar = (SeekBar) findViewById(R.id.seekBarImageColor);
        imageColorBar.setOnSeekBarChangeListener(new AltRandomTintSeekBarListener(this));

        imageColorLabel = (TextView) findViewById(R.id.tv_imageColor);
        imageColorLabel.setTypeface(titleTypeface);
        imageColorLabel.setOnClickListener(this);

        frameColorLabel = (TextView) findViewById(R.id.tv_frameColor);
        frameColorLabel.setTypeface(titleTypeface);
        frameColorLabel.setOnClickListener(this);

        stickerList = (HorizontalListView) findViewById(R.id.hlv_sticker);
        stickerAdapter = new FrameGridAdapter(AssetUtils.stickerPaths, this);
        stickerList.setAdapter(stickerAdapter);
        stickerList.setOnItemClickListener(new AssetImageClickListener(EditActivity.this));

        frameLabel = (TextView) findViewById(R.id.tv_Frame);
        frameLabel.setTypeface(titleTypeface);
        frameIcon = (ImageView) findViewById(R.id.iv_Frame);
        frameButton = (LinearLayout) findViewById(R.id.llFrame);
        frameButton.setOnClickListener(this);
        textLabel = (TextView) findViewById(R.id.tv_text);
        textLabel.setTypeface(titleTypeface);
        textIcon = (ImageView) findViewById(R.id.iv_Text);
        textButton = (LinearLayout) findViewById(R.id.lltext);
        textButton.setOnClickListener(this);
        stickerLabel = (TextView) findViewById(R.id.tv_sticker);
        stickerLabel.setTypeface(titleTypeface);
        stickerIcon = (ImageView) findViewById(R.id.iv_Sticker);
        stickerButton = (LinearLayout) findViewById(R.id.llsticker);
        stickerButton.setOnClickListener(this);

        colorFilterLabel = (TextView) findViewById(R.id.tv_Colorfilter);
        colorFilterLabel.setTypeface(titleTypeface);
        colorFilterIcon = (ImageView) findViewById(R.id.iv_Colorfilter);
        colorButton = (LinearLayout) findViewById(R.id.llColor);
        colorButton.setOnClickListener(this);
        // With every view found, resets the tools and opens the frame panel highlighted, as a
        // Frame tap would, but without the hasImage check.
        resetToolbar();
        frameIcon.setColorFilter(getResources().getColor(R.color.custom_main));
        frameLabel.setTextColor(getResources().getColor(R.color.custom_main));
        if (this.frameList.getVisibility() == View.GONE) {
            this.layerFrame.startAnimation(this.slideUpAnim);
            this.frameList.setVisibility(View.VISIBLE);
        }

        infoButton = (ImageView) findViewById(R.id.iv_info);
        infoButton.setOnClickListener(new HideViewClickListener(EditActivity.this));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The screen's own banner is loaded only when there is a connection and is hidden
        // otherwise.
        if (isNetworkAvailable()) {
            mAdView.setVisibility(View.VISIBLE);
            AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

    }

    public ImageView backButton;
    public ImageView galleryButton;
    private ColorMatrix finalMatrix = new ColorMatrix();
    /**
     * Takes the current overlay, if there is one, out of edit mode; resetToolbar calls it first.
     */
    public EditResetListener overlayResetListener = new EditResetListener() {
        public void clearEdit() {
            if (EditActivity.currentOverlay != null) {
                EditActivity.currentOverlay.setInEdit(false);
            }
        }
    };

    /**
     * Static form of resetToolbar that takes the activity explicitly; it behaves the same way.
     */
    public static void resetToolbarFor(EditActivity activity) {
        activity.resetToolbar();
    }


    /**
     * Closes whichever tool panels are open, each with the slide-down animation on layerFrame, and
     * paints all four tool icons and labels white. The two colour seek bars keep their own
     * visibility.
     */
    public final void resetToolbar() {
        this.overlayResetListener.clearEdit();

        if (this.frameList.getVisibility() == View.VISIBLE) {
            this.layerFrame.startAnimation(this.slideDownAnim);
            this.frameList.setVisibility(View.GONE);
        }
        if (this.colorFilterPanel.getVisibility() == View.VISIBLE) {
            this.layerFrame.startAnimation(this.slideDownAnim);
            this.colorFilterPanel.setVisibility(View.GONE);
        }
        if (this.stickerList.getVisibility() == View.VISIBLE) {
            this.layerFrame.startAnimation(this.slideDownAnim);
            this.stickerList.setVisibility(View.GONE);
        }

        frameIcon.setColorFilter(getResources().getColor(R.color.white));
        frameLabel.setTextColor(getResources().getColor(R.color.white));
        colorFilterIcon.setColorFilter(getResources().getColor(R.color.white));
        colorFilterLabel.setTextColor(getResources().getColor(R.color.white));
        textIcon.setColorFilter(getResources().getColor(R.color.white));
        textLabel.setTextColor(getResources().getColor(R.color.white));
        stickerIcon.setColorFilter(getResources().getColor(R.color.white));
        stickerLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * True only when an active network exists and is connected or still connecting.
     * getActiveNetworkInfo returns null when there is no network, which counts as offline. Callers
     * use this to decide whether to request ads at all.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Decodes the asset at folderPaths[index] into frameImageView. The index must lie within
     * folderPaths, because get throws otherwise and that exception is not caught. An IOException
     * is only logged and leaves the previous frame picture on screen; try-with-resources closes
     * the stream either way.
     */
    public final void loadFrame(int index) {
        AssetManager am = getAssets();
        try (InputStream is = am.open(AssetUtils.folderPaths.get(index))) {
            Bitmap frameBitmap = BitmapFactory.decodeStream(is);
            frameImageView.setImageBitmap(frameBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    ////////////ADS//////////////////////////////////////////////////////////////////////
    public void hideLoading() {

        loadingDialog.dismiss();
    }

    /**
     * Builds a new interstitial from the Fb_Interstital string and starts loading it. On load the
     * dialog closes and the ad shows, and dismissing the ad opens SaveShare. On error the dialog
     * closes and SaveShare opens at once. Displayed, clicked and impression events are only
     * logged.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.Fb_Interstital));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("TAG", "Interstitial ad displayed.");
            }

            public void onInterstitialDismissed(Ad ad) {
                Log.e("TAG", "Interstitial ad dismissed.");
                EditActivity.openSaveShareIfSaved(EditActivity.this);
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
                hideLoading();
                EditActivity.openSaveShareIfSaved(EditActivity.this);
            }

            public void onAdLoaded(Ad ad) {
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
                hideLoading();
                interstitialAd.show();
            }

            public void onAdClicked(Ad ad) {
                Log.d("TAG", "Interstitial ad clicked!");
            }

            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }


}
