/*
 * Pairs an internal error code with its severity as a value type.
 */
package core.errors

import com.bitmovin.analytics.api.error.ErrorSeverity

data class InternalErrorInfo(val errorCode: Int, val errorSeverity: ErrorSeverity)
