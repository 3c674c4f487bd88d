package services

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/** The app component's entry point of type [type], read from the application of [context]. */
fun <T : Any> getAppService(context: Context, type: Class<T>): T =
    EntryPointAccessors.fromApplication(context, type)
