package loading

import app.vast.Item
import fetching.WrapperRequestFlow
import helpers.collectResults
import reporting.ErrorReporter

/** The state of one VAST document's resolution: its inline ads still to load, its error reporter and timeout. */
class ParseConfig {
    var pendingAds: WrapperRequestFlow? = null
    var errorReporter: ErrorReporter? = null
    var timeoutMillis: Long = 0L

    companion object {
        /** Loads the pending ads of [config]; none gives an empty list. */
        suspend fun load(config: ParseConfig): List<Item> =
            config.pendingAds?.let { collectResults(it) } ?: emptyList()
    }
}
