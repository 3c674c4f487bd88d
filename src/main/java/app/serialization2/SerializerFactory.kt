/*
 * Maps an integer index to a serializer that is built when invoke runs. Most slots wrap contextual
 * lookups, lists, arrays or maps. A few bind concrete serializers for an enum, a sealed hierarchy
 * and AdClient. Several indices build equal serializers.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization2

import android.net.Uri
import ads.model.Ad
import ads.model.AdClient
import ads.model.AdTag
import ads.vast.AdPod
import ads.vast.AdSurvey
import ads.vast.AdSystem
import ads.vast.Advertiser
import ads.vast.Creative
import ads.vast.MediaFileDeliveryType
import app.items.PolymorphicItem
import app.playback.config.SourceLiveConfig
import app.thumbnail2.ThumbnailTrack
import app.typed.Typed
import source.config.AnalyticsConfig
import source.config.SourceAdaptationConfig
import source.config.SourceOptions
import kotlin.jvm.functions.Function0
import vr.VrConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.createSimpleEnumSerializer

// Builds one of several serializers, chosen by index.
internal class SerializerFactory(val index: Int) : Function0<Any>
{
    /**
     * Returns Any, so a caller must cast the result to the KSerializer type that matches its
     * index.
     */
    override fun invoke(): Any
    {
        return when (index)
        {
            // A ContextualSerializer with a null fallback looks the class up in the format's
            // SerializersModule when it is used, and it fails if nothing is registered there.
            0 -> ContextualSerializer(ThumbnailTrack::class, null, arrayOf())
            1 -> ContextualSerializer(VrConfig::class, null, arrayOf())
            // Indices 2, 3 and 12 all build the same list-of-strings serializer.
            2 -> ListSerializer(String.serializer())
            3 -> ListSerializer(String.serializer())
            4 -> MapSerializer(String.serializer(), String.serializer())
            5 -> ContextualSerializer(SourceLiveConfig::class, null, arrayOf())
            6 -> ContextualSerializer(AnalyticsConfig::class, null, arrayOf())
            // Here the fallback is the nullable CmcdConfigSurrogateSerializer, cast to a non-null
            // type. It is used when the module registers nothing for the class.
            7 -> ContextualSerializer(
                CmcdConfigSurrogate::class,
                CmcdConfigSurrogateSerializer.nullable as KSerializer<CmcdConfigSurrogate>,
                arrayOf(),
            )
            8 -> ContextualSerializer(SourceAdaptationConfig::class, null, arrayOf())
            9 -> ContextualSerializer(AdSystem::class, null, arrayOf())
            10 -> ArraySerializer(String::class, String.serializer())
            11 -> ListSerializer(ContextualSerializer(AdSystem::class, null, arrayOf()))
            12 -> ListSerializer(String.serializer())
            13 -> ContextualSerializer(Advertiser::class, null, arrayOf())
            14 -> ContextualSerializer(Creative::class, null, arrayOf())
            // Builds an enum serializer from the serial name and MediaFileDeliveryType.values(),
            // so the declaration order fixes each entry's element index.
            15 -> createSimpleEnumSerializer("com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType", MediaFileDeliveryType.values())
            16 -> ContextualSerializer(AdPod::class, null, arrayOf())
            17 -> ContextualSerializer(AdSurvey::class, null, arrayOf())
            // The subclass array and the serializer array pair by position: SourceConfig goes with
            // OfflineSourceConfigSurrogateSerializer and SourceConfiguration with
            // SourceConfigSurrogateSerializer. Both arrays must keep the same length and order.
            18 -> SealedClassSerializer(
                "com.bitmovin.player.json.serializers.SourceConfigSurrogateBase",
                MediaMetadata2::class,
                arrayOf(SourceConfig::class, SourceConfiguration::class),
                arrayOf(OfflineSourceConfigSurrogateSerializer, SourceConfigSurrogateSerializer),
            )
            19 -> ContextualSerializer(Uri::class, null, arrayOf())
            20 -> ArraySerializer(
                AdTag::class,
                ContextualSerializer(AdTag::class, null, arrayOf()),
            )
            21 -> ContextualSerializer(AdTag::class, null, arrayOf())
            // Each Typed subclass must be registered in the module, and JSON writes a type
            // discriminator with each element.
            22 -> ListSerializer(PolymorphicSerializer(Typed::class))
            23 -> ContextualSerializer(SourceOptions::class, null, arrayOf())
            24 -> ArraySerializer(
                PolymorphicItem::class,
                PolymorphicSerializer(PolymorphicItem::class),
            )
            // Builds the same serializer as index 20; indices 21 and 26 also match each other.
            25 -> ArraySerializer(AdTag::class, ContextualSerializer(AdTag::class, null, arrayOf()))
            26 -> ContextualSerializer(AdTag::class, null, arrayOf())
            27 -> ListSerializer(PolymorphicSerializer(Ad::class))
            // Any index not listed, negatives included, falls to the else branch and gets the list
            // serializer built there.
            28 -> AdClient.serializer()
            else -> ListSerializer(AdItemPropertyUrlSerializer.INSTANCE)
        }
    }
}
