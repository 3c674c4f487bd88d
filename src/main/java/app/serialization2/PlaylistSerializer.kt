package app.serialization2

import app.drm2.BaseDrmConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer

/**
 * Serializer of the "drm" element of the source config surrogates. It hands the value to the
 * serializer that the serializers module registers for BaseDrmConfig.
 */
object PlaylistSerializer : KSerializer<BaseDrmConfig> by ContextualSerializer(BaseDrmConfig::class)
