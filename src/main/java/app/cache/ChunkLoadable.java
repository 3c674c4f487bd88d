/*
 * A final subclass that passes its data source, spec, type, track format and start time unchanged
 * to its superclass constructor and adds nothing.
 */
package app.cache;

import M5.s_2;
import M5.t_2;

import m5.i_2;
import m5.u_2;

public final class ChunkLoadable extends t_2 {
    public ChunkLoadable(
            u_2 dataSource,
            i_2 dataSpec,
            int type,
            s_2 trackFormat,
            long startTimeUs) {
        super(dataSource, dataSpec, type, trackFormat, startTimeUs);
    }
}
