package velronor.photoartlab;

import static org.junit.Assert.*;
import static velronor.photoartlab.RobolectricSupport.*;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Uptime is read before setup, so at() counts from the launch rather than from when setup
     * returned.
     */
    private long launched;

    private SplashActivity splash() {
        launched = SystemClock.uptimeMillis();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Moves the clock to this many ms after the launch (setup itself moves it a little). */
    private void at(long millis) {
        // Example: launched at 100 and the clock at 130, so at(6000) idles 5970 ms.
        idle(launched + millis - SystemClock.uptimeMillis());
    }

    private void assertLoadingShown(SplashActivity a) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertSame(a.loadingDialog, d);
        assertTrue(ShadowView.innerText(d.getWindow().getDecorView())
                .contains("Ads Lodding\nPlease wait.."));
    }

    /** Online: title font; after 6 s the loading dialog, the ad's failure opens MainActivity. */
    @Test
    public void onlineOpensMainAfterAdFails() {
        SplashActivity a = splash();
        Typeface font = a.titleText.getTypeface();
        assertNotNull(font);
        assertNotSame(Typeface.DEFAULT, font);
        // At 5999 ms nothing may show yet; the next step crosses the 6 s mark by one millisecond.
        at(5999);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(a));
        at(6000);
        assertLoadingShown(a);
        // The stubbed interstitial posts its failure at once, so by the time idle returns the
        // dialog is closed again.
        assertFalse(a.loadingDialog.isShowing());
        assertEquals(MainActivity.class.getName(), opened(nextStarted(a)));
        assertTrue(a.isFinishing());
    }

    /** Offline: MainActivity opens 1 s after the loading dialog (showing it moves the clock ~30 ms). */
    @Test
    public void offlineOpensMainOneSecondAfterDialog() {
        goOffline();
        SplashActivity a = splash();
        at(6000);
        assertLoadingShown(a);
        assertTrue(a.loadingDialog.isShowing());
        // 900 ms stays under the 1 s delay and a further 200 ms passes it, leaving room for the
        // roughly 30 ms the dialog moves the clock.
        idle(900);
        assertNull(nextStarted(a));
        idle(200);
        assertFalse(a.loadingDialog.isShowing());
        assertEquals(MainActivity.class.getName(), opened(nextStarted(a)));
        assertTrue(a.isFinishing());
    }

    /** Leaving the splash before 6 s cancels the loading dialog and MainActivity. */
    @Test
    public void leavingEarlyCancelsFlow() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        c.get().finish();
        c.pause().stop().destroy();
        // 8000 ms passes both the 6 s delay and the offline 1 s step, so any delayed task that
        // survived destroy would run here.
        idle(8000);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(c.get()));
    }
}
