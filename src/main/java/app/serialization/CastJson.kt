package app.serialization

import app.casting.caf.CafSourceOptions
import app.playback.config.SourceLiveConfig
import app.serialization2.CafSourceOptionsSerializer
import app.serialization2.SourceConfigSerializer
import app.serialization2.SourceItemSerializer
import app.serialization2.SourceLiveConfigSerializer
import app.serialization2.SourceNetworkConfigSerializer
import app.serialization2.VrConfigSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import media.subtitles.SubtitleTrack
import source.config.AnalyticsConfig
import source.config.SourceConfig
import vr.VrConfig

/**
 * The Json of the cast media info's custom data (app/cast/MediaInfoBuilder): the first commit's
 * Json of LambdaRouter branch 20 (the commented-out `lazyTen` in SerializersModuleKt.kt), with that
 * branch's contextual serializers, joined to the built classes as installSerializersModule joins
 * them (SourceItem = SubtitleTrack, SourceNetworkConfig = AnalyticsConfig), unknown keys ignored
 * and "jvmType" as the class discriminator. The branch's SourceItem subclass of SourceConfig and its
 * third flag (`c`) are left out: no built class stands for the first, nothing says which setting
 * the second is.
 */
@Suppress("UNCHECKED_CAST")
val castJson: Json = Json {
    serializersModule = SerializersModule {
        contextual(CafSourceOptions::class, CafSourceOptionsSerializer.INSTANCE as KSerializer<CafSourceOptions>)
        contextual(SourceConfig::class, SourceConfigSerializer)
        contextual(SubtitleTrack::class, SourceItemSerializer.INSTANCE as KSerializer<SubtitleTrack>)
        contextual(VrConfig::class, VrConfigSerializer)
        contextual(SourceLiveConfig::class, SourceLiveConfigSerializer)
        contextual(AnalyticsConfig::class, SourceNetworkConfigSerializer.INSTANCE as KSerializer<AnalyticsConfig>)
    }
    ignoreUnknownKeys = true
    classDiscriminator = "jvmType"
}
