/*
 * Static pass-through that shapes an Outline with any Path through Outline.setPath.
 */
package app.outline;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlineHelper {

    public static void applyPath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
