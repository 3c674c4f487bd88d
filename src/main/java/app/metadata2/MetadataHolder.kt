/*
 * Pairs a parsed Metadata with its type string in one data value with value equality.
 */
package app.metadata2

import app.typed.Metadata

internal data class MetadataHolder(
    val metadata: Metadata,
    val type: String,
)
