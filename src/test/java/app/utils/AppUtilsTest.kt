/*
 * Checks that instantiateGlideModule returns an instance of the class whose name it is given,
 * using a module defined here that does nothing.
 */
package app.utils

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule
import org.junit.Assert.assertTrue
import org.junit.Test

/** Loading a Glide module named by its class (AppUtils.instantiateGlideModule). */
class AppUtilsTest {

    /**
     * The class is nested, not inner, so it needs no outer instance and has a no-argument
     * constructor.
     */
    class NoOpModule : GlideModule {
        override fun applyOptions(context: Context, builder: GlideBuilder) {}
        override fun registerComponents(context: Context, glide: Glide, registry: Registry) {}
    }

    @Test
    fun instantiateGlideModuleReturnsTheModuleOfTheNamedClass() {
        val module = AppUtils.instantiateGlideModule(NoOpModule::class.java.name)

        assertTrue(module is NoOpModule)
    }
}
