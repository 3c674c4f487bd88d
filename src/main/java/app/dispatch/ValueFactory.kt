/*
 * A zero-argument factory whose kind picks one value to produce on each invoke. Nothing is cached,
 * so branches that call a constructor return a new object every time. Branches yield scroll
 * states, serializers, key lookup maps, a JSON parser, a version string and a regex. A few only
 * read a lazily held value and return a fixed true, false or null. Kind 7 always throws an
 * IllegalStateException, and kind 23 ends the process.
 */
package app.dispatch

import ads.model.AdClient
import buildinfo.PlayerBuild
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import config.Settings
import core.PlayerCore
import devices.DeviceClass
import errors.ErrorSeverity
import app.model.UrlMatcher
import grid.GridScrollState
import list.ListScrollState
import models.SerializedModel
import overlay.OverlayLocals
import prefs.Preferences
import serial.CollectionSerializer
import serial.PluginExceptions
import serial.TextSerializer
import serializers.ClassSerializer
import serializers.ValueSerializer
import surfaces.SurfaceLocals
import types.KeyedCategory
import types.KeyedFormat
import types.KeyedKind
import types.KeyedLevel
import types.KeyedMode
import types.KeyedStatus
import ui.UiDefaults
import units.PackedOffset
import viewmodels.RegisteredModel
import java.util.Timer

class ValueFactory(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // read for its side effect only
            DragDetection.threshold
            true
        }
        1 -> androidx.lifecycle.g0_2()
        2 -> UrlMatcher(4).apply { this.addInitializer(RegisteredModel::class, BandwidthMeterType(3)) }.buildInitializers()
        3 -> Timer()
        4 -> ListScrollState(0, 0)
        // The four serial names are paired by position with AdClient.values(), and every entry has
        // null annotations.
        5 -> PluginExceptions.annotatedEnumSerializer(
            "com.bitmovin.player.api.advertising.AdSourceType",
            AdClient.values(),
            arrayOf("bitmovin", "ima", "unknown", "progressive"),
            arrayOf<Array<Annotation>?>(null, null, null, null)
        )
        6 -> GridScrollState(0, 0)
        7 -> error("CompositionLocal LocalSavedStateRegistryOwner not present")
        // Looks up the version in three steps: VERSION_NAME from the build config class loaded
        // with the PlayerCore class loader, then the static field a of PlayerBuild, then the
        // literal unknown. A missing class or field, a wrong type or a null value moves on to the
        // next step.
        8 -> runCatching {
            Class.forName("com.bitmovin.player.internal.BuildConfig", true, PlayerCore::class.java.classLoader)
                .getField("VERSION_NAME").get(null) as String?
        }.getOrNull()
            ?: runCatching { PlayerBuild::class.java.getField("a").get(null) as String? }.getOrNull()
            ?: "unknown"
        // Matches a run of digits together with everything after it, captured as group 1.
        9 -> Regex("([0-9]+.*)")
        // Uses the reflection-based Kotlin adapter factory, so Kotlin classes can be parsed
        // without generated adapters.
        10 -> Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        11 -> UiDefaults()
        12 -> {
            // read for its side effect only
            Settings.lazyValue
            false
        }
        13 -> {
            // read for its side effect only
            OverlayLocals.current
            null
        }
        14 -> PackedOffset(0L)
        15 -> PackedOffset(0L)
        16 -> {
            // read for its side effect only
            Preferences.lazyValue
            false
        }
        // Each of these maps an entry's key to the entry itself; if two entries share a key,
        // associateBy keeps the later one.
        17 -> KeyedKind.entries.associateBy { it.key }
        18 -> KeyedMode.values().associateBy { it.key }
        19 -> KeyedLevel.entries.associateBy { it.key }
        20 -> KeyedFormat.entries.associateBy { it.key }
        21 -> KeyedStatus.entries.associateBy { it.key }
        22 -> KeyedCategory.entries.associateBy { it.key }
        23 -> {
            // exit never returns normally; Unit only gives the branch a value.
            Runtime.getRuntime().exit(0)
            Unit
        }
        24 -> {
            // read for its side effect only
            SurfaceLocals.current
            null
        }
        25 -> ClassSerializer(SerializedModel::class, null, emptyArray<ValueSerializer>())
        26 -> PluginExceptions.enumSerializer("com.bitmovin.analytics.api.error.ErrorSeverity", ErrorSeverity.values())
        27 -> PluginExceptions.enumSerializer("com.bitmovin.analytics.dtos.DeviceClass", DeviceClass.values())
        28 -> PluginExceptions.enumSerializer("com.bitmovin.analytics.api.error.ErrorSeverity", ErrorSeverity.values())
        else -> CollectionSerializer(TextSerializer.instance, 0)
    }
}
