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
import bi.E_2
import bi.ReferenceArraySerializer
import bi.StringSerializer
import bi.a0_2
import bi.d_2
import Ie.a
import source.config.AnalyticsConfig
import source.config.SourceAdaptationConfig
import source.config.SourceOptions
import ug.Function0
import vr.VrConfig
import Xh.ContextualSerializer
import Xh.PolymorphicSerializer
import Xh.SealedClassSerializer

// Builds one of several serializers, chosen by index.
internal class SerializerFactory(val index: Int) : Function0<Any>
{
    override fun invoke(): Any
    {
        // The index is the only key, so renumbering a branch changes what every caller holding
        // that index receives. Indexes 2, 3 and 12 give serializers built alike, as do 20 and 25,
        // and 21 and 26.
        return when (index)
        {
            // Only index 7 passes a non-null second argument. Every other contextual case passes
            // null and no type arguments.
            0 -> ContextualSerializer(ThumbnailTrack::class, null, arrayOf())
            1 -> ContextualSerializer(VrConfig::class, null, arrayOf())
            2 -> d_2(StringSerializer, 0)
            3 -> d_2(StringSerializer, 0)
            4 -> E_2(StringSerializer, StringSerializer, 1)
            5 -> ContextualSerializer(SourceLiveConfig::class, null, arrayOf())
            6 -> ContextualSerializer(AnalyticsConfig::class, null, arrayOf())
            7 -> ContextualSerializer(
                CmcdConfigSurrogate::class,
                a.E(CmcdConfigSurrogateSerializer),
                arrayOf(),
            )
            8 -> ContextualSerializer(SourceAdaptationConfig::class, null, arrayOf())
            9 -> ContextualSerializer(AdSystem::class, null, arrayOf())
            10 -> ReferenceArraySerializer(String::class, StringSerializer)
            11 -> d_2(ContextualSerializer(AdSystem::class, null, arrayOf()), 0)
            12 -> d_2(StringSerializer, 0)
            13 -> ContextualSerializer(Advertiser::class, null, arrayOf())
            14 -> ContextualSerializer(Creative::class, null, arrayOf())
            // The serial name string identifies this enum, so it must stay unchanged. The
            // constants come from values(), in declaration order.
            15 -> a0_2.createSimpleEnumSerializer("com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType", MediaFileDeliveryType.values())
            16 -> ContextualSerializer(AdPod::class, null, arrayOf())
            17 -> ContextualSerializer(AdSurvey::class, null, arrayOf())
            // The two class and serializer arrays are parallel: SourceConfig pairs with
            // OfflineSourceConfigSurrogateSerializer and SourceConfiguration with
            // SourceConfigSurrogateSerializer. Reordering one array without the other mismatches
            // them.
            18 -> SealedClassSerializer(
                "com.bitmovin.player.json.serializers.SourceConfigSurrogateBase",
                SourceConfigSurrogateBase::class,
                arrayOf(SourceConfig::class, SourceConfiguration::class),
                arrayOf(OfflineSourceConfigSurrogateSerializer, SourceConfigSurrogateSerializer),
                arrayOf(),
            )
            19 -> ContextualSerializer(Uri::class, null, arrayOf())
            20 -> ReferenceArraySerializer(
                AdTag::class,
                ContextualSerializer(AdTag::class, null, arrayOf()),
            )
            21 -> ContextualSerializer(AdTag::class, null, arrayOf())
            22 -> d_2(PolymorphicSerializer(Typed::class, arrayOf()), 0)
            23 -> ContextualSerializer(SourceOptions::class, null, arrayOf())
            24 -> ReferenceArraySerializer(
                PolymorphicItem::class,
                PolymorphicSerializer(PolymorphicItem::class, arrayOf()),
            )
            25 -> ReferenceArraySerializer(AdTag::class, ContextualSerializer(AdTag::class, null, arrayOf()))
            26 -> ContextualSerializer(AdTag::class, null, arrayOf())
            27 -> d_2(PolymorphicSerializer(Ad::class, arrayOf()), 0)
            // Every index not listed, including 29 and above and any negative value, ends here.
            28 -> AdClient.serializer()
            else -> d_2(AdItemPropertyUrlSerializer, 0)
        }
    }
}
