/*
 * Builds one object per get() call. The fixed selector chooses what to build, and the single
 * delegate provider supplies the input. Selectors 0 to 6 each cast the delegate's value to a type
 * specific to that selector. Any other selector falls through to a default that creates a
 * ZeroDurationEstimator. Nothing is cached, so every call asks the delegate again and returns a
 * new instance.
 */
package app.media.aggregator;

import dagger.internal.Provider;


import ads.player.AdErrorEventMapper;
import ads.player.AdListenerHolder;
import ads.player.AdScheduler;
import ads.player.ConfigHolder;
import ads.player.PlayerEventEmitter;

import alsania.PlayerEnvironment;
import alsania.SourceResolver;

import app.playback.ReducerProvider;

import dispatch.MainHandlerDispatcher;

import media.ads.factory.NoOpListener;

import player.buffer.SettingsHolder;
import player.buffer.ZeroDurationEstimator;

public final class ComponentSelector implements Provider {
    /**
     * Fixed at construction. It also fixes which type the delegate must supply, so a mismatch
     * fails with ClassCastException inside get().
     */
    public final int selector;
    public final Provider delegate;

    public ComponentSelector(Provider delegate, int selector) {
        this.selector = selector;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        switch (this.selector) {
            case 0: {
                TimelineFactory timelineFactory = new TimelineFactory((PlayerEnvironment) this.delegate.get());
                return timelineFactory;
            }
            case 1: {
                MainHandlerDispatcher m = (MainHandlerDispatcher) this.delegate.get();
                // The dispatcher is only checked for null and then dropped. The returned
                // NoOpListener is built with no arguments.
                m.getClass();
                NoOpListener timelineControllerFactory = new NoOpListener();
                return timelineControllerFactory;
            }
            case 2: {
                PlayerEventEmitter booleanList = new PlayerEventEmitter((MainHandlerDispatcher) this.delegate.get());
                return booleanList;
            }
            case 3: {
                AdScheduler playbackQueueFacade = new AdScheduler((MainHandlerDispatcher) this.delegate.get());
                return playbackQueueFacade;
            }
            case 4: {
                ConfigHolder playbackQueueStateFactory = new ConfigHolder((AdListenerHolder) this.delegate.get());
                return playbackQueueStateFactory;
            }
            case 5: {
                AdErrorEventMapper playbackQueueController = new AdErrorEventMapper((MainHandlerDispatcher) this.delegate.get());
                return playbackQueueController;
            }
            case 6: {
                SettingsHolder windowSession = new SettingsHolder((SourceResolver) this.delegate.get());
                return windowSession;
            }
        }
        ((ReducerProvider) this.delegate.get()).getClass();
        // This default path serves every selector outside 0 to 6. The line above casts the
        // delegate's value and null-checks it, but the value is not used.
        ZeroDurationEstimator queuePlayerFactory = new ZeroDurationEstimator();
        return queuePlayerFactory;
    }
}
