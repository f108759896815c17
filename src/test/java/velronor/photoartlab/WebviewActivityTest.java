/*
 * Launches the web view activity under Robolectric and checks that it loads the policy page with
 * JavaScript on, lets the WebView load http and https links itself, hands other schemes to a VIEW
 * intent, shows a toast when no app can take such a link, and finishes on back.
 */
package velronor.photoartlab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    /** Policy page with JavaScript; non-http links go to a VIEW intent; back finishes. */
    @Test
    public void loadsPolicyAndRoutesLinks() {
        WebviewActivity a = Robolectric.buildActivity(WebviewActivity.class).setup().get();
        WebView web = a.webView;
        assertEquals("https://privacy-policy.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "http://a.example/"));
        assertFalse(client.shouldOverrideUrlLoading(web, "https://a.example/"));
        // Returning false for http and https leaves loading to the WebView, so no activity may
        // have been started by then.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:a@b.example"));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("mailto:a@b.example", view.getDataString());
        // From here the shadow application makes startActivity fail when no activity resolves the
        // intent, so the market link takes the no-app path and shows the toast.
        shadowOf(a.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=x"));
        assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
