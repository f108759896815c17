/*
 * Checks the frame picker screen: its grid shows 4 frames with images, and a tap stores the
 * position in AssetUtils.pendingIndex and starts EditActivity. Running the looper for 1000 ms lets
 * the banner ad's failure callback show its error toast.
 */
package velronor.photoartlab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static velronor.photoartlab.RobolectricSupport.idle;
import static velronor.photoartlab.RobolectricSupport.nextStarted;
import static velronor.photoartlab.RobolectricSupport.opened;

import android.widget.GridView;
import android.widget.ImageView;

import app.photoeditor.ui.AssetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListFrameActivityTest {
    /** Grid of the 4 frames; a tap opens EditActivity on that frame; the banner's error toasts. */
    @Test
    public void gridOpensEditorOnTappedFrame() {
        ListFrameActivity a = Robolectric.buildActivity(ListFrameActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.list_grid);
        assertEquals(4, grid.getAdapter().getCount());
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.imageitem)).getDrawable());
        // Position 2 goes into AssetUtils.pendingIndex, the value EditActivity reads to choose its
        // starting frame.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(2, AssetUtils.pendingIndex);
        assertEquals(EditActivity.class.getName(), opened(nextStarted(a)));
        // Gives the banner's failure callback time to run; its toast begins with "Error: ".
        idle(1000);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
    }
}
