/*
 * Holds one frame as a source info value plus an optional group offset.
 */
package app.compose.debug

import app.vast.parser.VastParserUtils

data class ComposeStackTraceFrame(
    val sourceInfo: VastParserUtils,
    val groupOffset: Int?
) {
    override fun toString(): String =
        "ComposeStackTraceFrame(sourceInfo=$sourceInfo, groupOffset=$groupOffset)"
}
