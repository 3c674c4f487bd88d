/*
 * Parses an HLS-style thumbnail playlist held in a byte array into a flat list of Thumbnail
 * entries, as a coroutine body that does not suspend. The first line must be the #EXTM3U header;
 * otherwise a Failure carrying a warning is returned. Tag lines fill a per-segment
 * SourceController with the gap flag, duration and tile grid. Each URI line turns that state into
 * a PlaylistSegment with a running start time, and the state is then reset. A second pass expands
 * each non-gap segment into one thumbnail or into tile-grid cells, with start times based on
 * date-time values stored per URI in the shared config.
 */
package app.thumbnail;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

import android.net.Uri;

import app.media2.QueryParser;
import app.media2.Resolution;
import app.warnings.SourceWarningCode;
import app.playback.events.Warning;
import app.thumbnail2.Thumbnail;
import app.ui.search.SearchUiKt;

import com.bitmovin.player.core.v1.MissingAttributeException;


import kotlin.Unit;
import kotlin.Pair;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.UriUtil;


import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HlsThumbnailParser extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final byte[] data;
    public final ThumbnailSourceConfig config;
    public final Uri uri;
    /**
     * Size used for a segment's single thumbnail when no #EXT-X-TILES tag precedes that segment.
     */
    public final Resolution tileSize;

    public HlsThumbnailParser(byte[] bArr, ThumbnailSourceConfig thumbnailSourceConfig, Uri uri, Resolution resolution, Continuation continuation) {
        super(2, continuation);
        this.data = bArr;
        this.config = thumbnailSourceConfig;
        this.uri = uri;
        this.tileSize = resolution;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HlsThumbnailParser(this.data, this.config, this.uri, this.tileSize, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HlsThumbnailParser) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        String str = null;
        ParsableByteArray reader = new ParsableByteArray();
        reader.reset(this.data, this.data.length);
        String strN = reader.readLine(StandardCharsets.UTF_8);
        if (strN != null) {
            str = StringsKt.trim((CharSequence) strN).toString();
        }
        // The false argument makes the match case-sensitive, so a lowercase header is rejected.
        if (str == null || !StringsKt.startsWith(str, "#EXTM3U", false)) {
            return new player.media.Failure(new Warning(SourceWarningCode.UnsupportedCodecOrFormat, "Missing playlist header.", null));
        }
        ArrayList thumbnailList = new ArrayList();
        // Holds the attributes seen since the last URI line; it is replaced after each segment so
        // tags apply only to the next URI.
        SourceController positionSourceController = new SourceController();
        // Only the first PROGRAM-DATE-TIME tag in this parse sets the start offset; later tags are
        // passed over.
        Long firstProgramDateTime = null;
        // Running start time in seconds of the next segment; it begins at 0 and grows by each
        // segment's duration.
        double value = 0.0d;
        while (true) {
            String strN2 = reader.readLine(StandardCharsets.UTF_8);
            if (strN2 != null) {
                String str2 = StringsKt.trim((CharSequence) strN2).toString();
                if (str2 == null) {
                    break;
                }
                // blank lines are skipped
                if (StringsKt.isBlank(str2)) {
                    continue;
                }
                if (StringsKt.startsWith(str2, "#EXT-X-GAP", false)) {
                    positionSourceController.isGap = true;
                } else if (StringsKt.startsWith(str2, "#EXTINF", false)) {
                    // Only the part before the first comma is parsed, and limit 2 keeps any commas
                    // in the title out of the split; a malformed number throws
                    // NumberFormatException out of the coroutine.
                    String strNormalizeText = SearchUiKt.normalizeText((String) CollectionsKt.first(StringsKt.split(str2, new String[]{","}, false, 2)));
                    positionSourceController.duration = Double.parseDouble(strNormalizeText);
                } else if (StringsKt.startsWith(str2, "#EXT-X-TILES", false)) {
                    Map map = QueryParser.parseQuery(SearchUiKt.normalizeText(str2));
                    String str3 = (String) map.get("RESOLUTION");
                    // A missing attribute, or a resolution that cannot be parsed, aborts the whole
                    // parse with MissingAttributeException instead of returning a Failure.
                    if (str3 == null) {
                        throw new MissingAttributeException("RESOLUTION");
                    }
                    Resolution videoResolution = SearchUiKt.parseVersion(str3);
                    if (videoResolution == null) {
                        throw new MissingAttributeException("RESOLUTION");
                    }
                    String str4 = (String) map.get("LAYOUT");
                    if (str4 == null) {
                        throw new MissingAttributeException("LAYOUT");
                    }
                    List<String> listSplitOnSeparator = SearchUiKt.splitOnSeparator(str4);
                    // The first split part becomes the column count and the last the row count, so
                    // parts [5, 4] mean 5 columns and 4 rows.
                    Integer numValueOf = Integer.valueOf(Integer.parseInt((String) CollectionsKt.first(listSplitOnSeparator)));
                    Integer numValueOf2 = Integer.valueOf(Integer.parseInt((String) CollectionsKt.last(listSplitOnSeparator)));
                    Pair layout = new Pair(numValueOf, numValueOf2);
                    String str5 = (String) map.get("DURATION");
                    if (str5 == null) {
                        throw new MissingAttributeException("DURATION");
                    }
                    positionSourceController.tiles = new ThumbnailTiles(videoResolution, layout, Double.parseDouble(str5));
                } else if (StringsKt.startsWith(str2, "#EXT-X-PROGRAM-DATE-TIME", false)) {
                    LinkedHashMap linkedHashMap = this.config.programDateTimes;
                    Uri uri = this.uri;
                    // The config keeps the first date-time ever seen for each URI; later parses of
                    // the same URI leave it unchanged, so their offsets share one base.
                    if (linkedHashMap.get(uri) == null) {
                        ThumbnailSourceConfig thumbnailSourceConfig = this.config;
                        long dateTime = ProgramDateTime.parseProgramDateTime(SearchUiKt.normalizeText(str2));
                        thumbnailSourceConfig.programDateTimes.put(uri, new Long(dateTime));
                    }
                    if (firstProgramDateTime == null) {
                        ThumbnailSourceConfig thumbnailSourceConfig2 = this.config;
                        long dateTime2 = ProgramDateTime.parseProgramDateTime(SearchUiKt.normalizeText(str2));
                        long java5DateTime = dateTime2;
                        firstProgramDateTime = new Long(dateTime2);
                        Long storedDateTime = (Long) thumbnailSourceConfig2.programDateTimes.get(uri);
                        long jLongValue = java5DateTime;
                        // Offset from the stored base, scaled by 1000: stored 1000000 and current
                        // 1030000 give 30.0, and on a URI's first parse both match and give 0. It
                        // overwrites the running start, so later segments count from here.
                        value = (jLongValue - (storedDateTime != null ? storedDateTime.longValue() : 0L)) / 1000.0d;
                    }
                } else if (!StringsKt.startsWith(str2, "#", false)) {
                    double segmentDuration = positionSourceController.duration;
                    boolean isGap = positionSourceController.isGap;
                    ThumbnailTiles metadata = positionSourceController.tiles;
                    double position = value;
                    thumbnailList.add(new PlaylistSegment(position, segmentDuration, isGap, str2, metadata));
                    value += positionSourceController.duration;
                    positionSourceController = new SourceController();
                } else if (StringsKt.startsWith(str2, "#EXT-X-ENDLIST", false)) {
                    break;
                }
            } else {
                break;
            }
        }
        ArrayList all = new ArrayList();
        Iterator it = thumbnailList.iterator();
        while (it.hasNext()) {
            PlaylistSegment segment = (PlaylistSegment) it.next();
            Iterable list;
            // Gap segments yield no thumbnails, but their duration was still added to the running
            // start in the first pass.
            if (segment.isGap) {
                list = CollectionsKt.emptyList();
            } else {
                ArrayList thumbnails = new ArrayList();
                Uri parsedUri = Uri.parse(segment.uri);
                parsedUri.getClass();
                // Relative segment URIs resolve against the playlist URI, so "t1.jpg" under
                // "a/b/list.m3u8" becomes "a/b/t1.jpg".
                Uri resolvedUri = UriUtil.resolveToUri(this.uri.toString(), parsedUri.toString());
                double thumbnailWindow = segment.duration;
                ThumbnailTiles metadata2 = segment.tiles;
                if (metadata2 != null) {
                    ArrayList tileThumbnails = new ArrayList();
                    Pair layout = metadata2.layout;
                    int rows = ((Number) layout.getSecond()).intValue();
                    double offset = 0.0d;
                    // tiles are read row by row until the segment's duration is covered
                    rowLoop:
                    for (int row = 0; row < rows; row++) {
                        int columns = ((Number) layout.getFirst()).intValue();
                        for (int column = 0; column < columns; column++) {
                            double start = segment.start + offset;
                            double tileDuration = metadata2.duration;
                            Resolution tileResolution = metadata2.resolution;
                            int width = tileResolution.width;
                            int height = tileResolution.height;
                            // Each cell is offset by column and row times the tile size and lasts
                            // tileDuration. For 100x50 tiles, 3 columns and duration 2 in a
                            // 5-second segment, this gives x 0, 100 and 200 at +0, +2 and +4, then
                            // stops at offset 6; the last cell overruns the segment end.
                            tileThumbnails.add(new Thumbnail(start, start + tileDuration, column * width, row * height, width, height, resolvedUri, resolvedUri.toString()));
                            offset += tileDuration;
                            if (offset >= thumbnailWindow) {
                                break rowLoop;
                            }
                        }
                    }
                    thumbnails.addAll(tileThumbnails);
                } else {
                    // Without tile data the whole segment maps to one thumbnail at the origin,
                    // sized by tileSize.
                    thumbnails.add(new Thumbnail(segment.start, segment.start + thumbnailWindow, 0, 0, this.tileSize.width, this.tileSize.height, resolvedUri, resolvedUri.toString()));
                }
                list = thumbnails;
            }
            CollectionsKt.addAll(all, list);
        }
        return new ThumbnailsResult(all);
    }
}
