package app.thumbnail;

import Kh.p_2;
import Kh.w_2;

import Nh.CoroutineScope;

import android.net.Uri;

import app.media2.QueryParser;
import app.media2.Resolution;
import app.playback.codes.SourceWarningCode;
import app.playback.events.Warning;
import app.thumbnail2.Thumbnail;
import app.ui.search.SearchUiKt;

import com.bitmovin.player.core.v1.MissingAttributeException;


import hg.Unit;
import hg.k_2;

import ig.o_2;
import ig.t_2;
import ig.v_2;

import j5.F_2;
import j5.r_2;

import lg.Continuation;

import mg.CoroutineSingletons;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses a downloaded HLS thumbnail playlist. It returns a Warning result when the header is
 * missing, and a ThumbnailsResult otherwise.
 */
public final class HlsThumbnailParser extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final byte[] data;
    public final ThumbnailSourceConfig config;
    public final Uri uri;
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
        r_2 reader = new r_2();
        reader.L(this.data.length, this.data);
        String strN = reader.n(StandardCharsets.UTF_8);
        if (strN != null) {
            str = p_2.Q0(strN).toString();
        }
        // The first trimmed line must begin with #EXTM3U. Otherwise a warning is returned instead
        // of throwing.
        if (str == null || !w_2.b0(str, "#EXTM3U", false)) {
            return new player.media.Failure(new Warning(SourceWarningCode.UnsupportedCodecOrFormat, "Missing playlist header.", null));
        }
        ArrayList thumbnailList = new ArrayList();
        // Collects tag values for the next URI line and is replaced after each segment, so tags
        // never leak into the next one.
        SourceController positionSourceController = new SourceController();
        Long firstProgramDateTime = null;
        double value = 0.0d;
        while (true) {
            String strN2 = reader.n(StandardCharsets.UTF_8);
            if (strN2 != null) {
                String str2 = p_2.O0(strN2).toString();
                if (str2 == null) {
                    break;
                }
                // blank lines are skipped
                if (p_2.q0(str2)) {
                    continue;
                }
                if (w_2.b0(str2, "#EXT-X-GAP", false)) {
                    positionSourceController.isGap = true;
                } else if (w_2.b0(str2, "#EXTINF", false)) {
                    // Only the first comma splits the line, so a title containing commas stays in
                    // the second part. A malformed number throws NumberFormatException.
                    String strNormalizeText = SearchUiKt.normalizeText((String) o_2.l0(p_2.D0(str2, new String[]{","}, 2)));
                    positionSourceController.duration = Double.parseDouble(strNormalizeText);
                } else if (w_2.b0(str2, "#EXT-X-TILES", false)) {
                    // A missing or unparsable RESOLUTION, LAYOUT or DURATION aborts the whole
                    // parse.
                    Map map = QueryParser.parseQuery(SearchUiKt.normalizeText(str2));
                    String str3 = (String) map.get("RESOLUTION");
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
                    // The first and last parts of LAYOUT become columns and rows, so a 5 by 4
                    // layout gives 5 columns and 4 rows.
                    Integer numValueOf = Integer.valueOf(Integer.parseInt((String) o_2.l0(listSplitOnSeparator)));
                    Integer numValueOf2 = Integer.valueOf(Integer.parseInt((String) o_2.u0(listSplitOnSeparator)));
                    k_2 layout = new k_2(numValueOf, numValueOf2);
                    String str5 = (String) map.get("DURATION");
                    if (str5 == null) {
                        throw new MissingAttributeException("DURATION");
                    }
                    positionSourceController.tiles = new ThumbnailTiles(videoResolution, layout, Double.parseDouble(str5));
                } else if (w_2.b0(str2, "#EXT-X-PROGRAM-DATE-TIME", false)) {
                    LinkedHashMap linkedHashMap = this.config.programDateTimes;
                    Uri uri = this.uri;
                    // The first date-time ever seen for this URI becomes its lasting base, shared
                    // with later reloads through the config.
                    if (linkedHashMap.get(uri) == null) {
                        ThumbnailSourceConfig thumbnailSourceConfig = this.config;
                        long dateTime = F_2.T(SearchUiKt.normalizeText(str2));
                        thumbnailSourceConfig.programDateTimes.put(uri, new Long(dateTime));
                    }
                    // Only the first PROGRAM-DATE-TIME in this playlist sets the start offset, in
                    // seconds from the stored base. A difference of 30000 gives 30.0, and the
                    // first load gives 0.0.
                    if (firstProgramDateTime == null) {
                        ThumbnailSourceConfig thumbnailSourceConfig2 = this.config;
                        long dateTime2 = F_2.T(SearchUiKt.normalizeText(str2));
                        long java5DateTime = dateTime2;
                        firstProgramDateTime = new Long(dateTime2);
                        Long storedDateTime = (Long) thumbnailSourceConfig2.programDateTimes.get(uri);
                        long jLongValue = java5DateTime;
                        value = (jLongValue - (storedDateTime != null ? storedDateTime.longValue() : 0L)) / 1000.0d;
                    }
                } else if (!w_2.b0(str2, "#", false)) {
                    double segmentDuration = positionSourceController.duration;
                    boolean isGap = positionSourceController.isGap;
                    ThumbnailTiles metadata = positionSourceController.tiles;
                    double position = value;
                    thumbnailList.add(new PlaylistSegment(position, segmentDuration, isGap, str2, metadata));
                    value += positionSourceController.duration;
                    positionSourceController = new SourceController();
                } else if (w_2.b0(str2, "#EXT-X-ENDLIST", false)) {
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
            if (segment.isGap) {
                // A gap yields no thumbnails, but its duration was still added to the position.
                list = v_2.a;
            } else {
                ArrayList thumbnails = new ArrayList();
                Uri parsedUri = Uri.parse(segment.uri);
                parsedUri.getClass();
                // Relative segment URIs are resolved against the playlist URI.
                Uri resolvedUri = lg.f_2.l(parsedUri, this.uri);
                double thumbnailWindow = segment.duration;
                ThumbnailTiles metadata2 = segment.tiles;
                if (metadata2 != null) {
                    ArrayList tileThumbnails = new ArrayList();
                    k_2 layout = metadata2.layout;
                    int rows = ((Number) layout.b).intValue();
                    double offset = 0.0d;
                    // tiles are read row by row until the segment's duration is covered
                    rowLoop:
                    for (int row = 0; row < rows; row++) {
                        int columns = ((Number) layout.a).intValue();
                        for (int column = 0; column < columns; column++) {
                            double start = segment.start + offset;
                            double tileDuration = metadata2.duration;
                            Resolution tileResolution = metadata2.resolution;
                            int width = tileResolution.width;
                            int height = tileResolution.height;
                            // A tile's pixel offset is its column times the width and its row
                            // times the height.
                            tileThumbnails.add(new Thumbnail(start, start + tileDuration, column * width, row * height, width, height, resolvedUri, resolvedUri.toString()));
                            offset += tileDuration;
                            if (offset >= thumbnailWindow) {
                                break rowLoop;
                            }
                        }
                    }
                    thumbnails.addAll(tileThumbnails);
                } else {
                    // Without a tiles tag, one thumbnail of the given tileSize covers the whole
                    // segment.
                    thumbnails.add(new Thumbnail(segment.start, segment.start + thumbnailWindow, 0, 0, this.tileSize.width, this.tileSize.height, resolvedUri, resolvedUri.toString()));
                }
                list = thumbnails;
            }
            t_2.S(all, list);
        }
        return new ThumbnailsResult(all);
    }
}
