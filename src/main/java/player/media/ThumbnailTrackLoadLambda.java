/*
 * Coroutine body that starts loading a WebVtt thumbnail source from the controller's selected
 * track, then refreshes the current track from the player's playback info. If no track is
 * selected, nothing is loaded; if the track has no URL, a ThumbnailLoadingFailed warning goes to
 * the content store. Otherwise the running job is cancelled, a ResolvedSourceContinuation for the
 * WebVtt source is launched as the new current job, and the controller is marked released.
 */
package player.media;

import app.base.Unit;

import app.coroutines.ChildMap;
import app.coroutines.Continuation;
import app.coroutines.CoroutineLauncher;
import app.coroutines.CoroutineSingletons;
import app.coroutines.SuspendLambda;

import app.errors.ResultKt;

import app.playback.events.Warning;

import app.warnings.SourceWarningCode;

import media.model.MediaTrack2;

import kotlin.jvm.functions.Function1;

public final class ThumbnailTrackLoadLambda extends SuspendLambda implements Function1 {
    public final PlaybackController controller;

    public ThumbnailTrackLoadLambda(PlaybackController playbackController, Continuation continuation) {
        super(1, continuation);
        this.controller = playbackController;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new ThumbnailTrackLoadLambda(this.controller, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        ThumbnailTrackLoadLambda lambda = (ThumbnailTrackLoadLambda) create((Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        PlaybackController playbackController = this.controller;
        MediaTrack2 selectedTrack = playbackController.sourceSelector.selectedTrack;
        if (selectedTrack != null) {
            // The selected track's trackId is used as the thumbnail URL.
            String url = selectedTrack.trackId;
            if (url == null) {
                Warning warning = new Warning(SourceWarningCode.ThumbnailLoadingFailed,
                        "Thumbnail track was provided without an url.", null);
                playbackController.contentStore.report(warning);
            } else {
                WebVtt webVtt = new WebVtt(url);
                // Cancelling the previous job stops an earlier playlist or WebVtt load from
                // running on after this one starts.
                ChildMap currentJob = playbackController.currentJob;
                if (currentJob != null) {
                    currentJob.cancel(null);
                }
                ResolvedSourceContinuation task = new ResolvedSourceContinuation(webVtt, playbackController, null);
                playbackController.currentJob = CoroutineLauncher.launch(playbackController.scope, null, null, task, 3);
                playbackController.released = true;
            }
        }

        // Runs on every path, including when no track is selected or the URL is missing, so the
        // current track is refreshed even when nothing new is loaded.
        PlaybackController.updateCurrentTrack(playbackController, playbackController.playerHost.getPlaybackInfo());
        return Unit.INSTANCE;
    }
}
