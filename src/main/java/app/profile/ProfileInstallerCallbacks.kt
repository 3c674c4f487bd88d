/*
 * Gathers many interface implementations into one class, where the kind field chooses what create
 * returns and most other overrides do nothing or return fixed values. The companion holds static
 * helpers. createCodec opens a named MediaCodec inside a trace section, and toErrorResult turns an
 * error event into an ErrorResult with Gson-serialized details. The dispatch, release, log and
 * trace helpers fan each call out to every entry in Registry.instances. onResultReceived turns
 * install result codes into their names and logs them, at error level for three failure codes.
 * encode and provideSummary are the other members that produce real output.
 */
package app.profile

import android.content.Context
import android.media.MediaCodec
import android.os.Trace
import android.text.TextUtils
import android.util.Log

import androidx.preference.EditTextPreference
import androidx.preference.Preference

import com.google.gson.Gson

import java.io.File
import java.io.IOException
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays

import barcode.CodeFormat
import barcode.CodeWriter
import batch.BatchWriter
import codec.CodecConfiguration
import config.ConfigListener
import consent.ConsentStatus
import core.SdkCore
import diagnostics.DiagnosticsCallback
import errors.ErrorUtils
import eventdata.ErrorData
import events.ErrorEvent
import extractor.DiscardingTrack
import extractor.HttpRequestType
import extractor.OutputFactory
import extractor.SeekInfo
import extractor.TrackSink
import factory.DefaultInstance
import feature.FeatureHandler
import hashing.DigestFunction
import install.InstallCallback
import matrix.BitGrid
import media.CodecInfo
import observer.ChangeObserver
import plugin.PluginEvent
import plugin.SdkPlugin
import qrcode.OmniQrCode
import registry.Registry
import report.ChildState
import report.ErrorDetails
import report.ErrorResult
import reporting.ResultCallback
import settings.Settings
import startup.StartupHook
import storage.FileProvider
import summary.SummarySource

/**
 * kind is fixed at construction and is read only by create.
 */
