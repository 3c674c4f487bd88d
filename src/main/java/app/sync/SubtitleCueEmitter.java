/*
 * Owns the list of active subtitle cues and the dispatcher for cue events. It registers a
 * SubtitleCueListener on the playback controller when constructed and removes it on dispose.
 */
package app.sync;

import dispatch.MainHandlerDispatcher;
import app.playback.PlayerStore;
import app.player5.PlaybackController;
import subtitles.CueListener;

import java.util.ArrayList;

public final class SubtitleCueEmitter implements SubtitleDefaults, CueListener {

    public final PlayerStore dispatcher;
    public final MainHandlerDispatcher config;
    public final PlaybackController player;
    public final ArrayList cues;
    public final SubtitleCueListener listener;
    public boolean released;

    public SubtitleCueEmitter(PlayerStore _dispatcher, MainHandlerDispatcher _config, PlaybackController _player) {
        dispatcher = _dispatcher;
        config = _config;
        player = _player;

        // A null argument fails here with NullPointerException, after the fields have already been
        // assigned.
        _dispatcher.getClass();
        _config.getClass();
        _player.getClass();

        cues = new ArrayList();
        listener = new SubtitleCueListener(this);

        _player.addAudioListener(listener);
    }

    @Override
    public final void dispose() {
        player.removeAudioListener(listener);
        // Setting released makes the listener ignore cue updates that arrive after dispose.
        released = true;
    }
}
