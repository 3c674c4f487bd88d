/*
 * Makes sure an offline DRM license exists for a downloaded item, and runs as a Runnable that
 * reports to an optional callback. run calls loadOrAcquireLicense, which acts only when the
 * source's DRM config uses the offline scheme UUID. It reads any stored key set id from the ".drm"
 * file in the download directory. Then it acquires a new license, renews the stored one, or
 * requests again on the stored id and then acquires afresh, depending on the remaining-duration
 * pair. loadOrAcquireLicenseWith does the acquisition: it parses the DASH, HLS or Smooth manifest
 * into a format with DRM init data, requests keys and writes the key set bytes to the DrmKeyFile.
 */
package app.download2

import android.net.Uri
import android.util.Base64
import android.util.Pair
import app.auth.SwitchDispatcher
import cache.CacheFactories
import cachestore.DownloadCache
import callbacks.ErrorHandlerHolder
import com.bitmovin.media3.exoplayer.drm.DrmSession
import com.bitmovin.media3.exoplayer.hls.HlsMediaSource
import com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
import dash.ConfiguredDashParser
import dashmodel.AdaptationGroup
import dashmodel.DashDocument
import dashmodel.RepresentationEntry
import datasource.CountingSource
import datasource.SourceFactory
import datasource.SourceInputStream
import datasource.SourceSpec
import download.TrackDownloadHelper
import drm.DrmConfig
import drm.DrmSchemes
import drmmanager.SessionManager
import drmsession.DrmEventDispatcher
import drmsession.MediaDrmProviders
import drmsession.OfflineLicenseFetcher
import drmstore.DrmKeyFile
import errors.DrmErrorCode
import errors.GeneralErrorCode
import errors.OfflineErrorCode
import helpers.DrmUtil
import hlsfactory.HlsSourceAdapter
import http.HttpSourceFactory
import keysets.KeySetQuery
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import license.HttpLicenseCallback
import licensing.LicenseHelpers
import loading.LoadIds
import logging.LoggingPolicy
import mediacore.MediaConstants
import mediacore.SchemeEntry
import mediacore.StreamKey
import mediacore.TrackFormat
import metadata.MetadataEnvelope
import netconfig.NetworkSettings
import offline.OfflineHelper
import offline.OfflinePaths
import offline.TrackFilters
import parsing.ManifestParser
import player.PlayerSupport
import player.RendererSetup
import player.TrackSelectorSetup
import requests.RequestDecorator
import retry.ErrorPolicy
import app.download.bitmovin.BaseDownloadService
import shared.IndexedFunction0
import shared.IndexedFunction1
import smooth.SmoothParser
import smoothmodel.SmoothDocument
import source.SourceType
import sources.IndexedCallback
import upstream.DownloadIndexReader
import upstream.LayeredDataSourceFactory
import upstream.SafeFile
import util.IoUtils
import java.io.DataInputStream
import java.io.File
import java.io.IOException

/**
 * Of the constructor arguments, url serves as the user agent of every HttpSourceFactory here and
 * as an argument to LicenseHelpers.createLicenseHelper. streams feeds both the HLS selection check
 * and the stream key used for license acquisition.
 */
