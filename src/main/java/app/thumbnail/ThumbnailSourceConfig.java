/*
 * Bundles the collaborators a thumbnail source needs with a per-URI map of program-date-time bases
 * that the playlist parser fills and reads. Each constructor argument is null-checked through
 * getClass, so a null fails construction with NullPointerException. The map starts empty, belongs
 * to this config and keeps entries in insertion order.
 */
package app.thumbnail;

import session.CoroutineContextHolder;

import app.media2.LazyContextHolder;
import app.media2.QueryParser;

import network.error.DeficiencyService;

import player.media.AssetThumbnailSource;

import java.util.LinkedHashMap;

public final class ThumbnailSourceConfig {
    public final CoroutineContextHolder sourceFactory;
    public final AssetThumbnailSource playlistParser;
    public final DeficiencyService dataSource;
    public final QueryParser tileParser;
    public final LazyContextHolder tileDecoder;
    /**
     * Keyed by playlist Uri; the value is the first date-time parsed for that URI, and parses read
     * it as their offset base.
     */
    public final LinkedHashMap programDateTimes;

    public ThumbnailSourceConfig(CoroutineContextHolder coroutineContextHolder, AssetThumbnailSource assetThumbnailSource, DeficiencyService deficiencyService, QueryParser queryParser, LazyContextHolder lazyContextHolder) {
        coroutineContextHolder.getClass();
        assetThumbnailSource.getClass();
        deficiencyService.getClass();
        queryParser.getClass();
        lazyContextHolder.getClass();
        this.sourceFactory = coroutineContextHolder;
        this.playlistParser = assetThumbnailSource;
        this.dataSource = deficiencyService;
        this.tileParser = queryParser;
        this.tileDecoder = lazyContextHolder;
        this.programDateTimes = new LinkedHashMap();
    }
}
