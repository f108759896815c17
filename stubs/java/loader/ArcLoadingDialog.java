// Replacement for the SimpleArcLoader library's loading dialog: a spinner above the configured
// message on a dark rounded panel, built in code.
package loader;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leo.simplearcloader.SimpleArcLoader;

public class ArcLoadingDialog extends Dialog {

    /** Read each time the dialog is shown, so it may be replaced between shows. */
    public ArcConfig configuration;

    private TextView messageView;

    public ArcLoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        configuration = new ArcConfig(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        panel.setPadding(dp(24), dp(24), dp(24), dp(24));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE0222222);
        background.setCornerRadius(dp(12));
        panel.setBackground(background);

        // This spinner never receives the configured loaderStyle, unlike the library dialog, which
        // draws its arc in that style.
        panel.addView(new SimpleArcLoader(context), new LinearLayout.LayoutParams(dp(64), dp(64)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(16f);
        messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(16);
        panel.addView(messageView, textParams);

        setContentView(panel);
        // Only the rounded panel is seen, not the default dialog frame around it.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String text = configuration == null ? null : configuration.text;
        messageView.setText(text);
        messageView.setVisibility(text == null || text.isEmpty() ? TextView.GONE : TextView.VISIBLE);
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
