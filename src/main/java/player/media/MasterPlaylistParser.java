/*
 * Runs as a coroutine body that scans the master playlist's lines for image stream info tags and
 * turns each one into an image media track. URI, BANDWIDTH, CODECS and RESOLUTION must be present,
 * while NAME and LANGUAGE are optional. A tag that fails to parse is reported as a warning through
 * the controller's error reporter and dropped, so one bad tag does not stop the rest. The
 * remaining tracks form an image media playlist against the playlist's base URI. Any job the
 * controller is already running is cancelled, and a ResolvedSourceContinuation for that playlist
 * is launched and stored as the current job.
 */
package player.media;

import app.base.Unit;

import app.coroutines.ChildMap;
import app.coroutines.Continuation;
import app.coroutines.CoroutineLauncher;
import app.coroutines.CoroutineSingletons;
import app.coroutines.SuspendLambda;

import app.errors.ResultKt;

import app.functions.Function2;

import app.media2.QueryParser;
import app.media2.Resolution;

import app.parsing.ImageMediaTrackResult;
import app.parsing.TagParsing;

import app.playlist.PlaylistData;
import app.playlist.PlaylistSource;

import app.playback.events.Warning;

import app.text.StringReplacer;
import app.text.StringSearch;

import app.thumbnail.ImageMediaTrack;
import app.thumbnail.ImageTrackFailure;
import app.thumbnail.ImageTrackSuccess;

import app.warnings.SourceWarningCode;

import com.bitmovin.player.core.v1.MissingAttributeHandler;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MasterPlaylistParser extends SuspendLambda implements Function2 {
    public final PlaylistSource playlistSource;
    public final PlaybackController controller;

    public MasterPlaylistParser(PlaylistSource playlistSource, PlaybackController playbackController, Continuation continuation) {
        super(2, continuation);
        this.playlistSource = playlistSource;
        this.controller = playbackController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MasterPlaylistParser(this.playlistSource, this.controller, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // create builds a fresh instance and its body runs at once with Unit; invokeSuspend only
        // ever returns Unit.INSTANCE, so the Unit returned here is the final result.
        MasterPlaylistParser parser = (MasterPlaylistParser) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        parser.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        final PlaylistData playlistData = this.playlistSource.data;
        Iterable lines = playlistData.lines;
        // Keeps only the lines that begin with the image stream info tag, in their original order;
        // all other tags and URI lines are ignored.
        final ArrayList lines2 = new ArrayList<>();
        for (Object next : lines) {
            final String str = (String) next;
            if (StringReplacer.startsWith(str, "#EXT-X-IMAGE-STREAM-INF", false)) {
                lines2.add(next);
            }
        }

        final ArrayList list = new ArrayList<>();
        for (final Object o : lines2) {
            final String line = (String) o;
            ImageMediaTrackResult imageMediaTrack;
            if (!StringReplacer.startsWith(line, "#EXT-X-IMAGE-STREAM-INF", false)) {
                imageMediaTrack = new ImageTrackFailure(new Warning(SourceWarningCode.UnsupportedCodecOrFormat,
                        "Not an image stream info tag.", null));
            } else {
                // The tag's attribute text is parsed into a map, and every attribute lookup below
                // reads from it.
                Map attributes = QueryParser.parse(TagParsing.tagAttributes(line));
                try {
                    // An exception of either caught type from any lookup or parse below turns the
                    // whole tag into a single ThumbnailParsingFailed warning; exceptions of other
                    // types are not caught here.
                    String uri = TagParsing.requireAttribute(attributes, "URI", new MissingAttributeHandler("URI"));
                    // A non-numeric BANDWIDTH throws NumberFormatException, which the catch below
                    // also handles.
                    int bandwidth = Integer.parseInt(TagParsing.requireAttribute(attributes, "BANDWIDTH",
                            new MissingAttributeHandler("BANDWIDTH")));
                    String codecsAttribute = TagParsing.requireAttribute(attributes, "CODECS",
                            new MissingAttributeHandler("CODECS"));
                    // The codec list is the value after '=', unquoted, trimmed and split on ','
                    List codecs = StringSearch.split(StringSearch.trim(StringSearch.stripQuotes(codecsAttribute.substring(
                            StringSearch.indexOf(codecsAttribute, "=", 0, 6) + 1,
                            StringSearch.lastIndex(codecsAttribute) + 1))).toString(), new String[]{","}, 6);
                    Resolution resolution = TagParsing.parseResolution(TagParsing.requireAttribute(attributes, "RESOLUTION",
                            new MissingAttributeHandler("RESOLUTION")));
                    // NAME and LANGUAGE are read straight from the map rather than through
                    // requireAttribute, so a missing one is passed as null instead of failing the
                    // tag.
                    imageMediaTrack = new ImageTrackSuccess(new ImageMediaTrack(uri, bandwidth, codecs, resolution,
                            (String) attributes.get("NAME"), (String) attributes.get("LANGUAGE")));
                } catch (IllegalStateException | NumberFormatException e) {
                    // A null exception message falls back to a fixed generic text, so the warning
                    // always carries a message.
                    String message = e.getMessage();
                    imageMediaTrack = new ImageTrackFailure(new Warning(SourceWarningCode.ThumbnailParsingFailed,
                            message == null ? "Image media track master playlist tag parsing exception" : message, null));
                }
            }
            // On success the track is taken; on failure the warning is reported and track stays
            // null, so nothing is added; any other result type throws, as an exhaustive match
            // would.
            ImageMediaTrack track = null;
            if (imageMediaTrack instanceof ImageTrackSuccess) {
                track = ((ImageTrackSuccess) imageMediaTrack).track;
            }
            else {
                if (!(imageMediaTrack instanceof ImageTrackFailure)) {
                    throw new NoWhenBranchMatchedException();
                }
                this.controller.dispatcher.errorReporter.report(((ImageTrackFailure) imageMediaTrack).warning);
            }

            if (track != null) {
                list.add(track);
            }
        }

        // requireNonNull throws if the playlist has no base URI; it sits outside the try, so it
        // ends the body instead of becoming a warning.
        final ImageMediaPlaylist imageMediaPlaylist = new ImageMediaPlaylist(Objects.requireNonNull(
                playlistData.baseUri), list);
        // Cancelling the previous job first stops an earlier thumbnail load from running alongside
        // the new one.
        final ChildMap currentJob = this.controller.currentJob;
        if (currentJob != null) {
            currentJob.cancel(null);
        }

        // The launched job is stored as currentJob so that the next load, here or in
        // ThumbnailTrackLoadLambda, can cancel it.
        this.controller.currentJob = CoroutineLauncher.launch(this.controller.scope, null, null,
                new ResolvedSourceContinuation(imageMediaPlaylist, this.controller, null), 3);
        return Unit.INSTANCE;
    }
}
