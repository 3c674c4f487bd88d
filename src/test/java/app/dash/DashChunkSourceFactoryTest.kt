/*
 * Parses a one-representation static MPD and builds a DashChunkSourceFactory over a
 * CacheDataSourceFactory. That factory's upstream records the DownloadType of every data source it
 * creates. One chunk source is created for each media3 track type constant 1 to 4 (audio, video,
 * text, image). Each must be a DashMediaChunk, and the recorded list must show exactly one
 * creation per chunk source, in loop order.
 */
package app.dash

import android.net.Uri
import androidx.media3.common.TrackGroup
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.dash.BaseUrlExclusionList
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor
import androidx.media3.exoplayer.trackselection.FixedTrackSelection
import androidx.media3.exoplayer.upstream.LoaderErrorThrower
import androidx.test.core.app.ApplicationProvider
import app.cache.CacheDataSourceFactory
import app.cache.ReportingDataSourceFactory
import app.cache.TypedDataSourceFactory
import app.download.DownloadType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashChunkSourceFactoryTest {
    /**
     * This describes one video representation with 2-second segments over 4 seconds. ${'$'} yields
     * a literal dollar sign, so the $Number$ template survives Kotlin string interpolation.
     */
    private val mpd = """
        <MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT4S">
          <Period>
            <AdaptationSet mimeType="video/mp4">
              <SegmentTemplate timescale="1" duration="2" startNumber="1" initialization="init.mp4" media="seg-${'$'}Number${'$'}.m4s"/>
              <Representation id="v" bandwidth="500000" codecs="avc1.4d401f" width="640" height="360"/>
            </AdaptationSet>
          </Period>
        </MPD>
    """.trimIndent()

    // Records the request type each chunk data source is created for.
    private val requested = mutableListOf<DownloadType>()
    /**
     * The upstream returns real HTTP sources but logs each requested type first; that log is what
     * the final assertion compares.
     */
    private val upstream = object : TypedDataSourceFactory {
        override fun createDataSourceForRequestType(requestType: DownloadType): HttpDataSource {
            requested += requestType
            return DefaultHttpDataSource.Factory().createDataSource()
        }
        // A call without a type is recorded as Unknown too, so any extra untyped creation would
        // lengthen the list and fail the assertion.
        override fun createDataSource(): HttpDataSource = createDataSourceForRequestType(DownloadType.Unknown)
        // This returns the same factory and ignores the properties, since headers play no part
        // here.
        override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory = this
    }

    @Test
    fun chunkSourcesRequestTheCachedDataSourceOfTheirTrackType() {
        // The https base URI is what relative segment names such as init.mp4 would resolve
        // against.
        val manifest = DashManifestParser().parse(Uri.parse("https://cdn.example/v.mpd"), mpd.byteInputStream())
        val format = manifest.getPeriod(0).adaptationSets[0].representations[0].format
        val factory = DashChunkSourceFactory(
            BundledChunkExtractor.FACTORY,
            CacheDataSourceFactory(
                ApplicationProvider.getApplicationContext(),
                null,
                ReportingDataSourceFactory(DownloadType.Unknown, upstream, null),
            ),
        )
        // Only trackType changes between iterations. Period 0 and adaptation set 0 are the MPD's
        // only ones, and the same fixed selection of its single format is reused.
        for (trackType in listOf(1, 2, 3, 4)) {
            val source = factory.createDashChunkSource(
                LoaderErrorThrower.Placeholder(), manifest, BaseUrlExclusionList(), 0, intArrayOf(0),
                FixedTrackSelection(TrackGroup(format), 0), trackType, 0L, false, emptyList(), null, null,
                PlayerId.UNSET, null,
            )
            // Every track type must yield the factory's own DashMediaChunk class, not a default
            // chunk source.
            assertEquals(DashMediaChunk::class.java, source.javaClass)
        }
        // Audio, video and text tracks each ask for their own download type; others for Unknown.
        assertEquals(
            listOf(DownloadType.MediaAudio, DownloadType.MediaVideo, DownloadType.MediaSubtitles, DownloadType.Unknown),
            requested,
        )
    }
}
