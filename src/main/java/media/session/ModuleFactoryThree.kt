package media.session

import android.content.Context
import app.media2.CastContextHelper
import com.google.android.gms.cast.framework.CastContext
import dagger.internal.Provider

/**
 * The player graph's cast context binding (the cast controller and the cast session binding,
 * GraphFactory positions 19 and 21, take it): the shared CastContext of the application context,
 * through the graph's CastContextHelper, which throws when the cast framework cannot be set up.
 */
class ModuleFactoryThree(
    private val helper: Provider<*>,
    private val context: Provider<*>,
) : Provider<CastContext> {
    override fun get(): CastContext {
        (helper.get() as CastContextHelper).javaClass
        val context = context.get() as Context
        return CastContextHelper.getCastContext(context)
    }
}
