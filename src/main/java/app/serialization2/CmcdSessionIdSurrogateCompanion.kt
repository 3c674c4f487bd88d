package app.serialization2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.SealedClassSerializer

object CmcdSessionIdSurrogateCompanion {
    fun serializer(): KSerializer<CmcdSessionIdSurrogate> {
        // The two arrays pair by position: Custom uses CustomValueSerializer, GenerateMode is the
        // "generate" object and NoneAdState is the "none" object. Reorder both arrays together.
        return SealedClassSerializer("com.bitmovin.player.json.serializers.CmcdSessionIdSurrogate", CmcdSessionIdSurrogate::class, arrayOf(Custom::class, GenerateMode::class, NoneAdState::class), arrayOf<KSerializer<out CmcdSessionIdSurrogate>>(CustomValueSerializer, ObjectSerializer("generate", GenerateMode), ObjectSerializer("none", NoneAdState)))
    }

}
