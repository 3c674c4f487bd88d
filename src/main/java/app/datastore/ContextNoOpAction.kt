/*
 * Supplies a migration producer that ignores its context and always returns an empty list.
 */
package app.datastore

import android.content.Context

internal object ContextNoOpAction : (Context) -> List<Any?> {
    override fun invoke(context: Context): List<Any?> = emptyList()
}
