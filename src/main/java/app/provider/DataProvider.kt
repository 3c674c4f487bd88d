/*
 * Supplies a list of items and asynchronously creates a value from a Context.
 */
package app.provider

import android.content.Context

interface DataProvider {
    fun getItems(): List<Any>

    suspend fun create(context: Context): Any?
}
