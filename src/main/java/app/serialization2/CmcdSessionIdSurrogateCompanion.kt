@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.SealedClassSerializer

object CmcdSessionIdSurrogateCompanion {
    fun serializer(): KSerializer<AdState> {
        // The two arrays pair by position: Custom uses its own serializer, GenerateMode is the
        // "generate" object and NoneAdState is the "none" object. Reorder both arrays together.
        return SealedClassSerializer("com.bitmovin.player.json.serializers.CmcdSessionIdSurrogate", AdState::class, arrayOf(Custom::class, GenerateMode::class, NoneAdState::class), arrayOf<KSerializer<out AdState>>(Custom.serializer(), ObjectSerializer("generate", GenerateMode), ObjectSerializer("none", NoneAdState.INSTANCE)))
    }

}
