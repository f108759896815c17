// Replacement for the BoomMenu library's BoomMenuButton: a round "Share" button with one dot per
// added button; tapping it opens a dialog with those buttons, and tapping one of them reports its
// index to that button's listener and closes the dialog.
package com.nightonke.boommenu;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.ButtonPlaceEnum;
import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;

import java.util.ArrayList;
import java.util.List;

public class BoomMenuButton extends View {

    private static final int DISC_COLOR = 0xFF00796B;

    /** The dialog of the last opening, or null before the first. */
    public Dialog boomDialog;

    private final ButtonPlaceEnum buttonPlaceEnum;
    private final List<SimpleCircleButton.Builder> builders = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoomMenuButton);
        try {
            // Only the button place is read from the layout attributes. Other BoomMenu attributes,
            // such as the piece place and the button type, are ignored by this stub.
            buttonPlaceEnum = ButtonPlaceEnum.fromValue(
                    a.getInt(R.styleable.BoomMenuButton_bmb_buttonPlaceEnum, 1));
        } finally {
            a.recycle();
        }
        paint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
        setContentDescription("Share");
    }

    public ButtonPlaceEnum getButtonPlaceEnum() {
        return buttonPlaceEnum;
    }

    public void addBuilder(SimpleCircleButton.Builder builder) {
        builders.add(builder);
        invalidate();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        openMenu();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = dp(64);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f;
        if (r <= 0) {
            return;
        }
        paint.setColor(DISC_COLOR);
        canvas.drawCircle(cx, cy, r, paint);
        // The dots sit in a row above the centre, the label below it.
        int count = builders.size();
        float dot = r * 0.09f;
        float gap = dot * 3f;
        float x = cx - gap * (count - 1) / 2f;
        for (SimpleCircleButton.Builder builder : builders) {
            paint.setColor(builder.pieceColor);
            canvas.drawCircle(x, cy - r * 0.25f, dot, paint);
            x += gap;
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(r * 0.38f);
        canvas.drawText("Share", cx, cy + r * 0.4f, paint);
    }

    /**
     * This builds a new dialog with all buttons in one row on every opening. BoomMenu instead
     * animates its buttons out over the screen.
     */
    private void openMenu() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        row.setPadding(dp(12), dp(12), dp(12), dp(12));
        for (int i = 0; i < builders.size(); i++) {
            row.addView(createButton(dialog, i));
        }
        dialog.setContentView(row);
        boomDialog = dialog;
        dialog.show();
    }

    private ImageView createButton(final Dialog dialog, final int index) {
        final SimpleCircleButton.Builder builder = builders.get(index);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(builder.normalColor);
        ImageView button = new ImageView(getContext());
        button.setBackground(circle);
        if (builder.normalImageRes != 0) {
            button.setImageResource(builder.normalImageRes);
        }
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setPadding(dp(10), dp(10), dp(10), dp(10));
        button.setContentDescription("Share option " + (index + 1));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onBoomButtonClick(index);
                }
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(48), dp(48));
        params.setMargins(dp(2), dp(2), dp(2), dp(2));
        button.setLayoutParams(params);
        return button;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
