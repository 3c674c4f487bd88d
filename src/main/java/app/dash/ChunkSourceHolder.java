/*
 * Holds one BaseUrlExclusionList and rejects null at construction through getClass().
 */
package app.dash;

import androidx.media3.exoplayer.dash.BaseUrlExclusionList;

public final class ChunkSourceHolder {
    public final BaseUrlExclusionList factory;

    public ChunkSourceHolder(BaseUrlExclusionList factory) {
        factory.getClass();
        this.factory = factory;
    }
}
