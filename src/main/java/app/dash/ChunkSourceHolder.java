package app.dash;

import app.dash.base.BaseUrlExclusionList;

/**
 * Holds the exclusion list, and never holds a null one.
 */
public final class ChunkSourceHolder {
    public final BaseUrlExclusionList factory;

    public ChunkSourceHolder(BaseUrlExclusionList factory) {
        factory.getClass();
        this.factory = factory;
    }
}
