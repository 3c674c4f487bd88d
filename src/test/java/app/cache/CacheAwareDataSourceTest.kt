/*
 * Checks that a data source from CacheDataSourceFactory reads a local file URI straight from disk
 * and passes the factory's TransferListener to the source it uses. The upstream
 * ReportingDataSourceFactory wraps an HTTP source, so the open succeeds only if the file URI is
 * routed past it. A counting TransferListener then confirms that exactly one transfer started for
 * the single open.
 */
package app.cache

import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CacheAwareDataSourceTest {
    // The network source cannot open a file URI, so a wrong route fails the open.
    private val network = DefaultHttpDataSource.Factory()

    /**
     * Only onTransferStart changes this count, and the test expects exactly 1 after one open, read
     * and close.
     */
    private var transferStarts = 0
    /**
     * Every callback except onTransferStart is left empty, so only starts are observed.
     */
    private val transfers = object : TransferListener {
        override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
        override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) { transferStarts++ }
        override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {}
        override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
    }

    @Test
    fun localFileIsReadFromDiskNotFromTheNetworkSource() {
        // Three known bytes give both the expected open length and the expected read contents, and
        // deleteOnExit removes the file when the JVM exits.
        val file = File.createTempFile("segment", ".ts").apply { writeBytes(byteArrayOf(1, 2, 3)); deleteOnExit() }
        val factory = CacheDataSourceFactory(
            ApplicationProvider.getApplicationContext(),
            transfers,
            ReportingDataSourceFactory(app.download.DownloadType.Unknown, network, null),
        )
        val source = factory.createDataSource()
        // The DataSpec has no position or length, so open resolves the length from the file
        // itself: 3 for these 3 bytes.
        val length = source.open(DataSpec(Uri.fromFile(file)))
        // The buffer of 8 is larger than the file, so read returns 3 and take(read) drops the
        // unfilled trailing zeros.
        val buffer = ByteArray(8)
        val read = source.read(buffer, 0, buffer.size)
        source.close()
        assertEquals(3L, length)
        assertEquals(listOf<Byte>(1, 2, 3), buffer.take(read))
        // The file source got the factory's transfer listener.
        assertEquals(1, transferStarts)
    }
}
