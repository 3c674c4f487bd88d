/*
 * A data provider that has no items and does nothing on create.
 */
package com.velnemex.ethanol.common.initializer

import android.content.Context
import app.provider.DataProvider

class SentryInitializer : DataProvider {
    override fun getItems(): List<Any> = emptyList()

    override suspend fun create(context: Context) {
    }
}
