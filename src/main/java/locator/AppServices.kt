package locator

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

/** The entry point [type] of the application's component. */
fun <T : Any> Context.getAppService(type: Class<T>): T = EntryPointAccessors.fromApplication(this, type)
