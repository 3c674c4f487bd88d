package media.session

import android.content.Context
import app.cast.CastAvailabilityChecker
import app.media2.CastContextHelper
import com.google.android.gms.cast.framework.CastContext
import dagger.internal.Provider

/**
 * The player graph's cast context binding (the cast controller and the cast session binding,
 * GraphFactory positions 19 and 21, take it): the shared CastContext of the application context,
 * through the graph's CastContextHelper; null when the cast framework cannot be set up (the app
 * declares no cast options), and the player then has neither (both are nullable in PlayerImpl).
 */
class ModuleFactoryThree(
    private val helper: Provider<*>,
    private val context: Provider<*>,
) : Provider<CastContext?> {
    override fun get(): CastContext? {
        (helper.get() as CastContextHelper).javaClass
        val context = context.get() as Context
        if (!CastAvailabilityChecker.isCastAvailable(context)) return null
        return CastContextHelper.getCastContext(context)
    }
}