class DrmLicenseTask(
    val request: MetadataEnvelope,
    val url: String,
    val streams: List<*>?,
    val dataSourceFactory: SwitchDispatcher,
    drmSessionSettings: SwitchDispatcher,
    unused: TaskOptions,
    val downloadService: BaseDownloadService
) : Runnable {

    /**
     * When null, run drops the result and only prints exceptions instead of passing them to the
     * error callback.
     */
    @JvmField
    var callback: LoggingPolicy? = null

    /**
     * Returns false only when no TrackFormat can be resolved, and then k_ is not written.
     * Otherwise it writes the key set bytes from the key request, or null when the format has no
     * init data or no scheme matching MediaConstants.drmSchemeUuid, and returns true.
     */
    @Throws(UnsupportedDrmException::class, IOException::class)
    fun loadOrAcquireLicenseWith(
        c_: DrmConfig,
        k_: DrmKeyFile,
        list: List<*>?,
        e_: SourceFactory
    ): Boolean {
        val a1 = request.source
        var bs: ByteArray? = null
        var o_: StreamKey? = null
        // Only the first stream key is used; an empty list gives null just like a null list, which
        // makes DASH pick a representation on its own below.
        if (list != null) {
            o_ = list.firstOrNull() as StreamKey?
        }
        var b1: TrackFormat?
        when (a1.type) {
            SourceType.Dash -> {
                val f_ = e_.create()
                val s_: ManifestParser = ConfiguredDashParser(dataSourceFactory)
                val uri = Uri.parse(a1.url)
                val map = emptyMap<String, String>()
                DrmUtil.checkNotNull(uri, "The uri must be set.")
                val i_ = SourceSpec(uri, 0L, 1, null, map, 0L, -1L, null, 1, null)
                val u_ = CountingSource(f_)
                LoadIds.counter.getAndIncrement()
                u_.bytesRead = 0L
                val g_ = SourceInputStream(u_, i_)
                // The input stream is closed in finally so a failed open or parse releases the
                // source; the exception still reaches run.
                val o1 = try {
                    g_.open()
                    s_.parse(u_.inner.getUri(), g_)
                } finally {
                    IoUtils.closeQuietly(g_)
                }
                // A non-DASH parse result throws ClassCastException here, which run maps to
                // GeneralErrorCode.General.
                val c_1 = o1 as DashDocument
                // The key walks period, then adaptation set by groupIndex, then representation by
                // streamIndex; for example, key (period 0, group 1, stream 2) picks the third
                // representation of the second set in the first period, and out-of-range indices
                // throw.
                if (o_ != null) {
                    val a2 = o_.periodIndex
                    val c2 = c_1.getPeriod(a2).adaptationSets
                    val b2 = o_.groupIndex
                    val m_ = (c2[b2] as AdaptationGroup).representations[o_.streamIndex] as RepresentationEntry
                    // When loadFormatWithDrm returns a format, it is merged with the manifest
                    // format through mergeWith; otherwise the manifest format is used unchanged.
                    val q_ = DrmUtil.loadFormatWithDrm(
                        e_.create(),
                        (c_1.getPeriod(a2).adaptationSets[b2] as AdaptationGroup).type,
                        m_
                    )
                    b1 = m_.format
                    if (q_ != null) {
                        b1 = q_.mergeWith(b1)
                    }
                } else {
                    // Without a selected stream, prefer a video representation and fall back to audio
                    val a1_1 = e_.create()
                    val h_ = c_1.getPeriod(0)
                    var a_6 = DrmUtil.findRepresentation(h_, 2)
                    val b1_1: Int
                    if (a_6 == null) {
                        a_6 = DrmUtil.findRepresentation(h_, 1)
                        // b1_1 records which track type was found, so loadFormatWithDrm is told
                        // the type that matched.
                        b1_1 = 1
                    } else {
                        b1_1 = 2
                    }
                    // A first period with neither type leaves b1 null, and the method returns
                    // false.
                    if (a_6 == null) {
                        b1 = null
                    } else {
                        val q_ = DrmUtil.loadFormatWithDrm(a1_1, b1_1, a_6)
                        b1 = a_6.format
                        if (q_ != null) {
                            b1 = q_.mergeWith(b1)
                        }
                    }
                }
            }
            // Builds a media item limited to the selected key, prepares it through OfflineHelper
            // and takes whatever r0_ returns for the prepared helper as the format; use closes the
            // helper even if preparation throws.
            SourceType.Hls -> {
                val list1 = if (o_ != null) listOf(o_) else null
                val r0_ = IndexedFunction1(29, this)
                val a2 = NetworkSettings()
                val d_ = PlayerSupport.buildMediaItem(a1, list1, RequestDecorator(a2, a1.settings)).build()
                val j1 = RendererSetup()
                val e_3 = OfflineHelper(j1, TrackSelectorSetup())
                val a_ = e_3.use {
                    val factory = HlsMediaSource.Factory(HlsSourceAdapter(e_))
                    factory.k = false
                    val m_ = factory.createMediaSource(d_)
                    val n1 = TrackDownloadHelper.DEFAULT_PARAMETERS
                    val a3 = OfflinePaths.prepareOptions
                    // prepare must have finished before r0_ reads from the helper, so this thread
                    // blocks until it completes.
                    runBlocking(e_3.dispatcher.value as CoroutineDispatcher) {
                        e_3.prepare(d_, m_, n1, a3)
                    }
                    r0_.invoke(e_3)
                }
                b1 = a_ as TrackFormat?
            }
            // Formats from every stream element are collected in manifest order, so the first one
            // with DRM init data wins; if none has any, b1 is null and the method returns false.
            SourceType.Smooth -> {
                val f_ = e_.create()
                val sc_: ManifestParser = SmoothParser(12)
                val uri = Uri.parse(a1.url)
                val map = emptyMap<String, String>()
                DrmUtil.checkNotNull(uri, "The uri must be set.")
                val i_ = SourceSpec(uri, 0L, 1, null, map, 0L, -1L, null, 1, null)
                val u_ = CountingSource(f_)
                LoadIds.counter.getAndIncrement()
                u_.bytesRead = 0L
                val g_ = SourceInputStream(u_, i_)
                val s_ = try {
                    g_.open()
                    sc_.parse(u_.inner.getUri(), g_)
                } finally {
                    IoUtils.closeQuietly(g_)
                }
                val f__ = (s_ as SmoothDocument).streamElements
                val arrayList = ArrayList<TrackFormat>()
                for (b_ in f__) {
                    val j1 = b_.formats
                    arrayList.addAll(j1.asList())
                }
                // First format that carries DRM init data
                b1 = arrayList.firstOrNull { it.drmInitData != null }
            }
            else -> {
                b1 = null
            }
        }
        // Unknown source types also arrive here with a null format.
        if (b1 == null) return false
        val b2 = url
        val s = b1.drmInitData
        if (s != null) {
            var i = 0
            var key: SchemeEntry? = null
            // Entries are scanned in order and the first match is taken; if nothing matches, bs
            // stays null.
            while (i < s.schemeCount) {
                if (s.schemes[i].matches(MediaConstants.drmSchemeUuid)) {
                    key = s.schemes[i]
                    break
                }
                i++
            }
            if (key != null) {
                // The request runs while holding the helper's monitor, and the helper's handler
                // thread is quit in finally even when the request throws.
                val z_ = LicenseHelpers.createLicenseHelper(c_, b2, dataSourceFactory)
                val c5 = z_.handlerThread
                try {
                    synchronized(z_) {
                        DrmUtil.checkState(b1.drmInitData != null)
                        bs = z_.blockingKeyRequest(2, b1, null)
                    }
                } finally {
                    c5.quit()
                }
            }
        }
        k_.write(bs)
        return true
    }

    /**
     * Returns false for rejected HLS selections and for sources without the offline scheme. It
     * also returns false when no tracks are indexed and no id was stored, and when the stored
     * license is left as it is. Every acquisition, renewal or reacquisition path returns true.
     */
    fun loadOrAcquireLicense(): Boolean {
        val envelope = request
        val type = envelope.source.type
        val list = streams
        // HLS needs at least one selected key with groupIndex 0: keys with group indices [1, 2]
        // are rejected, while [0, 1] pass.
        if (type == SourceType.Hls && list != null) {
            if (list.isEmpty()) {
                val callback = callback
                if (callback != null) {
                    LoggingPolicy.notifyResult(envelope.id, false)
                }
                return false
            }
            val mediaList = list as List<*>
            // Variant streams use group index 0
            val i = mediaList.count { (it as StreamKey).groupIndex == 0 }
            if (i == 0) {
                val callback = callback
                if (callback != null) {
                    LoggingPolicy.notifyResult(envelope.id, false)
                }
                return false
            }
        }

        val drm = envelope.source.drmConfig
        if (drm != null) {
            val uuid = DrmSchemes.offlineSchemeUuid
            // Any other scheme skips all work and falls through to return false.
            val drmJ: DrmConfig? = if (drm.schemeUuid == uuid) drm else null
            if (drmJ != null) {
                val downloadedFile = OfflinePaths.downloadFile(envelope)
                val r_ = DownloadIndexReader(downloadedFile)
                val defaultKeySetIds = r_.findTracks(*TrackFilters.ALL)

                val downloadDir = OfflinePaths.downloadDirectory(envelope)
                val drmFile = File(downloadDir, ".drm")
                val k_ = DrmKeyFile(drmFile)

                // The .drm file holds a version int, a length int and the Base64-encoded key set id
                val offlineLicenseKeySetId: ByteArray? = if (!drmFile.exists()) {
                    null
                } else {
                    val stream = k_.storage as SafeFile
                    DataInputStream(stream.openRead()).use { input ->
                        val version = input.readInt()
                        // Versions above 0 throw IOException, which run reports as
                        // OfflineErrorCode.FileAccessDenied.
                        if (version > 0) {
                            throw IOException("Unsupported drm file version: $version")
                        }
                        val length = input.readInt()
                        val bytes = ByteArray(length)
                        // A short read, for example a stored length of 16 with only 10 bytes left,
                        // counts as a corrupt file.
                        if (length != input.read(bytes)) {
                            throw IOException("Invalid drm file")
                        }
                        Base64.decode(bytes, 0)
                    }
                }

                // With nothing indexed, the key file is cleared, and true is returned only if an
                // id had been stored.
                if (defaultKeySetIds.isEmpty()) {
                    k_.write(null as ByteArray?)
                    if (offlineLicenseKeySetId != null) return true
                } else {
                    // The cache is resolved lazily, only on the paths that acquire a license.
                    val dataSourceProvider = lazy(IndexedFunction0(26, this))
                    // A missing or empty stored id leads to a fresh acquisition over HTTP, wrapped
                    // in the download cache when one is available.
                    if (offlineLicenseKeySetId == null || offlineLicenseKeySetId.isEmpty()) {
                        val dataSourceFactory = dataSourceProvider.value as DownloadCache?
                        val httpDataSourceFactory = IndexedCallback(12, this.dataSourceFactory)
                        val d_ = HttpSourceFactory(1).also { it.userAgent = url }
                        val factory: SourceFactory = LayeredDataSourceFactory(null, httpDataSourceFactory, d_)
                        return loadOrAcquireLicenseWith(drmJ, k_, streams, if (dataSourceFactory != null) CacheFactories.wrap(factory, dataSourceFactory, false) else factory)
                    } else {
                        // With a stored id, a session manager and offline fetcher are built
                        // against drmJ.licenseUrl to query the stored license's state without
                        // fetching media.
                        val sessionKeys = HashMap<String, String>()
                        val e_ = MediaConstants.drmSchemeUuid
                        val b_ = MediaDrmProviders.DEFAULT
                        val i_ = IntArray(0)
                        val errorPolicy = ErrorPolicy(3)
                        sessionKeys.clear()
                        val d_ = HttpSourceFactory(1).also { it.userAgent = url }
                        val w_ = HttpLicenseCallback(drmJ.licenseUrl, false, d_)
                        val c_ = SessionManager(300_000L, errorPolicy, sessionKeys, e_, b_, w_, false, false, i_)
                        val c = DrmEventDispatcher()
                        val v_ = OfflineLicenseFetcher(c_, c)
                        val b_out = KeySetQuery(0, offlineLicenseKeySetId)

                        val licenseState = PlayerSupport.withHelper(v_, b_out) as Pair<*, *>
                        val first = licenseState.first as Long?
                        val second = licenseState.second as Long?

                        // Only a license without an unlimited remaining duration is renewed or replaced
                        if (first == null || (first != Long.MAX_VALUE || second == null || second != Long.MAX_VALUE)) {
                            val renewLicense = drmJ.renewLicense
                            // With renewLicense set, only a mode-2 request on the stored id is
                            // made, and k_ is not rewritten.
                            if (renewLicense) {
                                val z_ = LicenseHelpers.createLicenseHelper(drmJ, url, dataSourceFactory)
                                val c5 = z_.handlerThread
                                try {
                                    synchronized(z_) {
                                        z_.blockingKeyRequest(2, OfflineLicenseFetcher.PLACEHOLDER_FORMAT, offlineLicenseKeySetId)
                                    }
                                } finally {
                                    c5.quit()
                                }
                                return true
                            }
                            // Otherwise a mode-3 request on the stored id comes first; a
                            // DrmSessionException from it is printed and swallowed so the fresh
                            // acquisition below still runs, while other exceptions propagate to
                            // run.
                            try {
                                val z_ = LicenseHelpers.createLicenseHelper(drmJ, url, dataSourceFactory)
                                val c5 = z_.handlerThread
                                try {
                                    synchronized(z_) {
                                        z_.blockingKeyRequest(3, OfflineLicenseFetcher.PLACEHOLDER_FORMAT, offlineLicenseKeySetId)
                                    }
                                } finally {
                                    c5.quit()
                                }
                            } catch (ex: DrmSession.DrmSessionException) {
                                ex.printStackTrace()
                            }
                            val dataSourceFactory2 = dataSourceProvider.value as DownloadCache?
                            val httpFactory2 = IndexedCallback(12, this.dataSourceFactory)
                            val d_2 = HttpSourceFactory(1).also { it.userAgent = url }
                            val factory2: SourceFactory = LayeredDataSourceFactory(null, httpFactory2, d_2)
                            // Its Boolean is ignored, so true is returned even if no format was
                            // found.
                            loadOrAcquireLicenseWith(drmJ, k_, streams, if (dataSourceFactory2 != null) CacheFactories.wrap(factory2, dataSourceFactory2, false) else factory2)
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Each run reports at most once: either the result through notifyResult or an exception mapped
     * to an error code with its messages.
     */
    override fun run() {
        val envelope = request
        try {
            val result = loadOrAcquireLicense()
            if (callback != null) {
                LoggingPolicy.notifyResult(envelope.id, result)
                return
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            val cb = callback
            if (cb != null) {
                val id = envelope.id
                // Cases are tried in order; media3's DrmSessionException extends IOException, so
                // it must come first to map to DrmGeneral rather than FileAccessDenied. Only these
                // two pass their message, with an empty string when it is null.
                val errPair: kotlin.Pair<Any, Array<String>> = when (ex) {
                    is DrmSession.DrmSessionException -> kotlin.Pair(DrmErrorCode.DrmGeneral, arrayOf(ex.message ?: ""))
                    is IOException -> kotlin.Pair(OfflineErrorCode.FileAccessDenied, arrayOf(ex.message ?: ""))
                    is UnsupportedDrmException -> kotlin.Pair(DrmErrorCode.DrmUnsupported, emptyArray<String>())
                    else -> kotlin.Pair(GeneralErrorCode.General, emptyArray<String>())
                }
                val errMsgs = errPair.second
                (cb.delegate as ErrorHandlerHolder).errorCallback.onError(id, errPair.first, errMsgs)
            }
        }
    }
}
