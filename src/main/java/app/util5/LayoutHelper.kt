/*
 * An abstract base whose subclasses supply layout values, margin edits and swipe, scroll and
 * dismiss decisions. The base itself keeps only the constructor's mode as kind, which decides what
 * toString returns. Its companion holds static helpers that share no state and work only from
 * their arguments: they read a PCR from a transport stream packet, build and follow navigation
 * routes, map subtitle cues to WebVTT settings, decode and rotate bitmaps, parse TLS and JSON
 * values, and format remaining playback time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util5

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.text.Layout
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.media3.common.C
import androidx.media3.common.ParserException
import androidx.media3.common.util.ParsableByteArray
import androidx.exifinterface.media.ExifInterface
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import com.velnemex.ethanol.tv.R
import com.google.common.base.Preconditions.checkArgument
import app.common.Tree
import app.cue.AlignmentType
import app.cue.Cue
import app.cue.LineType
import app.cue.SubtitleStyleType
import app.names.Name
import app.names.SourceRange
import app.nav.HostController
import app.style.Target
import app.ui.banner.BannerConfig
import app.vtt.CueSettings
import app.vtt.VttAlignment
import app.vtt.VttLineAlignment
import app.vtt.VttLineAnchor
import app.vtt.VttLineAuto
import app.vtt.VttLineNumber
import app.vtt.VttPositionAuto
import app.vtt.VttPositionValue
import app.vtt.VttWritingDirection
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import id.Route
import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.URLEncoder
import okhttp3.TlsVersion
import kotlin.math.max

abstract class LayoutHelper(mode: Int) {
    abstract val bottomInset: Int
    abstract val offset: Int
    abstract val priority: Int
    abstract val maxSize: Int
    abstract val minSize: Int
    abstract fun getScrollRange(coordinatorLayout: CoordinatorLayout?): Int
    abstract fun getMarginStart(params: ViewGroup.MarginLayoutParams?): Int
    abstract fun getMarginEnd(params: ViewGroup.MarginLayoutParams?): Int
    abstract fun setMarginOffset(params: ViewGroup.MarginLayoutParams?, offset: Int)
    abstract fun setMarginOffsets(
        params: ViewGroup.MarginLayoutParams?,
        leftOffset: Int,
        topOffset: Int
    )
    abstract fun isWithinBounds(x: Float, y: Float): Boolean
    abstract fun isSwipeable(child: View?, velocityX: Float): Boolean
    abstract fun getFraction(velocityY: Int): Float
    abstract fun canDismiss(velocityY: Float): Boolean
    abstract fun canScrollView(view: View?): Boolean
    abstract fun getViewEdge(view: View?): Int

    abstract fun description(): String
    /**
     * Holds the constructor's mode, assigned in the init block; toString only treats the value 1
     * specially, so MODE_NONE and every other value fall back to the default description.
     */
    val kind: Int
    override fun toString(): String {
        return when (kind) {
            1 -> description()
            else -> super.toString()
        }
    }

    companion object {
        /**
         * 获取多个long中的最大值
         */
        @JvmStatic
        fun maxOfLongs(vararg args: Long): Long {
            // An empty vararg fails here with IllegalArgumentException instead of an index error
            // on args[0]; for example (3, 9, 2) returns 9.
            checkArgument(args.size > 0)
            var max = args[0]
            for (i in 1 until args.size) {
                if (args[i] > max) {
                    max = args[i]
                }
            }
            return max
        }

        @JvmStatic
        fun readPcrFromPacket(
            dataBuffer: ParsableByteArray,
            startOfPacket: Int,
            pcrPid: Int
        ): Long {
            // Reading starts at the packet start; at least 5 bytes are needed for the 4-byte
            // header plus the adaptation field length byte.
            dataBuffer.setPosition(startOfPacket)
            if (dataBuffer.bytesLeft() < 5) {
                return C.TIME_UNSET
            }
            val tsPacketHeader = dataBuffer.readInt()
            // When the transport error bit is set, control skips to the final TIME_UNSET return.
            when ((tsPacketHeader and 0x800000 != 0)) {
                true -> {}
                else -> {
                    // The 13-bit PID sits in header bits 8 to 20; packets from any other PID yield
                    // no PCR.
                    return when (((tsPacketHeader and 0x1fff00) shr 8 != pcrPid)) {
                        true -> {
                            C.TIME_UNSET
                        }

                        else -> {
                            val adaptationFieldExists = tsPacketHeader and 0x20 != 0
                            if (!adaptationFieldExists) {
                                return C.TIME_UNSET
                            }
                            val adaptationFieldLength = dataBuffer.readUnsignedByte()
                            // Seven bytes are needed after the length byte: one flags byte and six
                            // PCR bytes.
                            if (adaptationFieldLength >= 7 && dataBuffer.bytesLeft() >= 7) {
                                val flags = dataBuffer.readUnsignedByte()
                                val pcrFlagSet = flags and 0x10 == 0x10
                                if (!pcrFlagSet) {
                                    return C.TIME_UNSET
                                }
                                val pcrBytes = ByteArray(6)
                                dataBuffer.readBytes(pcrBytes, 0, pcrBytes.size)
                                // Builds the 33-bit PCR base from the top of the six bytes and
                                // drops the extension; for example bytes 00 00 00 01 80 give (1
                                // shl 1) or (0x80 shr 7) = 3.
                                val pcrValue = ((pcrBytes[0].toLong() and 0xFF) shl 25) or
                                        ((pcrBytes[1].toLong() and 0xFF) shl 17) or
                                        ((pcrBytes[2].toLong() and 0xFF) shl 9) or
                                        ((pcrBytes[3].toLong() and 0xFF) shl 1) or
                                        ((pcrBytes[4].toLong() and 0xFF) shr 7)
                                return pcrValue
                            }
                            C.TIME_UNSET
                        }
                    }
                }
            }
            return C.TIME_UNSET
        }


        const val MODE_NONE = 0

        @JvmStatic
        fun longHash(value: Long): Int {
            // Folds the high 32 bits into the low ones before truncating, so both halves affect
            // the hash; for example 1L shl 32 gives 1 xor 0x1_0000_0001, which truncates to 1.
            return (value xor (value ushr 32)).toInt()
        }

        /**
         * Extracts the five bits of [value] starting at bit [shift].
         */
        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int {
            // For example value 224 (binary 11100000) with shift 5 gives 7.
            return (value shr shift) and 0x1f
        }

        @JvmStatic
        fun collectTargets(
            target: Target?,
            targetIDs: Array<String?>?,
            _targetIdx: MutableMap<String?, Target>
        ): Target? {
            // With a null target, null or empty IDs give null, one ID gives the indexed entry
            // itself, and several IDs give a new Target holding each looked-up entry in order.
            var target = target

            if (target == null) {
                if (targetIDs == null) {
                    return null
                }
                if (targetIDs.size == 1) {
                    target = _targetIdx[targetIDs[0]]

                } else if (targetIDs.size > 1) {
                    target = Target()
                    val ids = targetIDs
                    val count = targetIDs.size

                    for (i in 0..<count) {
                        val targetID = ids[i]
                        target.add(_targetIdx[targetID])
                    }
                }
            } else if (targetIDs != null && targetIDs.size == 1) {
                // A supplied target is extended in place and the same instance is returned; null
                // or empty IDs leave it unchanged.
                target.add(_targetIdx[targetIDs[0]])
            } else if (targetIDs != null && targetIDs.size > 1) {
                val ids = targetIDs
                val count = targetIDs.size

                for (i in 0..<count) {
                    val targetID = ids[i]
                    target.add(_targetIdx[targetID])
                }
            }

            return target
        }

        @JvmStatic
        fun navigateSafely(
            hostController: HostController,
            route: String?,
            navOptions: NavOptions? = null

        ) {
            try {
                // A null route fails with NullPointerException here, and that exception is not
                // caught below.
                hostController.navController.navigate(route!!, navOptions)
            } catch (e: IllegalArgumentException) {
                val encodedMsg: String =
                    URLEncoder.encode(e.message, "UTF-8")
                // Only IllegalArgumentException from navigate leads here; the URL-encoded message
                // is sent to the error route with the same options, and a failure there
                // propagates.
                val newRoute = "error?msg=$encodedMsg"
                hostController.navController.navigate(newRoute, navOptions)
            }
        }


        /**
         * Converts a deep-link Uri into a Route
         */
        @JvmStatic
        fun uriToRoute(uri: Uri): Route {
            return try {
                // The query value is used only to reject URIs without one.
                val query = uri.query ?: throw IllegalStateException("Endpoint must have a query")
                val page_type = uri.getQueryParameter("page_type")
                val page_id = uri.getQueryParameter("page_id")
                // A missing fromMenu parameter counts as false; toBoolean accepts "true" in any
                // letter case.
                val fromMenu = uri.getQueryParameter("fromMenu")?.toBoolean() ?: false
                if (page_type == null) {
                    throw IllegalStateException("Endpoint must have a page_type")
                }
                if (page_id == null) {
                    throw IllegalStateException("Endpoint must have a page_id")
                }
                val endpoint =
                    URLEncoder.encode(uri.toString(), "UTF-8")
                val route =
                    Route("$page_type?endpoint=$endpoint&fromMenu=$fromMenu", page_id, page_type,fromMenu)
                val msg: String = "Uri.toRoute() \"$uri\" -> \"$route\""
                Log.d("Utils", msg, null)
                route
            } catch (t: Throwable) {
                // Any Throwable, including the missing-parameter checks above, becomes an error
                // route with empty id and type.
                Log.w("Utils", "Uri.toRoute exception", t)
                Route("error?msg=${URLEncoder.encode(t.message, "UTF-8")}","","",false)
            }
        }

        /** Converts a subtitle cue into WebVTT cue settings */
        @JvmStatic
        fun toCueSettings(cue: Cue): CueSettings {
            // -Float.MAX_VALUE marks an unset value and maps to auto; number lines keep their
            // value, while fraction lines become percentages, so 0.9 gives 90.
            val lineValue =
                if (cue.line == -Float.MAX_VALUE) VttLineAuto else if (cue.lineType == LineType.LineTypeNumber) VttLineNumber(
                    cue.line
                ) else VttLineNumber(cue.line * 100)
            // The cue's line anchor is used only for fraction lines; number lines and unknown
            // anchors fall back to Start.
            val lineAnchor =
                if (cue.lineType == LineType.LineTypeFraction) when (cue.lineAnchor) {
                    AlignmentType.Start -> {
                        VttLineAnchor.Start
                    }

                    AlignmentType.Center -> {
                        VttLineAnchor.Center
                    }

                    AlignmentType.End -> {
                        VttLineAnchor.End
                    }

                    else -> VttLineAnchor.Start
                }
                else  /* number */VttLineAnchor.Start

            // The position fraction becomes a percentage, so 0.5 gives 50.
            val position =
                if (cue.position == -Float.MAX_VALUE) VttPositionAuto else VttPositionValue(
                    cue.position * 100
                )

            val direction = when (cue.writingDirection) {
                SubtitleStyleType.LeftToRight -> VttWritingDirection.LeftToRight
                SubtitleStyleType.RightToLeft -> VttWritingDirection.RightToLeft
                else -> VttWritingDirection.Unset
            }

            // This flag is true exactly when the line type is a number.
            val isLineAuto = cue.lineType == LineType.LineTypeNumber

            // An unset size becomes 100, the full width.
            val size = if (cue.size != -Float.MAX_VALUE) cue.size * 100 else 100.0f
            // ALIGN_CENTER and a null alignment both map to Center.
            val textAlignment = when (cue.textAlignment) {
                Layout.Alignment.ALIGN_NORMAL -> VttAlignment.Start
                Layout.Alignment.ALIGN_OPPOSITE -> VttAlignment.End
                else -> VttAlignment.Center
            }

            val lineAlignment = when (cue.positionAnchor) {
                AlignmentType.Start -> VttLineAlignment.LineLeft
                AlignmentType.Center -> VttLineAlignment.Center
                AlignmentType.End -> VttLineAlignment.LineRight
                else -> VttLineAlignment.Auto
            }

            val cueSettings = CueSettings(
                direction,
                lineValue,
                lineAnchor,
                isLineAuto,
                size,
                textAlignment,
                position,
                lineAlignment
            )


            return cueSettings;
        }

        @JvmStatic
        fun getAppVersionName(context: Context): String? {
            try {
                // Flags 0 request only basic package data; the returned versionName can still be
                // null.
                val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.getPackageName(), 0)
                return packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun concatLongArrays(vararg arrays: LongArray): LongArray {
            // The total is summed as a Long so that it can be checked for Int overflow before the
            // array is allocated; for example [1, 2] and [3] give [1, 2, 3], and no arrays give an
            // empty array.
            var length = 0L
            for (array in arrays) {
                length += array.size
            }
            val totalSize = length.toInt()
            checkArgument(
                length == totalSize.toLong(),
                "the total number of elements (%s) in the arrays must fit in an int",
                length
            )
            val result = LongArray(totalSize)
            var offset = 0
            for (array in arrays) {
                System.arraycopy(array, 0, result, offset, array.size)
                offset += array.size
            }
            return result
        }

        @JvmStatic
        fun createNavController(context: Context): HostController {
            // The navigators are registered on the provider of the controller this HostController
            // wraps, and the same HostController is returned.
            val hostController: HostController = HostController( context)
            val navController: NavHostController = hostController.navController

            // 添加 ComposeNavigator 和 DialogNavigator 到 NavController 中
            navController.navigatorProvider.addNavigator(ComposeNavGraphNavigator(navController.navigatorProvider))
            navController.navigatorProvider.addNavigator(ComposeNavigator())
            navController.navigatorProvider.addNavigator(DialogNavigator())

            return hostController

        }

        /** Decodes image data, halving the sample size until it fits [maxSize], and applies the EXIF rotation. */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeSampledBitmap(imageData: ByteArray, length: Int, maxSize: Int): Bitmap {
            var options: BitmapFactory.Options? = null
            // C.LENGTH_UNSET skips the bounds pass, so the image decodes at full size.
            if (maxSize != C.LENGTH_UNSET) {
                options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and
                // allocates no pixels.
                BitmapFactory.decodeByteArray(imageData, 0, length, options)
                var largestSide = max(options.outWidth, options.outHeight)
                options.inJustDecodeBounds = false
                options.inSampleSize = 1
                // The sample size doubles until the halved side fits; for example a side of 4000
                // with maxSize 1000 goes to 2000 and then 1000, so inSampleSize ends at 4.
                while (largestSide > maxSize) {
                    options.inSampleSize *= 2
                    largestSide /= 2
                }
            }
            var bitmap = BitmapFactory.decodeByteArray(imageData, 0, length, options)
            if (options != null) {
                options.inSampleSize = 1
            }
            if (bitmap == null) {
                // A null result means BitmapFactory could not decode the bytes, which is reported
                // as a malformed container.
                throw ParserException.createForMalformedContainer("Could not decode image data", IllegalStateException())
            }
            var exifReader: ExifInterface? = null

            // EXIF is read from the whole imageData array, not only the first length bytes.
            ByteArrayInputStream(imageData).use { inputStream ->
                exifReader = ExifInterface(inputStream)
            }
            val rotation = exifReader!!.rotationDegrees
            if (rotation != 0) {
                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                // createBitmap returns a new bitmap drawn through the rotation matrix, so a
                // rotation of 90 swaps width and height; filtering is off.
                bitmap = Bitmap.createBitmap(
                    bitmap,
                    /* x= */ 0,
                    /* y= */ 0,
                    bitmap.getWidth(),
                    bitmap.getHeight(),  /* m= */
                    matrix,  /* filter= */
                    false
                )
            }
            return bitmap

        }

        @JvmStatic
        fun parseTlsVersion(javaName: String): TlsVersion {
            // Maps Java protocol names onto OkHttp's TlsVersion; any other name throws.
            return when (javaName) {
                "SSLv3" -> TlsVersion.SSL_3_0
                "TLSv1" -> TlsVersion.TLS_1_0
                "TLSv1.1" -> TlsVersion.TLS_1_1
                "TLSv1.2" -> TlsVersion.TLS_1_2
                "TLSv1.3" -> TlsVersion.TLS_1_3
                else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
            }
        }

        //---------- Extensions for JsonParsing -----------//
        @JvmStatic
        @Throws(JsonParseException::class)
        fun JsonObject.parseFormatVersion(): BannerConfig {
            return try {
                // A missing member makes get return null, so asLong throws NullPointerException,
                // which is wrapped below.
                val formatVersion = get("format_version").asLong
                // Any format version other than 2 throws IllegalStateException from check.
                check(formatVersion == 2L)
                // On success the result is always BannerConfig(9), whatever else the object holds.
                BannerConfig(9)
            } catch (e: Exception) {
                // Only these three exception types are wrapped in JsonParseException; any other
                // exception is rethrown unchanged.
                when (e) {
                    is IllegalStateException, is NumberFormatException, is NullPointerException ->
                        throw JsonParseException("Unable to parse json into type Dd", e)
                    else -> throw e
                }
            }
        }

        @JvmStatic
        fun Tree.rangeOf(index: Int): SourceRange = SourceRange.of(startOf(index), endOf(index))

        @JvmStatic
        fun Tree.sliceOf(index: Int): Name = Name.of(textOf(index))


        @JvmStatic
        fun formatRemainingTime(context: Context, elapsed: Int, duration: Float): String {
            // The arithmetic treats both values as seconds, so dividing by 60 gives minutes.
            val remaining = duration - elapsed
            // Zero or negative remaining time gives an empty string instead of a formatted one.
            if (remaining <= 0) {
                return ""
            }
            val totalMinutes = remaining / 60f
            val hours = totalMinutes / 60f
            val minutes = totalMinutes % 60f

            // For example 600 seconds gives 10 minutes and 0.17 hours, so the first string gets
            // 10; 5400 seconds gives 1.5 hours, so the second string gets 1 and 30; 30 seconds
            // truncates to 0 minutes.
            return if (hours < 1) {
                context.getString(R.string.remaining_time_seconds, minutes.toInt())
            } else {
                context.getString(
                    R.string.remaining_time,
                    hours.toInt(),
                    minutes.toInt()
                )
            }
        }


    }

    init {
        // This assignment is the only place kind is set, so its value never changes after
        // construction.
        kind = mode
    }
}

/** Converts a deep-link Uri into a Route, see [LayoutHelper.uriToRoute]. */
fun Uri.uriToRoute(): Route = LayoutHelper.uriToRoute(this)
