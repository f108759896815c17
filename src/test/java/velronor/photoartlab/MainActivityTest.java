/*
 * Exercises the home screen: the start, album and policy buttons, the popup menu's share, rate and
 * more items, the back flow with its exit dialog, the ad views and the static openPendingScreen
 * dispatcher. goOffline() is called before the activity is built, so the offline state is already
 * in place when the activity is created. Started intents are read two ways: nextStarted() skips
 * intents without a component to find this app's screens, while nextOther() skips intents with one
 * to find chooser and view intents for other apps. The exit test catches System.exit by installing
 * a temporary SecurityManager.
 */
package velronor.photoartlab;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static velronor.photoartlab.RobolectricSupport.*;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.photoeditor.ui.NativeAdLoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store page expected from both the menu's Rate us and the exit dialog's rate button.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=velronor.photoartlab&hl=en";

    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(MainActivity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Taps the popup menu's item at this position, through the real pop_menu click. */
    private void menu(MainActivity a, int position) {
        click(a, R.id.pop_menu);
        // The menu appears as a PopupWindow whose content is a ListView. Clicking by position with
        // a null view still reaches its item listener.
        ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        list.performItemClick(null, position, position);
    }

    /**
     * The reverse of nextStarted(): it drains intents that name a component and returns the first
     * implicit one, or null when none is left.
     */
    private Intent nextOther(MainActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() != null) {
            i = shadowOf(a).getNextStartedActivity();
        }
        return i;
    }

    /**
     * The shared end of every album path: the loading dialog is dismissed, MyCreation is started
     * and the home screen is finishing.
     */
    private void assertMyCreationOpened(MainActivity a) {
        assertFalse(a.loadingDialog.isShowing());
        assertEquals(MyCreation.class.getName(), opened(nextStarted(a)));
        assertTrue(a.isFinishing());
    }

    /** Start opens the frame list. */
    @Test
    public void startOpensFrameList() {
        MainActivity a = main();
        click(a, R.id.ic_start);
        assertEquals(ListFrameActivity.class.getName(), opened(nextStarted(a)));
    }

    /** Online: Album shows the loading dialog; the Facebook interstitial's error opens MyCreation. */
    @Test
    public void albumOnlineOpensMyCreationAfterAd() {
        MainActivity a = main();
        click(a, R.id.ic_album);
        // Nothing starts at once; MyCreation opens only after the ad's callback runs within 1500
        // ms of looper time.
        assertTrue(a.loadingDialog.isShowing());
        assertNull(nextStarted(a));
        idle(1500);
        assertMyCreationOpened(a);
    }

    /** Offline: MyCreation opens 1 s after the loading dialog. */
    @Test
    public void albumOfflineOpensMyCreationAfterOneSecond() {
        goOffline();
        MainActivity a = main();
        click(a, R.id.ic_album);
        assertTrue(a.loadingDialog.isShowing());
        // 900 ms and then 200 ms bracket the 1 s delay: nothing has started at 900 ms, and
        // MyCreation is open by 1100 ms.
        idle(900);
        assertNull(nextStarted(a));
        idle(200);
        assertMyCreationOpened(a);
    }

    /** Online: privacy policy opens WebviewActivity. */
    @Test
    public void policyOpensWebview() {
        MainActivity a = main();
        click(a, R.id.pp_policy);
        assertEquals(WebviewActivity.class.getName(), opened(nextStarted(a)));
    }

    /** Menu: Share chooser, Rate us (store page, toast without a store), More. */
    @Test
    public void menuSharesRatesAndShowsMore() {
        MainActivity a = main();
        menu(a, 0);
        // Position 0 is Share. Its chooser wraps an ACTION_SEND whose stream is a row inserted
        // into the external images table.
        Intent chooser = nextOther(a);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        menu(a, 1);
        Intent rate = nextOther(a);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
        menu(a, 2);
        Intent more = nextOther(a);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Apps&hl=en", more.getDataString());
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. This drives Rate us onto its no-store toast path.
        shadowOf(a.getApplication()).checkActivities(true);
        menu(a, 1);
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    /** Share when the media store can't take the banner toasts instead of crashing. */
    @Test
    public void shareToastsWhenMediaStoreFails() {
        // Registers NoFileProvider for the media authority. Inserts then return a row, but the
        // banner cannot be written into it, so the share fails with a toast.
        Robolectric.setupContentProvider(NoFileProvider.class, MediaStore.AUTHORITY);
        MainActivity a = main();
        menu(a, 0);
        Intent last = nextOther(a);
        // Either nothing was started, or what was started is not a chooser.
        assertTrue(last == null || !Intent.ACTION_CHOOSER.equals(last.getAction()));
        assertEquals("Image not shared", ShadowToast.getTextOfLatestToast());
    }

    /** A media store whose rows take no image file. */
    public static class NoFileProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Appends row id 1 to the given URI. No openFile is overridden, so ContentProvider's
         * default throws FileNotFoundException when the row is opened for writing.
         */
        public Uri insert(Uri uri, ContentValues values) { return Uri.withAppendedPath(uri, "1"); }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Back: loading dialog, then the exit dialog; NO dismisses, rate rates and dismisses, YES exits. */
    @Test
    public void backShowsExitDialog() {
        MainActivity a = main();
        // Back first shows the loading dialog; the exit dialog replaces it after 100 ms of looper
        // time.
        a.onBackPressed();
        assertTrue(a.loadingDialog.isShowing());
        idle(100);
        Dialog d = exitDialog(a);
        assertEquals("NO", ((TextView) d.findViewById(R.id.btn_no)).getText().toString());
        d.findViewById(R.id.btn_no).performClick();
        assertFalse(d.isShowing());
        a.onBackPressed();
        idle(100);
        d = exitDialog(a);
        // Rate closes the dialog and starts the view intent for the store page.
        d.findViewById(R.id.btn_rate).performClick();
        assertFalse(d.isShowing());
        assertEquals(STORE, nextOther(a).getDataString());
        a.onBackPressed();
        idle(100);
        d = exitDialog(a);
        assertEquals("YES", ((TextView) d.findViewById(R.id.btn_yes)).getText().toString());
        // Saved so the finally block can restore it; leaving the replacement installed would turn
        // every later System.exit into an exception.
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission lets the rest of the run proceed normally; only checkExit
            // refuses, which turns System.exit(0) into an exception the test can catch.
            @Override
            public void checkPermission(java.security.Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            d.findViewById(R.id.btn_yes).performClick();
            // Reached only if YES returns without calling System.exit.
            fail("System.exit not called");
        } catch (SecurityException expected) {
            // Status 0 is the exit code YES must pass to System.exit.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        // The exception stopped the exit, so this proves finish() was called before System.exit.
        assertTrue(a.isFinishing());
    }

    /**
     * Asserts that the exit dialog has replaced the loading dialog and returns it so its buttons
     * can be clicked.
     */
    private Dialog exitDialog(MainActivity a) {
        assertFalse(a.loadingDialog.isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Are You Sure leave this App...?",
                ((TextView) d.findViewById(R.id.txt_dia)).getText().toString());
        return d;
    }

    /** Online: AdMob banner visible; a loaded Facebook native ad fills native_ad_container. */
    @Test
    public void adsShowOnline() {
        MainActivity a = main();
        assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
        // Child count before the ad, so the new view is found at index before.
        int before = a.nativeAdContainer.getChildCount();
        // Calls the load callback directly with the activity's native ad. It must add one view
        // holding a call-to-action button to native_ad_container.
        new NativeAdLoadListener(a).onAdLoaded(a.nativeAd);
        assertEquals(before + 1, a.nativeAdContainer.getChildCount());
        assertNotNull(a.nativeAdContainer.getChildAt(before).findViewById(R.id.native_ad_call_to_action));
    }

    /** Offline: policy and More toast, the banner is gone. */
    @Test
    public void offlineToastsAndHidesBanner() {
        goOffline();
        MainActivity a = main();
        assertEquals(View.GONE, a.findViewById(R.id.adView).getVisibility());
        click(a, R.id.pp_policy);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        // Cleared so the second toast is known to come from More, not from the policy button.
        ShadowToast.reset();
        menu(a, 2);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(a));
    }

    /** openPendingScreen: not ready or unknown action does nothing; 1 exit dialog; 2 MyCreation. */
    @Test
    public void openPendingScreenRules() {
        MainActivity a = main();
        // Action 1 does nothing before actionReady is set, and unknown action 3 does nothing once
        // it is set.
        a.pendingAction = 1;
        MainActivity.openPendingScreen(a);
        a.actionReady = true;
        a.pendingAction = 3;
        MainActivity.openPendingScreen(a);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(a));
        a.pendingAction = 1;
        MainActivity.openPendingScreen(a);
        exitDialog(a);
        a.pendingAction = 2;
        MainActivity.openPendingScreen(a);
        assertMyCreationOpened(a);
    }
}
