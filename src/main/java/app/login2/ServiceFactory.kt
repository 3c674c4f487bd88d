/*
 * Returns one value per integer mode on invoke. Many modes give kotlinx.serialization serializers;
 * others give a Compose saveable state holder, a counter, constants or an environment string, and
 * modes 5 and 18 throw an IllegalStateException. Serializers and holders are rebuilt on every
 * call. The file-level suppressions permit the internal SaveableStateHolderImpl and the unchecked
 * cast in mode 25.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.login2

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import ads.model.Ad
import app.ads.model.SessionEvent
import app.ads.model.SessionEventSerializer
import app.ads.model.SubtitleTrack
import app.casting.caf.CafSourceOptions
import app.casting.caf.CafSourceOptionsSerializer
import app.core.ServiceRegistry
import app.drm3.DrmConfig
import app.input.CyclicCounter
import app.media.bundle.LambdaRouter
import app.model.EventPayload
import app.model.ListEntry
import app.util5.DatadogConfigSnapshot
import com.bitmovin.player.api.vr.VrContentType
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

// Each mode yields a different lazily created value.
class ServiceFactory(
    private val mode: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Modes outside 0 to 28, negatives included, fall through to the contextual ListEntry list
        // serializer at the end.
        return when (mode) {
            0 -> Unit
            1 -> ListSerializer(SessionEventSerializer)
            2 -> CyclicCounter(0)
            // Enum constants are paired with the serial names by position, so each constant's
            // encoded string depends on VrContentType's declaration order.
            3 -> createAnnotatedEnumSerializer(
                "com.bitmovin.player.api.vr.VrContentType",
                VrContentType.values(),
                arrayOf<String?>("none", "sbs", "single", "tab"),
                arrayOf<Array<Annotation>?>(null, null, null, null)
            )
            4 -> false
            5 -> throw IllegalStateException("CompositionLocal LocalRMCColorScheme not present")
            6 -> SaveableStateHolderImpl(LinkedHashMap())
            7 -> null
            8 -> DatadogConfigSnapshot()
            // Modes 9 to 12 differ only in the argument given to LambdaRouter before
            // ServiceRegistry.create.
            9 -> ServiceRegistry.create(LambdaRouter(22))
            10 -> ServiceRegistry.create(LambdaRouter(20))
            11 -> ServiceRegistry.create(LambdaRouter(23))
            12 -> ServiceRegistry.create(LambdaRouter(21))
            13 -> null
            14 -> null
            15 -> null
            // Matches KEY=value pairs in a comma-separated list. Group 1 is a key of uppercase
            // letters, digits or hyphens. Group 2 is either a quoted value that may contain commas
            // or the text up to the next comma. For example, A=1,B="x,y" yields (A, 1) and (B,
            // "x,y").
            16 -> Regex("(?:^|,)((?:[A-Z\\-0-9]*))=((?:\"[^\"]*\"|[^,]*))")
            // Null Build values become unknown, giving Environment(sdk=…, platform=<release> (<sdk
            // int>), buildType=release, device=<device> (<model>)).
            17 -> "Environment(" +
                    "sdk=3.153.0" +
                    ", platform=${Build.VERSION.RELEASE ?: "unknown"} (${Build.VERSION.SDK_INT})" +
                    ", buildType=release" +
                    ", device=${Build.DEVICE ?: "unknown"} (${Build.MODEL ?: "unknown"}))"

            18 -> throw IllegalStateException("CompositionLocal ViewModelCollection not present")
            19 -> EventPayload.serializer()
            20 -> MapSerializer(String.serializer(), String.serializer())

            21 -> MapSerializer(String.serializer(), String.serializer())

            // ContextualSerializer looks up the DrmConfig serializer in the format's
            // SerializersModule at runtime; with a null fallback, encoding fails if the module
            // registers none.
            22 -> ContextualSerializer(
                DrmConfig::class,
                null,
                arrayOf()
            )

            23 -> ContextualSerializer(
                Bitmap::class,
                null,
                arrayOf()
            )

            // Unlike the null-fallback cases, an unregistered CafSourceOptions still encodes
            // through CafSourceOptionsSerializer.
            24 -> ContextualSerializer(
                CafSourceOptions::class,
                CafSourceOptionsSerializer,
                arrayOf()
            )

            // The fallback is the nullable polymorphic Ad serializer cast to a non-null type, so
            // without a contextual entry, encoding dispatches through Ad's registered polymorphic
            // subclasses.
            25 -> ContextualSerializer(
                Ad::class,
                PolymorphicSerializer(
                    Ad::class, arrayOf<Annotation>()
                ).nullable as KSerializer<Ad>,
                arrayOf()
            )

            26 -> ContextualSerializer(
                SubtitleTrack::class,
                null,
                arrayOf()
            )

            27 -> ListSerializer(
                ContextualSerializer(
                    SessionEvent::class,
                    PolymorphicSerializer(
                        SessionEvent::class,
                        arrayOf<Annotation>()
                    ),
                    arrayOf()
                )
            )

            28 -> MapSerializer(String.serializer(), String.serializer())

            else -> ListSerializer(
                ContextualSerializer(
                    ListEntry::class,
                    null,
                    arrayOf()
                )
            )
        }
    }
}
