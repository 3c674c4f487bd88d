/*
 * Extends w5.l_2 with a boolean, reported by g, that comes from the last constructor argument. i
 * checks four arguments for null and maps the int type to a tag. It wraps the inherited c in a j
 * with that tag and builds an h_2 chunk source from inherited fields and the arguments. It returns
 * an HlsLoadErrorHandler holding that chunk source.
 */
package app.hls;

import Ke.g_2;
import android.net.Uri;
import e5.j;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import m5.w_2;
import q5.v_2;
import v5.m_2;
import w5.h_2;
import w5.i_2;
import w5.l_2;
import w5.q;

public final class HlsPlaylistSource extends l_2 {
    public final boolean live;

    public HlsPlaylistSource(w5.b_2 primaryQueue, y5.c_2 secondaryQueue, i_2 startRequest, w_2 onLoadStart, A3.d_2 onLoadComplete, m_2 onLoadError, v5.i_2 onContentIdChanged, g_2 onSlotFulfilled, B1.d_2 mediaSourceEventDispatcher, M5.b_2 initializationDispatcher, I5.l_2 drmSessionManager, boolean handleAudioBecomingNoisy, int enableReporting, v_2 playerReleasedOrPrepareCalled, boolean playerId) {
        super(primaryQueue, secondaryQueue, startRequest, onLoadStart, onLoadComplete, onLoadError, onContentIdChanged, onSlotFulfilled, mediaSourceEventDispatcher, initializationDispatcher, drmSessionManager, handleAudioBecomingNoisy, enableReporting, playerReleasedOrPrepareCalled);
        // These eight arguments must be non-null. A null one throws NullPointerException only
        // after the superclass constructor has run.
        Objects.requireNonNull(primaryQueue);
        Objects.requireNonNull(secondaryQueue);
        Objects.requireNonNull(startRequest);
        Objects.requireNonNull(onLoadError);
        Objects.requireNonNull(onSlotFulfilled);
        Objects.requireNonNull(initializationDispatcher);
        Objects.requireNonNull(drmSessionManager);
        Objects.requireNonNull(playerReleasedOrPrepareCalled);
        this.live = playerId;
    }

    @Override  // w5.l_2
    public final boolean g() {
        return this.live;
    }

    @Override  // w5.l_2
    public final q i(String shouldResetStats, int theTransitionRequiresSurfaceSwitchingID, Uri[] isPlayerReadier, g5.q[] contextForMobile, g5.q connectedPlayerListener, List mLogger, Map properties, long position) {
        // The checks run in order: string, URI array, g5.q array, then map. The first null one
        // throws NullPointerException with no message, and connectedPlayerListener and mLogger are
        // not checked.
        if(shouldResetStats != null) {
            if(isPlayerReadier != null) {
                if(contextForMobile != null) {
                    if(properties != null) {
                        int sourceType;
                        // 0, 1 and 3 map to 10001, 10002 and 10003. Any other value, for example 2
                        // or -1, gives 1.
                        switch(theTransitionRequiresSurfaceSwitchingID) {
                            case 0: {
                                sourceType = 10001;
                                break;
                            }
                            case 1: {
                                sourceType = 10002;
                                break;
                            }
                            case 3: {
                                sourceType = 10003;
                                break;
                            }
                            default: {
                                sourceType = 1;
                            }
                        }

                        // Only the j wrapper carries sourceType. The handler below still receives
                        // the original int value.
                        j taggedFactory = new j(sourceType, this.c);
                        h_2 chunkSource = new h_2(this.a, this.b, isPlayerReadier, contextForMobile, taggedFactory, this.d, this.l, mLogger, this.Q, this.e);
                        rb.g_2 callback = this.R;
                        B1.d_2 eventDispatcher = this.i;
                        M5.b_2 allocator = this.j;
                        m_2 drmManager = this.f;
                        g_2 errorPolicy = this.h;
                        // The handler gets the chunk source as its product bundle and null for its
                        // last argument.
                        return new HlsLoadErrorHandler(shouldResetStats, theTransitionRequiresSurfaceSwitchingID, callback, chunkSource, properties, allocator, position, connectedPlayerListener, drmManager, this.g, errorPolicy, eventDispatcher, null);
                    }

                    throw new NullPointerException();
                }

                throw new NullPointerException();
            }

            throw new NullPointerException();
        }

        throw new NullPointerException();
    }
}
