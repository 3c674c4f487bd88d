/*
 * Runs app startup from a content provider's onCreate. It starts InitializerStarter.start in a
 * GlobalScope coroutine and returns true without waiting for it. Every data operation (query,
 * insert, update, delete, getType) throws IllegalStateException through Kotlin's error().
 */
package com.velnemex.farkit.startup

import app.provider.InitializerStarter
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.util.Log
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Content provider that launches the app initialization when it is created.
 * All data operations are rejected.
 */
class InitializationProvider : ContentProvider() {
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        error("Not allowed.")

    override fun getType(uri: Uri): String? =
        error("Not allowed.")

    override fun insert(uri: Uri, values: ContentValues?): Uri? =
        error("Not allowed.")

    @OptIn(DelicateCoroutinesApi::class)
    override fun onCreate(): Boolean {
        Log.d("InitializationProvider", "onCreate()", null)

        // A missing context fails creation with StartupException before any startup work is
        // launched.
        val context = context ?: throw StartupException("Context cannot be null")

        // The launch is fire-and-forget, so onCreate returns while startup may still be running,
        // and nothing here observes its result or failure.
        GlobalScope.launch { InitializerStarter.start(context) }

        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? =
        error("Not allowed.")

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int =
        error("Not allowed.")
}
