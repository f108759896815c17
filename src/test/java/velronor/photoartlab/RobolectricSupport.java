package velronor.photoartlab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Shared steps of the tests: the network state the activities read, the main looper's clock and
 * the activities they start.
 */
public final class RobolectricSupport {
    private RobolectricSupport() {
    }

    /** Takes the active network away, so isNetworkAvailable() reports offline. */
    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the activities read as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper's clock forward, delivering posted and delayed work. */
    public static void idle(long millis) {
        // idleFor moves the clock forward and runs every task due by then, so any delay up to
        // millis has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity started by this one for this app, skipping other apps' intents. */
    public static Intent nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents without a component go to other apps (choosers, store links) and are skipped.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The class name the intent opens, or null when none was started. */
    public static String opened(Intent intent) {
        // A non-null intent must name a component; nextStarted only returns such intents.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
