/*
 * Caches the advertising ID process-wide. A fetch runs only while nothing is cached, and the
 * fetcher stores its own result, including an empty string on failure, so later calls skip
 * fetching.
 */
package app.login2

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object AdvertisingIdProvider {
    private val mutex = Mutex()
    private var advertisingId: String? = null

    suspend fun getAdvertisingId(context: Context): String {
        advertisingId?.let {
            return it
        }

        return mutex.withLock {
            // Callers that waited on the lock reuse the first fetch's result.
            advertisingId?.let { return@withLock it }

            return@withLock withContext(Dispatchers.IO) {
                AdvertisingIdFetcher(context)()
            }
        }
    }

    fun setAdvertisingId(id: String?) {
        advertisingId = id
    }
}
