/*
 * Decides load retries for the player. Retry counts and delays come from the base policy, while
 * whether an IOException is retryable follows the fallback config read from the player config at
 * construction.
 */
package app.player5

import app.abr.AbrType
import app.loading.BaseLoadErrorPolicy
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import java.io.IOException
import media.config.CustomConfig
import media.config.HttpStatusCodes
import media.config.PlayerConfig
import media.config.PlayerParcelable

internal class LoadErrorHandler(
    customConfig: PlayerConfig,
) : BaseLoadErrorPolicy(3) {
    val handler: PlayerParcelable? = customConfig.tweaksConfig.loadErrorFallbackConfig
    val abrType: AbrType = customConfig.networkConfig.abrType

    override fun minimumRetryCount(dataType: Int): Int {
        return when (abrType) {
            // The when has one branch yet is exhaustive, so every abrType reaching here returns
            // the base policy's value.
            AbrType.STANDARD -> super.minimumRetryCount(dataType)
        }
    }

    override fun retryDelayMs(failure: LoadErrorInfo): Long {
        return when (abrType) {
            AbrType.STANDARD -> super.retryDelayMs(failure)
        }
    }

    override fun isRetryable(error: IOException): Boolean {
        return when (handler) {
            is HttpStatusCodes -> {
                handler.statusCodes.contains(
                    (error as? InvalidResponseCodeException)?.responseCode
                )
            }
            is CustomConfig<*> -> {
                // The callback decides from the error alone.
                @Suppress("UNCHECKED_CAST")
                (handler as CustomConfig<IOException>).callback.invoke(error)
            }
            // With no fallback config, the base policy decides.
            null -> super.isRetryable(error)
            // Any other fallback config sets no retry condition either.
            else -> super.isRetryable(error)
        }
    }
}
