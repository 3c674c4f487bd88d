/*
 * Maps a variant number to a value the window inspector produces on demand. The values are fixed
 * error messages, the set of system bar background ids, or reflective handles: the window manager
 * global class, its getInstance result and its mViews field. The companion keeps one shared
 * instance per variant. Variant 8 and every unknown variant return the same decor-view failure
 * message.
 */
package app.perf

import app.perf.ViewHierarchyReader as WindowInspector

/**
 * Messages and reflective lookups used by the window inspector, selected by [variant].
 */
class WindowInspectorLookup(val variant: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (variant) {
            0, 1 -> "Invalid privacy level"
            3 -> "Unable to remove onDrawListener from viewTreeObserver"
            8 -> "SR WindowInspector failed to retrieve the decor views"
            4 -> setOf(
                android.R.id.navigationBarBackground,
                android.R.id.statusBarBackground
            )

            5 -> {
                // Class.forName throws ClassNotFoundException if the class is absent, and nothing
                // here catches it.
                Class.forName("android.view.WindowManagerGlobal")
            }

            // invoke(null) calls getInstance statically. If viewsSupplier yields null, the safe
            // calls return null instead of throwing.
            6 -> {
                (WindowInspector.viewsSupplier.value as Class<*>?)
                    ?.getMethod("getInstance")?.invoke(null)
            }

            7 -> {
                (WindowInspector.viewsSupplier.value as Class<*>?)?.getDeclaredField(
                    "mViews"
                )
            }
            2 -> "Unable to add onDrawListener onto viewTreeObserver"
            else -> "SR WindowInspector failed to retrieve the decor views"
        }
    }

    companion object {
        val NO_OP_PRIMARY = WindowInspectorLookup(0)
        val NO_OP_SECONDARY = WindowInspectorLookup(1)
        val ADD_DRAW_LISTENER = WindowInspectorLookup(2)
        val REMOVE_DRAW_LISTENER = WindowInspectorLookup(3)
        val NAVIGATION_BAR_IDS = WindowInspectorLookup(4)
        val WINDOW_MANAGER_GLOBAL = WindowInspectorLookup(5)
        val GET_INSTANCE_METHOD = WindowInspectorLookup(6)
        val DECOR_VIEWS_FIELD = WindowInspectorLookup(7)
        val DEFAULT_FAILURE = WindowInspectorLookup(8)
    }

}
