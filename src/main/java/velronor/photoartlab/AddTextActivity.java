/*
 * Shows a full-screen dialog instead of a layout of its own, where the user types text, picks a
 * typeface from the asset fonts and a color from a generated HSV palette, and on done renders the
 * styled text into a bitmap. The font grid and color grid set selectedTypeFace and selectedColor,
 * and the done handler reads both when it styles txtEnteredText. The keyboard, font and color
 * buttons switch between the soft keyboard and the two panels. Done crops away transparent edges,
 * stores the bitmap in the static result and finishes with RESULT_OK; back cancels the dialog and
 * finishes without setting a result.
 */
package velronor.photoartlab;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import app.photoeditor.ui.FontStyleAdapter;

public class AddTextActivity extends Activity {
    public EditText editText;
    public ImageView iv_keyboard;
    public ImageView iv_fontstyle;
    public ImageView iv_color;
    public ImageView iv_done;
    public LinearLayout lyfontlist;
    public LinearLayout lycolorlist;
    /**
     * Stays null until a font cell is clicked.
     */
    public Typeface selectedTypeFace;
    public GridView gvfontlist;
    public GridView gvcolorlist;
    /**
     * Text is white until a swatch is picked.
     */
    public int selectedColor = Color.WHITE;
    public InputMethodManager imm;
    /**
     * Static so the rendered bitmap outlives this activity after finish(); result holds the
     * trimmed copy, or null when the rendered text had no visible pixel.
     */
    public static Bitmap result;
    public static Bitmap textBitmap;
    public static Canvas textCanvas;

    /**
     * Asset file names indexed by grid position: the same array feeds FontStyleAdapter and the
     * click handler, so cell n always loads fontFiles[n]; asset lookup is case-sensitive, so the
     * mixed-case extensions must match the asset names exactly.
     */
    public String[] fontFiles = {"font22.ttf", "font23.ttf", "font24.ttf", "font25.ttf", "font26.ttf", "font27.ttf", "font28.TTF", "font29.ttf", "font30.ttf", "font31.otf", "font32.ttf", "font33.ttf", "font34.ttf", "font35.TTF", "font36.TTF", "font37.OTF", "font38.ttf", "font39.otf", "font1.ttf", "font2.ttf", "font3.ttf", "font4.TTF", "font5.ttf", "font6.TTF", "font9.ttf", "font11.ttf", "font12.ttf", "font14.TTF", "font16.TTF", "font17.ttf", "font20.ttf"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTextDialog();
    }

