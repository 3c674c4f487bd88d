package scheduler

import androidx.media3.common.util.Clock
import dagger.internal.Provider

/**
 * The player graph's clock binding (AppComponent2 hands it to ComponentFactory3 case 29, which
 * builds the player's analytics collector on it): media3's system clock.
 */
class DefaultScheduler private constructor() : Provider<Clock> {
    override fun get(): Clock = Clock.DEFAULT

    companion object {
        @JvmField
        val instance = DefaultScheduler()
    }
}
