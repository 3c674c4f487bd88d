/*
 * Source event reporting a warning code and a required message, with optional deficiency data.
 */
package app.playback.events

import app.error.DeficiencyData
import app.warnings.SourceWarningCode

data class Warning(
    val code: SourceWarningCode,
    val message: String,
    val deficiencyData: DeficiencyData?
) : SourceEvent()
