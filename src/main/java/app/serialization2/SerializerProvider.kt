/*
 * Supplies serializers and a few other values on demand, choosing among them by the integer id
 * fixed at construction. Because the class implements Function0, an instance can be used wherever
 * a () -> Any? is expected, and most branches construct a new object on each call. The caller has
 * to know which id gives which type and cast the Any? result itself. The file-wide suppression of
 * visibility errors lets it reach library-internal members such as ObjectSerializer and
 * createSimpleEnumSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import ads.model.Ad
import ads.model.AdClient
import ads.model.AdTagUrlHolder
import ads.model.ImaUiElement
import app.banner.ClassSerializerBuilder
import app.playback.config.SourceLiveConfig
import app.support.BuilderCallback
import app.thumbnail2.ThumbnailTrack
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import media.model.MediaTrackRole
import source.config.AnalyticsConfig
import source.config.SourceAdaptationConfig
import source.config.SourceConfig
import vr.VrConfig
import kotlin.jvm.functions.Function0

// Lazily supplies serializers and related values, selected by id.
internal class SerializerProvider(
    private val id: Int,
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? =
        when (id) {
            // A ContextualSerializer with a null fallback, as here, can resolve only a type that
            // the format's serializers module registers.
            0 -> bi.d_2(ContextualSerializer(MediaTrackRole::class, null, emptyArray()), 0)
            1 -> ArraySerializer(String::class, String.serializer())
            2 -> ArraySerializer(ConfigKey::class, PolymorphicSerializer(ConfigKey::class, emptyArray()))
            // The nullable polymorphic fallback is cast to the non-null type, which the
            // suppression on invoke permits.
            3 ->
                ContextualSerializer(
                    AdTagUrlHolder::class,
                    PolymorphicSerializer(AdTagUrlHolder::class, emptyArray()).nullable as KSerializer<AdTagUrlHolder>,
                    emptyArray(),
                )
            4 -> CmcdSessionIdSurrogate.serializer()
            5 -> bi.d_2(String.serializer(), 2)
            6 -> bi.d_2(ContextualSerializer(SubtitleTrack::class, null, emptyArray()), 0)
            7 -> ContextualSerializer(ThumbnailTrack::class, null, emptyArray())
            8 -> ContextualSerializer(VrConfig::class, null, emptyArray())
            // Ids 9 and 10 produce the same expression, as do ids 0 and 24.
            9 -> bi.d_2(String.serializer(), 0)
            10 -> bi.d_2(String.serializer(), 0)
            11 -> bi.E_2(String.serializer(), String.serializer(), 1)
            12 -> ContextualSerializer(SourceLiveConfig::class, null, emptyArray())
            13 -> ContextualSerializer(AnalyticsConfig::class, null, emptyArray())
            14 ->
                ContextualSerializer(
                    CmcdConfigSurrogate::class,
                    CmcdConfigSurrogate.serializer().nullable as KSerializer<CmcdConfigSurrogate>,
                    emptyArray(),
                )
            15 -> ContextualSerializer(SourceAdaptationConfig::class, null, emptyArray())
            // Ids 16 and 17 serialize the objects GenerateMode and NoneAdState under the serial
            // names "generate" and "none", with no fields.
            16 -> ObjectSerializer("generate", GenerateMode, emptyArray<Annotation>())
            17 -> ObjectSerializer("none", NoneAdState, emptyArray<Annotation>())
            18 ->
                bi.d_2(
                    ContextualSerializer(
                        Ad::class,
                        PolymorphicSerializer(Ad::class, emptyArray()),
                        emptyArray(),
                    ),
                    0,
                )
            19 -> ContextualSerializer(SourceConfig::class, null, emptyArray())
            20 -> bi.d_2(HttpHeaderSerializer, 0)
            // The enum serializer takes its constants from ImaUiElement.values(), so it uses their
            // declared order.
            21 ->
                bi.d_2(
                    createSimpleEnumSerializer(
                        "com.bitmovin.player.api.advertising.ima.ImaUiElement",
                        ImaUiElement.values(),
                    ),
                    0,
                )
            22 -> bi.d_2(ClearKeyConfigEntrySerializer, 0)
            23 -> AdClient.serializer()
            24 -> bi.d_2(ContextualSerializer(MediaTrackRole::class, null, emptyArray()), 0)
            25 -> {
                // Unlike the other branches, this one has a side effect: prepare is called on the
                // builder before it is returned.
                val builder = ClassSerializerBuilder(BuilderCallback(3))
                builder.prepare()
                builder
            }
            // Id 26 returns Unit, and any other id, negatives included, returns null instead of
            // throwing.
            26 -> Unit
            else -> null
        }
}
