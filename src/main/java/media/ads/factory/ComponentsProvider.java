/*
 * Builds one object per get() call from the values of two providers. The fixed kind chooses both
 * the type built and the types each provider must supply. firstProvider is always read before
 * secondProvider, and each call reads both again and returns a new instance. Kinds 1 and 2 pass
 * both values to a constructor, and any kind outside 0 to 2 falls through to a ProviderEstimator.
 */
package media.ads.factory;

import dagger.internal.Provider;


import ads.player.AdTrackingController;

import alsania.SourceResolver;

import app.ads.flow.Timeline;

import app.playback.PlayerStore;
import app.playback.SourceStateStoreWrapper;

import dispatch.MainHandlerDispatcher;

import app.buffer.BufferLevelProvider;

import player.buffer.ForwardDurationEstimator;
import player.buffer.ProviderEstimator;

public final class ComponentsProvider implements Provider {
    public final int kind;
    public final Provider firstProvider;
    public final Provider secondProvider;

    public ComponentsProvider(Provider firstProvider, Provider secondProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 0: {
                Timeline timeline = (Timeline)this.firstProvider.get();
                PlayerStore controller = (PlayerStore)this.secondProvider.get();
                // Both values are only null-checked. The NoOpReporter returned for kind 0 is built
                // without them.
                timeline.getClass();
                controller.getClass();
                NoOpReporter fileManager = new NoOpReporter();
                return fileManager;
            }
            case 1: {
                PlayerStore playerController = (PlayerStore)this.firstProvider.get();
                MainHandlerDispatcher dispatcher = (MainHandlerDispatcher)this.secondProvider.get();
                AdTrackingController playerFileManagerFactory = new AdTrackingController(playerController, dispatcher);
                return playerFileManagerFactory;
            }
            case 2: {
                SourceStateStoreWrapper storeWrapper = (SourceStateStoreWrapper)this.firstProvider.get();
                BufferLevelProvider clockProvider = (BufferLevelProvider)this.secondProvider.get();
                ForwardDurationEstimator playerFileManagerFactory = new ForwardDurationEstimator(storeWrapper, clockProvider);
                return playerFileManagerFactory;
            }
        }
        // This default serves every kind outside 0 to 2. A provider value of the wrong type fails
        // here with ClassCastException.
        SourceResolver playerController = (SourceResolver)this.firstProvider.get();
        BufferLevelProvider dispatcher = (BufferLevelProvider)this.secondProvider.get();
        ProviderEstimator playerFileManagerFactory = new ProviderEstimator(playerController, dispatcher);
        return playerFileManagerFactory;
    }
}
