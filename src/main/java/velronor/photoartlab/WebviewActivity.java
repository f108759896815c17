/*
 * Shows the privacy policy page in a WebView with JavaScript enabled, shows each load error as a
 * toast, and hands links that are not web links to other apps.
 */
package velronor.photoartlab;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class WebviewActivity  extends AppCompatActivity{
    public WebView webView;

    /**
     * Back closes the screen at once instead of stepping back through the WebView history.
     */
    public void onBackPressed() {
        finish();
    }
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        
        this.webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Page scripts may open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebViewClient(new WebViewClient() {
            // Each load error shows its description in a short toast; the page itself is left as
            // loaded.
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebviewActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            // http and https links stay in the WebView. Other schemes, such as mailto or market,
            // go to an external VIEW intent. If no app handles one, a toast says so.
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load the http or https link itself.
                    return false;
                }
                try {
                    WebviewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebviewActivity.this, "No app found to open this link", Toast.LENGTH_SHORT).show();
                }
                // Returning true tells the WebView that the URL was handled, whether an app opened
                // it or the toast was shown.
                return true;
            }
        });
        this.webView.loadUrl("https://privacy-policy.example/");
    }


}
