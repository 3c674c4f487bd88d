/*
 * Returns the root views of the app's windows. On Android Q and later it uses the public
 * WindowInspector API; before that it reads a field by reflection from a lazily resolved object.
 * Any failure yields an empty list.
 */
package app.perf

import android.view.View
import android.view.inspector.WindowInspector
import app.system.SdkVersionProvider
import app.logging4.LogSource as LogTarget
import app.logging4.Settings2
import java.lang.reflect.Field

object ViewHierarchyReader {
    /**
     * Each lazy value is computed once, on first access, and reused after that.
     */
    val viewsSupplier = lazy(WindowInspectorLookup.WINDOW_MANAGER_GLOBAL)
    val globalInstance = lazy(WindowInspectorLookup.GET_INSTANCE_METHOD)
    val viewsFieldSupplier = lazy(WindowInspectorLookup.DECOR_VIEWS_FIELD)

    fun getGlobalViews(m: ViewHierarchyReader, internalLogger: Settings2): List<View> {
        val versionProvider = SdkVersionProvider.DEFAULT
        return try {
            if (versionProvider.isAtLeastQ) {
                WindowInspector.getGlobalWindowViews()
            } else {
                collectViews(globalInstance.value, viewsFieldSupplier.value as Field?)
            }
        } catch (e: Throwable) {
            // Any Throwable, including reflection errors, is logged to telemetry and becomes an
            // empty list.
            internalLogger.logToTarget(5, LogTarget.TELEMETRY, WindowInspectorLookup.DEFAULT_FAILURE as () -> String, e, true, null)
            emptyList()
        }
    }

    @Throws(IllegalAccessException::class)
    fun collectViews(o: Any?, field: Field?): List<View> {
        if (o == null || field == null) return emptyList()
        field.isAccessible = true
        val o1 = field.get(o)
        // The field may hold a List or an Array. Elements that are not Views are dropped, and any
        // other type gives an empty list.
        return when (o1) {
            is List<*> -> o1.mapNotNull { it as? View }
            is Array<*> -> o1.asIterable().mapNotNull { it as? View }
            else -> emptyList()
        }
    }
}
