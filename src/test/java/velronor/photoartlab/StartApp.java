package velronor.photoartlab;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): plays the host's part. It launches SplashActivity, lets the main looper's
 * clock run through the splash and loading delays, and prints each activity that opens. Not part
 * of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (activity != null) {
            System.out.println("Opened " + activity.getClass().getSimpleName());
            // 8000 ms covers the 6 s splash delay plus the 1 s loading delay before the next
            // activity is looked for.
            RobolectricSupport.idle(8000);
            Intent next = RobolectricSupport.nextStarted(activity);
            // The next activity is built from the started intent so its extras reach it; the loop
            // ends at the first activity that starts nothing.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(RobolectricSupport.opened(next)).asSubclass(Activity.class), next).setup().get();
        }
    }
}