    public void showTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_add_text);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the keyboard open as the dialog appears so typing can start at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        final TextView preview = new TextView(this);
        editText = (EditText) dialog.findViewById(R.id.edittext);
        editText.requestFocus();
        lyfontlist = (LinearLayout) dialog.findViewById(R.id.lyfontlist);
        lyfontlist.setVisibility(View.GONE);
        gvfontlist = (GridView) dialog.findViewById(R.id.gvfontlist);
        gvfontlist.setAdapter(new FontStyleAdapter(this, fontFiles));
        gvfontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A new Typeface is loaded from assets on every click rather than cached.
                selectedTypeFace = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                editText.setTypeface(selectedTypeFace);
                preview.setTypeface(selectedTypeFace);
            }
        });
        lycolorlist = (LinearLayout) dialog.findViewById(R.id.lycolorlist);
        lycolorlist.setVisibility(View.GONE);
        gvcolorlist = (GridView) dialog.findViewById(R.id.gvcolorlist);
        final ArrayList<Integer> list = new ArrayList<Integer>();
        // Hue runs 0, 20, …, 360, giving 19 steps; 0 and 360 both map to red, so red appears twice
        // in each group. This group holds fully saturated, full-brightness colors.
        for (int i = 0; i <= 360; i += 20) {
            list.add(hsvToColor(i, 1, 1));
        }

        // Pastel group: three lower saturations (0.25, 0.5, 0.75) per hue, 57 swatches.
        for (int i = 0; i <= 360; i += 20) {
            list.add(hsvToColor(i, 0.25f, 1));
            list.add(hsvToColor(i, 0.5f, 1));
            list.add(hsvToColor(i, 0.75f, 1));
        }

        // Darker group: full saturation at values 0.5 and 0.75, 38 swatches.
        for (int i = 0; i <= 360; i += 20) {
            list.add(hsvToColor(i, 1, 0.5f));
            list.add(hsvToColor(i, 1, 0.75f));
        }

        // Grays from black (value 0) upward in 0.1 steps; saturation 0 makes hue irrelevant.
        for (float i = 0f; i <= 1.0f; i += 0.1f) {
            list.add(hsvToColor(0, 0, i));
        }
        // Each cell reuses the stock one-line TextView, blanks its text so only the background
        // color shows and forces a square swatch.
        gvcolorlist.setAdapter(new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setBackgroundColor(list.get(position));
                textView.setText("");
                // Setting GridView params first guarantees getLayoutParams returns a
                // GridView.LayoutParams to resize.
                textView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT));
                GridView.LayoutParams params = (GridView.LayoutParams) textView.getLayoutParams();
                params.width = getColorSwatchSize();
                params.height = getColorSwatchSize();
                textView.setLayoutParams(params);
                textView.requestLayout();
                return textView;
            }
        });
        gvcolorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is the boxed ARGB Integer from list at that position.
                selectedColor = (Integer) parent.getItemAtPosition(position);
                editText.setTextColor(selectedColor);
                preview.setTextColor(selectedColor);
            }
        });
        iv_keyboard = (ImageView) dialog.findViewById(R.id.iv_keyboard);
        // The keyboard, font and color buttons keep at most one of the two panels visible, and the
        // keyboard is hidden whenever a panel opens.
        iv_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                lyfontlist.setVisibility(View.GONE);
                lycolorlist.setVisibility(View.GONE);

            }
        });
        iv_fontstyle = (ImageView) dialog.findViewById(R.id.iv_fontstyle);
        iv_fontstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                lyfontlist.setVisibility(View.VISIBLE);
                lycolorlist.setVisibility(View.GONE);
                InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });

        iv_color = (ImageView) dialog.findViewById(R.id.iv_color);
        iv_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                lycolorlist.setVisibility(View.VISIBLE);
                lyfontlist.setVisibility(View.GONE);

            }
        });
        iv_done = (ImageView) dialog.findViewById(R.id.iv_done);
        final TextView txtEnteredText = (TextView) dialog.findViewById(R.id.txtEnteredText);
        // Enabled up front so buildDrawingCache in the done handler can snapshot the laid-out text
        // view.
        txtEnteredText.setDrawingCacheEnabled(true);

        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                String enteredText = editText.getText().toString();
                // Empty input shows a toast and leaves the dialog open for another try.
                if (!enteredText.isEmpty()) {
                    txtEnteredText.setText(enteredText);
                    txtEnteredText.setTypeface(selectedTypeFace);
                    txtEnteredText.setTextColor(selectedColor);
                    txtEnteredText.setGravity(Gravity.CENTER);
                    ImageView image = new ImageView(AddTextActivity.this);
                    // The snapshot of the styled text view becomes the bitmap of a new ImageView
                    // that is not attached to any window.
                    txtEnteredText.buildDrawingCache();
                    image.setImageBitmap(txtEnteredText.getDrawingCache());

                    // A freshly created view reports zero measured height, so this branch measures
                    // it and lays it out at the origin so draw covers the whole snapshot.
                    if (image.getMeasuredHeight() <= 0) {
                        image.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        textBitmap = Bitmap.createBitmap(image.getMeasuredWidth(), image.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        textCanvas = new Canvas(textBitmap);
                        image.layout(0, 0, image.getMeasuredWidth(), image.getMeasuredHeight());
                    } else {
                        textBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                        textCanvas = new Canvas(textBitmap);
                        image.layout(image.getLeft(), image.getTop(), image.getRight(), image.getBottom());
                    }

                    // Draws the cached text snapshot into textBitmap through textCanvas.
                    image.draw(textCanvas);
                    result = textBitmap;
                    // May become null when the rendered text has no pixel with alpha above zero.
                    result = trimTransparentBorders(result);
                    // Releases the drawing cache once the snapshot has been copied.
                    txtEnteredText.setDrawingCacheEnabled(false);
                    InputMethodManager imgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                    dialog.dismiss();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(AddTextActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Acting only on an uncanceled ACTION_UP handles each back press once; returning
                // true consumes it so the dialog's default handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                    dialog.cancel();
                    finish();
                    return true;
                }
                return false;
            }
        });


        dialog.show();
        // Copies the current window attributes and widens them to match the parent both ways, so
        // the transparent dialog fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Alpha 255 makes every swatch opaque; hue is in degrees and sat and val in 0..1, so
     * hsvToColor(120, 1, 1) gives 0xFF00FF00.
     */
    public static int hsvToColor(float hue, float sat, float val) {
        return Color.HSVToColor(255, new float[]{hue, sat, val});
    }

    /**
     * Pixel size used for both width and height of each swatch cell.
     */
    public static int getColorSwatchSize(){
        return 80;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Scans every pixel with getPixel to find the bounding box of pixels whose alpha is above
     * zero, then copies that box; for a 100x40 bitmap whose visible pixels span x 10..89 and y
     * 5..34 it returns an 80x30 crop from (10, 5).
     */
    public Bitmap trimTransparentBorders(Bitmap bitmap) {
        int minX = bitmap.getWidth();
        int minY = bitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // The top byte of the ARGB int is alpha; masking with 255 clears the sign bits
                // that the arithmetic shift carries in.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        // Bounds start inverted (min at the size, max at -1), so they stay crossed only if no
        // visible pixel was found.
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent
// crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(bitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }
}
