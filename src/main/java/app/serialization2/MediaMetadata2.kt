/*
 * Holds four optional text fields and an extras container for subclasses, and can be built two
 * ways: from a raw value routed by source item type plus optional poster and start-offset
 * settings, or from a presence bitmask with serial values. The static writer emits only fields
 * that differ from their defaults, so fields it leaves out come back as null or a new container
 * through the bitmask constructor. Its serializer is polymorphic, so the concrete subclass decides
 * the layout.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.descriptors.SerialDescriptor
import source.config.SourceItem
import source.config.SourceOptions

@Serializable
abstract class MediaMetadata2 {

    var title: String? = null

    var subtitle: String? = null

    var description: String? = null

    var url: String? = null

    val extras: SourceOptionsContainer

    constructor(
        jsonValue: String,
        sourceItem: SourceItem?,
        storageKey: String?,
        poster: Boolean,
        sourceOptions: SourceOptions?
    ) {
        extras = SourceOptionsContainer()
        // A non-null item puts jsonValue into one field: Dash to title, Hls to subtitle, Smooth to
        // description, Progressive to url. A null item leaves all four null.
        when (sourceItem) {
            SourceItem.Dash -> title = jsonValue
            SourceItem.Hls -> subtitle = jsonValue
            SourceItem.Smooth -> description = jsonValue
            SourceItem.Progressive -> url = jsonValue
            null -> {}
        }
        // Only the presence of storageKey matters here, and its text is not kept. Without it,
        // persistentPoster keeps the container's own default.
        if (storageKey != null) {
            extras.persistentPoster = poster
        }
        if (sourceOptions != null) {
            extras.startOffset = sourceOptions.startOffset
            extras.startOffsetTimelineReference = sourceOptions.startOffsetTimelineReference
        }
    }

    // kotlinx-style constructor for deserialization
    constructor(
        seen: Int,
        serialTitle: String?,
        serialSubtitle: String?,
        serialDescription: String?,
        serialUrl: String?,
        serialExtras: SourceOptionsContainer?
    ) {
        // Bits 1, 2, 4, 8 and 16 mark title, subtitle, description, url and extras. For example,
        // seen = 5 keeps serialTitle and serialDescription, nulls the other strings and creates a
        // new container.
        title = if (seen and 1 == 0) null else serialTitle
        subtitle = if (seen and 2 == 0) null else serialSubtitle
        description = if (seen and 4 == 0) null else serialDescription
        url = if (seen and 8 == 0) null else serialUrl
        // A set extras bit requires a non-null serialExtras, or the !! throws.
        extras = if (seen and 16 == 0) SourceOptionsContainer() else serialExtras!!
    }

    companion object {
        /**
         * PUBLICATION mode lets racing threads each build a serializer, but only one instance is
         * published.
         */
        val kSerializer by lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(MediaMetadata2::class) }

        @JvmStatic
        fun writeSelf(self: MediaMetadata2, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            val i0 = self.title
            if (i0 != null) output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), i0)
            val i1 = self.subtitle
            if (i1 != null) output.encodeNullableSerializableElement(serialDesc, 1, String.serializer(), i1)
            val i2 = self.description
            if (i2 != null) output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), i2)
            val i3 = self.url
            if (i3 != null) output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), i3)
            val defaultExtras = SourceOptionsContainer()
            val i4 = self.extras
            // Extras are compared by equals against a fresh container, so an unchanged container
            // is left out of the output.
            if (i4 != defaultExtras) output.encodeSerializableElement(serialDesc, 4, SourceOptionsContainerSerializer.INSTANCE, i4)
        }
    }
}
