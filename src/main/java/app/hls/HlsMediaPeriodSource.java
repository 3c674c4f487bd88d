/*
 * Extends w5.m_2 to carry one extra boolean, chunkless, taken from the last constructor argument.
 * d builds an HlsPlaylistSource from the inherited fields, the two objects that r and p return for
 * the given timeline, and this flag.
 */
package app.hls;

import I5.A_2;
import I5.C_2;
import I5.l_2;
import Ke.g_2;
import app.ui.screen.D_2;
import java.util.Objects;
import w5.i_2;
import w5.m_2;

public final class HlsMediaPeriodSource extends m_2 {
    public final boolean chunkless;

    public HlsMediaPeriodSource(D_2 mediaItem, i_2 dataSourceFactory, w5.b_2 playlistTrackerFactory, l_2 loader, A3.d_2 playlistParserFactory, v5.m_2 transferListener, g_2 compositeSequenceableLoaderFactory, y5.c_2 allocator, long compositeDispatcher, boolean subtitleExtractorSelectorProvider, int playlistError, boolean timestampAdjusterProvider) {
        // Every argument except the last goes to the superclass. chunkless is stored here because
        // the superclass never receives it.
        super(mediaItem, dataSourceFactory, playlistTrackerFactory, loader, playlistParserFactory, transferListener, compositeSequenceableLoaderFactory, allocator, compositeDispatcher, subtitleExtractorSelectorProvider, playlistError);
        Objects.requireNonNull(dataSourceFactory);
        Objects.requireNonNull(loader);
        Objects.requireNonNull(compositeSequenceableLoaderFactory);
        this.chunkless = timestampAdjusterProvider;
    }

    @Override  // w5.m_2
    public final A_2 d(C_2 timeline, M5.b_2 contentIdChangedDispatcher, long shouldReleaseThread) {
        Objects.requireNonNull(contentIdChangedDispatcher);
        // r and p are both called with the same timeline, so the two objects belong to that one
        // request; contentIdChangedDispatcher must be non-null.
        B1.d_2 mediaSourceDispatcher = this.r(timeline);
        v5.i_2 drmDispatcher = this.p(timeline);
        return new HlsPlaylistSource(this.h, this.R, this.i, this.U, this.k, this.l, drmDispatcher, this.m, mediaSourceDispatcher, contentIdChangedDispatcher, this.j, this.n, this.Q, this.g, this.chunkless);
    }
}
