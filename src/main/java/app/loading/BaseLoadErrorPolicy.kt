package app.loading

import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import java.io.IOException

/**
 * The player's load error policy on top of media3's default one: a load is retried only when
 * [isRetryable] accepts its error, then after [retryDelayMs]; [minimumRetryCount] loads are
 * retried at least.
 */
open class BaseLoadErrorPolicy(minimumLoadableRetryCount: Int) :
    DefaultLoadErrorHandlingPolicy(minimumLoadableRetryCount) {

    open fun minimumRetryCount(dataType: Int): Int = super.getMinimumLoadableRetryCount(dataType)

    open fun retryDelayMs(failure: LoadErrorInfo): Long = super.getRetryDelayMsFor(failure)

    /**
     * Every error may be retried here; media3's default delay still refuses the errors it never
     * retries (parser errors, missing files, ...).
     */
    open fun isRetryable(error: IOException): Boolean = true

    final override fun getMinimumLoadableRetryCount(dataType: Int): Int = minimumRetryCount(dataType)

    final override fun getRetryDelayMsFor(loadErrorInfo: LoadErrorInfo): Long =
        if (isRetryable(loadErrorInfo.exception)) retryDelayMs(loadErrorInfo) else C.TIME_UNSET
}
