/*
 * Provider that builds one simple service chosen by a kind number fixed at construction. Most
 * kinds return a new object built with no arguments. Kind 11 returns null, and kinds 17 and 25
 * assemble their object from helpers. Every kind not listed yields an AdEventBus.
 */
package app.selection;

import inject.Provider;

import app.vr.NullPlayer;

import time.ntp.NtpSession;

import ads.signal.SignalCache;
import ads.coroutines.ComponentRegistry;
import ads.manager.AdSessionFactory;
import ads.manager.SessionMap;
import ads.player.AdListenerHolder;
import ads.events.AdEventBus;

import app.drm.DrmKeyStore;
import app.drm3.DrmSessionStore;
import app.datasource.NoOpSourceHook;
import app.playback.StateStore;
import app.media2.CastContextHelper;
import app.media2.PlaybackQueue;
import app.media2.QueryParser;
import app.media2.SegmentBuffer;
import app.player5.ItemSetRecorder;
import app.di2.ProviderRegistry;
import app.ads.bridge.MultiRoleHolder;
import player.media.MediaTrack;
import player.media.ThumbnailTrackHolder;
import scope.ServiceScope;

import sessions.SessionRegistry;
import timesource.TimeSource;
import resources.ResourceCache;
import registry.Registry;
import observers.ObserverList;
import common.ThreadPool;
import scoping.ScopeContext;
import helpers.EmptyItems;

public final class ServiceLocator implements Provider {
    /**
     * Fixed per instance, so an instance always produces the same service type; AdaptationPolicy,
     * for example, holds kind 0 to get IdRegistry.
     */
    public final int kind;

    public ServiceLocator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new IdRegistry();
            case 1:
                return new NullPlayer();
            case 2:
                return new NtpSession();
            case 3:
                return new SignalCache();
            case 4:
                return new ComponentRegistry();
            case 5:
                return new DrmKeyStore();
            case 6:
                return new NoOpSourceHook();
            case 7:
                return new MediaTrack();
            case 8:
                return new ThumbnailTrackHolder();
            case 9:
                return new SessionRegistry();
            case 10:
                return new StateStore();
            case 11:
                // Kind 11 builds no object, so callers receive null.
                return null;
            case 12:
                // Kinds 12, 13 and 14 each return a separate new SegmentBuffer.
                return new SegmentBuffer();
            case 13:
                return new SegmentBuffer();
            case 14:
                return new SegmentBuffer();
            case 15:
                return new ProviderRegistry();
            case 16:
                return new AdListenerHolder();
            case 17:
                {
                    // The scope is named root_scope_provider, takes null as its second argument,
                    // and reuses the holder created inside this ScopeContext.
                    ScopeContext scopeContext = new ScopeContext(11);
                    return new ServiceScope("root_scope_provider", null, scopeContext, (MultiRoleHolder) scopeContext.holder);
                }
            case 18:
                return new TimeSource();
            case 19:
                return new ResourceCache();
            case 20:
                return new AdSessionFactory();
            case 21:
                return new SessionMap();
            case 22:
                return new Registry();
            case 23:
                return new DrmSessionStore();
            case 24:
                return new ObserverList();
            case 25:
                // The recorder is built with a one-thread pool and true. Its items are then set to
                // the EmptyItems instance and enabled is set before it is returned.
                ItemSetRecorder itemSetRecorder = new ItemSetRecorder(new ThreadPool(1), true);
                itemSetRecorder.items = EmptyItems.INSTANCE;
                itemSetRecorder.enabled = true;
                return itemSetRecorder;
            case 26:
                return new QueryParser();
            case 27:
                return new PlaybackQueue();
            case 28:
                return new CastContextHelper();
            default:
                // Every kind above 28, and any negative kind, returns a new AdEventBus.
                return new AdEventBus();
        }
    }
}
