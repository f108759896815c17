// Replacement for the SimpleArcLoader library's dialog settings: the loader style and the message
// shown under the spinner.
package loader;

import android.content.Context;

import com.leo.simplearcloader.SimpleArcLoader;

public class ArcConfig {

    public SimpleArcLoader.STYLE loaderStyle = SimpleArcLoader.STYLE.COMPLETE_ARC;
    public String text;

    public ArcConfig(Context context) {
    }
}
