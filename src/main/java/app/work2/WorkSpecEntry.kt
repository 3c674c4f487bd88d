/*
 * Groups a work UUID with its HandlerBase spec and its set of tags.
 */
package app.work2

import app.core.HandlerBase
import java.util.UUID

class WorkSpecEntry(
    val id: UUID,
    val workSpec: HandlerBase,
    val tags: Set<String>,
)
