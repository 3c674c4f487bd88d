/*
 * Supplies a Duration position; FixedPosition returns its stored duration.
 */
package ads.model2

import kotlin.time.Duration

interface PositionProvider {
    /**
     * Null means none; replaceContentSeconds then yields null.
     */
    val position: Duration?
}
