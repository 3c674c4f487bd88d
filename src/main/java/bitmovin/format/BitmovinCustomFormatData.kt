/*
 * Data class holding one nullable associated-language string, with value-based equality.
 */
package bitmovin.format

data class BitmovinCustomFormatData(
    val associatedLanguage: String?,
)
