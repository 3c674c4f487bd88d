/*
 * Source event pairing parsed Metadata with a free-form type string.
 */
package app.playback.events

import app.typed.Metadata

data class MetadataParsed(val metadata: Metadata, val type: String) : SourceEvent()