class ProfileInstallerCallbacks(@JvmField val kind: Int) :
    SdkPlugin, ConfigListener, InstallCallback, DiagnosticsCallback, FileProvider, StartupHook, FeatureHandler,
    SummarySource, OutputFactory, TrackSink,
    CodeWriter {

    companion object {
        /**
         * These are result codes 1 to 8, 10 and 11, which onResultReceived matches to names
         * spelled the same way.
         */
        private const val RESULT_INSTALL_SUCCESS: Int = 1
        private const val RESULT_ALREADY_INSTALLED: Int = 2
        private const val RESULT_UNSUPPORTED_ART_VERSION: Int = 3
        private const val RESULT_NOT_WRITABLE: Int = 4
        private const val RESULT_DESIRED_FORMAT_UNSUPPORTED: Int = 5
        private const val RESULT_BASELINE_PROFILE_NOT_FOUND: Int = 6
        private const val RESULT_IO_EXCEPTION: Int = 7
        private const val RESULT_PARSE_EXCEPTION: Int = 8
        private const val RESULT_INSTALL_SKIP_FILE_SUCCESS: Int = 10
        private const val RESULT_DELETE_SKIP_FILE_SUCCESS: Int = 11

        @JvmField
        var instance: ProfileInstallerCallbacks? = null

        @Volatile
        @JvmField
        var sharedInstance: ProfileInstallerCallbacks? = null

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(v: CodecConfiguration): MediaCodec {
            // v.kind must be a CodecInfo; any other kind throws ClassCastException before the
            // trace section opens.
            val name = (v.kind as CodecInfo).name
            // The trace section is named after the codec, so each codec's creation time shows
            // separately in a system trace.
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }

        /**
         * Builds an error result from the event, serializing the throwable and its cause when present.
         */
        @JvmStatic
        fun toErrorResult(errorEvent: ErrorEvent): ErrorResult {
            // errorEvent must be an ErrorData. Its data is treated as a Throwable when it is one,
            // and is otherwise serialized as a plain payload.
            val event = errorEvent as ErrorData
            val e: Throwable? = event.data as? Throwable
            var body: ChildState? = null
            val details = if (e != null) {
                val cause: Throwable? = e.cause
                // The cause is nested as a JSON string, not an object. If Gson fails, prevDetails
                // stays null and the outer details are still built.
                var prevDetails: String? = null
                // Only the direct cause is recorded; deeper causes in the chain are not followed.
                if (cause != null) {
                    val causeDetails = ErrorDetails(
                        (cause.message ?: cause.toString()), ErrorUtils.stackTraceOf(cause), null
                    )
                    try {
                        prevDetails = Gson().toJson(causeDetails)
                    } catch (ignored: Exception) {
                    }
                }
                // When a throwable has no message, its toString is used instead, so the text is
                // never null.
                val msg = ErrorDetails(
                    (e.message ?: e.toString()), ErrorUtils.stackTraceOf(e), prevDetails
                )
                // body repeats the throwable's message and stack trace without the cause; for
                // non-throwable payloads it stays null.
                body = ChildState((e.message ?: e.toString()), ErrorUtils.stackTraceOf(e))
                msg
            } else {
                val payload = event.data
                // A null payload and a payload that Gson cannot serialize both give null JSON.
                val json: String? = if (payload != null) {
                    try {
                        Gson().toJson(payload)
                    } catch (ignored: Exception) {
                        null
                    }
                } else {
                    null
                }
                ErrorDetails(json, 3)
            }

            return ErrorResult(event.category().value, event.timestamp(), details, body, 16)
        }

        // Forwards a copy of the arguments once for every registered instance.
        @JvmStatic
        fun dispatchToAll(vararg args: Any?) {
            // The copies are shallow: each receiver gets its own array, so changing a slot does
            // not affect the next receiver, but the objects inside are shared.
            Registry.instances.forEach {
                val copy = Arrays.copyOf(args, args.size)
                it.dispatchToAll(*copy)
            }
        }

        @JvmStatic
        fun releaseAll() {
            Registry.instances.forEach {
                it.releaseAll()
            }
        }

        @JvmStatic
        fun logAll(vararg args: Any?) {
            // logAll and traceAll follow the same per-instance copy rule as dispatchToAll.
            Registry.instances.forEach {
                val copy = Arrays.copyOf(args, args.size)
                it.logAll(*copy)
            }
        }

        @JvmStatic
        fun traceAll(vararg args: Any?) {
            Registry.instances.forEach {
                val copy = Arrays.copyOf(args, args.size)
                it.traceAll(*copy)
            }
        }
    }

    /**
     * Code 7 maps to 6, and every other input maps to 3; for example, mapResultCode(7) = 6 and
     * mapResultCode(8) = 3.
     */
    fun mapResultCode(i: Int): Int {
        return if (i == 7) {
            6
        } else 3
    }

    override fun create(): Any {
        // kind 20 gives a DefaultInstance; every other kind gives a new SHA-256 DigestFunction on
        // each call.
        return when (kind) {
            20 -> DefaultInstance()
            else -> try {
                DigestFunction(MessageDigest.getInstance("SHA-256"))
            } catch (noSuchAlgorithmException: NoSuchAlgorithmException) {
                throw RuntimeException(noSuchAlgorithmException)
            }
        }
    }

    /**
     * The directory and file lookups in this class all return null.
     */
    override fun getRootDirectory(): File? {
        return null
    }

    override fun resolveFile(file: File): File? {
        return null
    }

    /**
     * clear, the settings hooks, onSeekInfo, endTracks and the initialize hooks all do nothing.
     */
    override fun clear() {
    }

    override val version: String
        get() = ""

    override fun onSettingsApplied(settings: Settings) {
    }

    override fun onSeekInfo(seekInfo: SeekInfo) {
    }

    /**
     * Every track id and type gets a fresh DiscardingTrack.
     */
    override fun track(id: Int, type: Int): HttpRequestType {
        return DiscardingTrack()
    }

    override fun onProfileCompressed() {
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }

    override fun endTracks() {

    }

    /**
     * Consent is always reported as GRANTED.
     */
    override fun currentConsent(): ConsentStatus {
        return ConsentStatus.GRANTED
    }

    override fun getCacheDirectory(): File? {
        return null
    }

    override fun onInitialize(sdkCore: SdkCore, context: Context) {
    }

    override fun initialize(context: Context) {
    }

    override fun onResultReceived(i: Int, obj: Serializable?) {
        // Codes outside the listed constants still reach the logging step below, but with no name
        // text.
        val name = when (i) {
            RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // IO, parse and profile-not-found results log at error level with obj as the throwable, so
        // for these codes obj must be null or a Throwable or the cast throws. All other codes log
        // at debug level and ignore obj.
        when (i) {
            RESULT_IO_EXCEPTION, RESULT_PARSE_EXCEPTION, RESULT_BASELINE_PROFILE_NOT_FOUND ->
                Log.e("ProfileInstaller", name, obj as Throwable?)

            else ->
                Log.d("ProfileInstaller", name)
        }
    }

    override fun encode(contents: String, format: CodeFormat, width: Int, height: Int, hints: Map<*, *>?): BitGrid {
        // The requested format and hints are ignored: contents are always encoded as a QR code by
        // a new OmniQrCode(6), using only width and height.
        return OmniQrCode(6).encode(contents, CodeFormat.QR_CODE, width, height, null)
    }

    override fun onSettingsChanged(settings: Settings) {
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        // The preference must be an EditTextPreference. When its text is null or empty, the
        // summary shows the string resource instead of the value.
        val editTextPreference = preference as EditTextPreference
        return if (TextUtils.isEmpty(editTextPreference.text)) editTextPreference.context.getString(
            2132017795
        ) else editTextPreference.text
    }

    override fun onStop() {
    }

    override fun addObserver(text: String, observer: ChangeObserver) {
    }

    /**
     * Timestamps pass through unchanged, and pendingCount always reports 0.
     */
    override fun convertTime(timestamp: Long): Long {
        return timestamp
    }

    override fun pendingCount(): Int {
        return 0
    }

    override fun deleteFile(fileName: String) {
    }

    override fun onEvent(s: String, event: PluginEvent, writer: BatchWriter) {
    }

    override fun report(s: String, o: Any?, callback: ResultCallback) {
    }
}
