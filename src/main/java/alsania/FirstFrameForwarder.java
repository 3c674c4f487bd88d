/*
 * Media3 player listener that turns each first-frame render callback into a RenderFirstFrameEvent
 * sent through the owning PlaybackOwner's dispatcher.
 */
package alsania;

import app.selection.EventDispatcher;

import androidx.media3.common.Player;

import app.playback.events.RenderFirstFrameEvent;

public final class FirstFrameForwarder implements Player.Listener {
    public final PlaybackOwner owner;

    public FirstFrameForwarder(PlaybackOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onRenderedFirstFrame() {
        EventDispatcher dispatcher = this.owner.dispatcher;
        RenderFirstFrameEvent event = new RenderFirstFrameEvent();
        dispatcher.dispatchEvent(event);
    }
}
