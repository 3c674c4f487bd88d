/*
 * Runs one of several unrelated jobs chosen by kind. The subject and the three arg fields are
 * untyped slots that each branch casts to the types it needs, so a caller must fill them to match
 * the kind or run fails with ClassCastException. Kind 0 writes a feature's value as a version
 * block followed by a data block, each encoded as type, length and value. Kind 1 reads such a file
 * back and answers through a ReadCallback. Kind 2 registers a frame-metrics listener and kind 3
 * renders a Drawable into a Bitmap. Kinds 4 and 5 forward to om, and any other kind releases an
 * AudioTrack.
 */
package app.storage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityManager
import app.audio.AudioOutput
import app.audio.AudioTrackConfig
import app.batch.AdHandler
import app.bytes.HashUtil
import app.callbacks.ReadCallback
import app.canvas.CanvasMessages
import app.clock.ModelParser
import app.compose.lambda.HandlerCacheWrapper
import app.core.ComponentHolder
import app.core.ServiceHolder
import datastore.DataStoreContent
import app.ui.search.FileUtils
import app.logging4.LogSource
import app.logging4.Settings2
import app.messages.LogMessage
import app.persistence.BandwidthMeterType
import app.playback.AudioListener
import app.replay.ResourceListener
import app.resources.CallbackWrapper
import app.resources.DrawableResourceHandler
import app.serialization.DataSerializer
import app.tasks.CallbackRunnable
import app.tlv.MessageKey
import app.tlv.TlvLengthMessage
import app.tlv.TlvPayload
import app.tlv.TlvResult
import app.tlv.UnknownKeyError
import app.ui.FrameMetricsMessages
import app.ui.UiHost
import app.utils.AppUtils
import io.didomi.sdk.om
import java.nio.ByteBuffer

class DispatchTask(
    @JvmField val subject: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * Puts accessibilityManager in secondArg and the second String in thirdArg, which is where
     * kind 5 casts them back from; the first String stays in firstArg.
     */
    constructor(view: View, accessibilityManager: AccessibilityManager, firstArg: String, thirdArg: String) :
        this(view, firstArg, accessibilityManager, thirdArg, 5)

    override fun run() {
        when (kind) {
            0 -> {
                val featureStorage = (subject as ServiceHolder).fourth as FeatureStorage
                val key = firstArg as String
                val data = secondArg
                val serializer = thirdArg as DataSerializer
                val file = featureStorage.file
                val featureName = featureStorage.featureName
                // Kind 1 calls resolveFile with the same arguments to find this file again, so the
                // key must match between the write and the read.
                val target = featureStorage.storage.resolveFile(file, featureName, key)
                // The version payload is the int 0 as 4 big-endian bytes, the ByteBuffer default
                // order, and kind 1 reads it back with getInt.
                val versionBytes = ByteBuffer.allocate(4).putInt(0).array()
                val blockTypes = MessageKey.entriesByValue
                val logger = featureStorage.internalLogger
                // Each block is a 2-byte type, a 4-byte length and the value, capped at 10 MiB.
                val versionBlock: ByteArray?
                if (versionBytes.size != 0) {
                    // For the 4-byte version this gives 6 + 4 = 10 bytes: type 0 as a short,
                    // length 4 as an int, then the payload.
                    val size = 6 + versionBytes.size
                    if (size <= 10485760) {
                        versionBlock = ByteBuffer.allocate(size).putShort(0).putInt(versionBytes.size).put(versionBytes).array()
                    } else {
                        AppUtils.reportWithDefaults(logger, 4, LogSource.MAINTAINER, ShaderUniform(10485760, size, 1), null, false, null, 56)
                        versionBlock = null
                    }
                } else {
                    versionBlock = null
                }
                // A null serialization logs WRITE_ERROR, while an empty one leaves dataBlock null
                // without logging; in both cases nothing is written.
                val serialized = serializer.serialize(data)
                val bytes = serialized?.toByteArray(Charsets.UTF_8)
                var dataBlock: ByteArray? = null
                if (bytes == null) {
                    AppUtils.reportWithDefaults(featureStorage.internalLogger, 5, LogSource.MAINTAINER, ErrorMessage.WRITE_ERROR, null, false, null, 56)
                } else if (bytes.size != 0) {
                    val size = 6 + bytes.size
                    // Payloads longer than 10485760 - 6 bytes are rejected, and the report is
                    // given the limit and the computed size.
                    if (size > 10485760) {
                        AppUtils.reportWithDefaults(logger, 4, LogSource.MAINTAINER, ShaderUniform(10485760, size, 1), null, false, null, 56)
                    } else {
                        // Example: serialized text of 3 UTF-8 bytes gives a 9-byte block holding
                        // type 1, length 3 and the payload.
                        dataBlock = ByteBuffer.allocate(size).putShort(1).putInt(bytes.size).put(bytes).array()
                    }
                }
                // The file is written only when both blocks exist, version block first, which is
                // the order kind 1 checks.
                if (versionBlock != null && dataBlock != null) {
                    val content = HashUtil.join(listOf(versionBlock, dataBlock), FeatureStorage.EMPTY_BYTES, logger)
                    (featureStorage.config as BandwidthMeterType).write(target, content, false)
                }
                return
            }
            // Kind 1: a missing file is reported as success with null content, while a file that
            // exists but cannot be parsed calls onFailure.
            1 -> {
                val featureStorage = (subject as ServiceHolder).third as FeatureStorage
                val key = firstArg as String
                val deserializer = secondArg as AdHandler
                val callback = thirdArg as ReadCallback
                val file = featureStorage.storage.resolveFile(featureStorage.file, featureStorage.featureName, key)
                if (FileUtils.exists(file, featureStorage.internalLogger)) {
                    val reader = featureStorage.config as ComponentHolder
                    val bytes = (reader.secondary as BandwidthMeterType).read(file) as ByteArray
                    val blocks = ArrayList<Any?>()
                    var index = 0
                    val target = LogSource.MAINTAINER
                    // Parses consecutive blocks until the buffer ends or a block is malformed.
                    // Each step yields a TlvResult holding the index after the part it read and
                    // the parsed data.
                    while (index < bytes.size) {
                        val typeEnd = index + 2
                        val notEnoughBytes = TlvLengthMessage.NOT_ENOUGH_BYTES
                        val typeResult: TlvResult?
                        if (typeEnd > bytes.size) {
                            AppUtils.reportWithDefaults(reader.primary as Settings2, 4, target, notEnoughBytes, null, false, null, 56)
                            typeResult = null
                        } else {
                            // The 2-byte type is read big-endian and looked up in
                            // MessageKey.entriesByValue as an unsigned value; an unknown type is
                            // logged and ends parsing.
                            val rawType = ByteBuffer.wrap(HashUtil.copyOfRange(bytes, index, typeEnd)).getShort()
                            val type = MessageKey.entriesByValue.get(rawType.toUShort()) as MessageKey?
                            if (type != null) {
                                typeResult = TlvResult(typeEnd, type)
                            } else {
                                AppUtils.reportWithDefaults(reader.primary as Settings2, 4, target, UnknownKeyError(rawType), null, false, null, 56)
                                typeResult = null
                            }
                        }
                        val blockResult: TlvResult?
                        if (typeResult != null) {
                            val lengthStart = typeResult.newIndex
                            val valueStart = lengthStart + 4
                            val valueResult: TlvResult?
                            if (valueStart > bytes.size) {
                                AppUtils.reportWithDefaults(reader.primary as Settings2, 4, target, notEnoughBytes, null, false, null, 56)
                                valueResult = null
                            } else {
                                // Worked example for the 10-byte version block at index 0: the
                                // type ends at 2 and the length read from bytes 2 to 6 is 4, so
                                // the value spans 6 to 10 and the next block starts at 10.
                                val valueEnd = ByteBuffer.wrap(HashUtil.copyOfRange(bytes, lengthStart, valueStart)).getInt() + valueStart
                                // A length reaching past the buffer is reported as not enough
                                // bytes, and the value is not copied.
                                if (valueEnd > bytes.size) {
                                    AppUtils.reportWithDefaults(reader.primary as Settings2, 4, target, notEnoughBytes, null, false, null, 56)
                                    valueResult = null
                                } else {
                                    val value = HashUtil.copyOfRange(bytes, valueStart, valueEnd)
                                    valueResult = TlvResult(valueEnd, value)
                                }
                            }
                            if (valueResult != null) {
                                val payload = TlvPayload(typeResult.data as MessageKey, valueResult.data as ByteArray, reader.primary as Settings2)
                                blockResult = TlvResult(valueResult.newIndex, payload)
                            } else {
                                blockResult = null
                            }
                        } else {
                            blockResult = null
                        }
                        // A malformed block ends the loop but keeps the blocks parsed so far for
                        // the checks below.
                        if (blockResult == null) {
                            break
                        }
                        blocks.add(blockResult.data)
                        index = blockResult.newIndex
                    }
                    val count = blocks.size
                    // The file must hold exactly one block per MessageKey entry; any other count
                    // is logged with both numbers and fails the read.
                    val expected = MessageKey.values().size
                    if (count != expected) {
                        AppUtils.reportWithDefaults(featureStorage.internalLogger, 5, target, ShaderUniform(count, expected, 0), null, false, null, 56)
                        callback.onFailure()
                        return
                    }
                    var content: DataStoreContent? = null
                    // The first block must be VERSION_CODE and the second DATA, matching the order
                    // kind 0 writes them in; otherwise READ_ERROR is logged and content stays
                    // null, which fails the read below.
                    if ((blocks[0] as TlvPayload).header != MessageKey.VERSION_CODE || (blocks[1] as TlvPayload).header != MessageKey.DATA) {
                        AppUtils.reportWithDefaults(featureStorage.internalLogger, 5, target, ErrorMessage.READ_ERROR, null, false, null, 56)
                    } else {
                        val versionBlock = blocks[0] as TlvPayload
                        val dataBlock = blocks[1] as TlvPayload
                        // The version is decoded as a big-endian int, and the data bytes are
                        // decoded as UTF-8 text and handed to the deserializer.
                        content = DataStoreContent(ByteBuffer.wrap(versionBlock.bytes).getInt(), deserializer.deserialize(String(dataBlock.bytes, Charsets.UTF_8)))
                    }
                    if (content == null) {
                        callback.onFailure()
                        return
                    }
                    callback.onSuccess(content)
                    return
                }
                callback.onSuccess(null)
                return
            }
            2 -> {
                val window = secondArg as Window
                val handler = thirdArg as Handler
                val hardwareAccelerated = (subject as View).isHardwareAccelerated
                val host = firstArg as UiHost
                // Kind 2: frame metrics are attached only to hardware-accelerated views; otherwise
                // the case is logged and nothing is registered, and a null listener is skipped
                // silently.
                if (!hardwareAccelerated) {
                    AppUtils.reportWithDefaults(host.internalLogger, 4, LogSource.MAINTAINER, FrameMetricsMessages.NOT_HARDWARE_ACCELERATED, null, false, null, 56)
                } else {
                    val listener = host.frameMetricsListener
                    if (listener != null) {
                        try {
                            // The handler sets the thread that receives the callbacks. An
                            // IllegalStateException from registration is logged instead of leaving
                            // run.
                            window.addOnFrameMetricsAvailableListener(listener, handler)
                        } catch (e: IllegalStateException) {
                            AppUtils.reportWithDefaults(host.internalLogger, 5, LogSource.MAINTAINER, FrameMetricsMessages.LISTENER_FAILED, e, false, null, 48)
                        }
                    }
                }
                return
            }
            3 -> {
                val wrapper = subject as HandlerCacheWrapper
                val parser = wrapper.modelParser as ModelParser
                val bitmap = firstArg as Bitmap
                var canvas: Canvas? = null
                // Kind 3: a Canvas can wrap only a bitmap that is mutable and not recycled. An
                // unusable bitmap and either creation failure all leave canvas null.
                if (!bitmap.isRecycled && bitmap.isMutable) {
                    try {
                        canvas = Canvas(bitmap)
                    } catch (e: IllegalStateException) {
                        AppUtils.reportWithDefaults(parser.internalLogger, 5, LogSource.MAINTAINER, CanvasMessages.CANVAS_ILLEGAL_STATE, e, false, null, 48)
                    } catch (e: RuntimeException) {
                        AppUtils.reportWithDefaults(parser.internalLogger, 5, LogSource.MAINTAINER, CanvasMessages.CANVAS_FAILED, e, false, null, 48)
                    }
                } else {
                    AppUtils.reportWithDefaults(parser.internalLogger, 5, LogSource.MAINTAINER, CanvasMessages.BITMAP_UNUSABLE, null, false, null, 56)
                }
                // thirdArg bundles the DrawableResourceHandler, the Drawable passed on, a String
                // and the callback. Each failure goes to the ResourceListener two CallbackWrapper
                // layers down.
                val holder = thirdArg as ServiceHolder
                val callback = holder.fourth as CallbackWrapper
                if (canvas == null) {
                    ((callback.delegate as CallbackWrapper).delegate as ResourceListener).onFailed()
                } else {
                    // Drawing color 0 in CLEAR mode makes every pixel transparent, so earlier
                    // bitmap contents do not show through.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR)
                    val width = canvas.width
                    val height = canvas.height
                    val drawable = secondArg as Drawable
                    // Bounds equal to the canvas size stretch the drawable over the whole bitmap.
                    drawable.setBounds(0, 0, width, height)
                    try {
                        drawable.draw(canvas)
                    } catch (e: RuntimeException) {
                        AppUtils.reportWithDefaults(wrapper.internalLogger as Settings2, 5, LogSource.TELEMETRY, LogMessage(18, drawable), e, false, null, 48)
                        ((callback.delegate as CallbackWrapper).delegate as ResourceListener).onFailed()
                        return
                    }
                    val resourceHandler = holder.first as DrawableResourceHandler
                    val bitmapBytes = resourceHandler.compressor.compress(bitmap)
                    // An empty compressed result counts as failure. Otherwise the bitmap, its
                    // bytes and the outer callback go to handleBitmap.
                    if (bitmapBytes.size == 0) {
                        ((callback.delegate as CallbackWrapper).delegate as ResourceListener).onFailed()
                    } else {
                        resourceHandler.handleBitmap(holder.second as Drawable, bitmap, bitmapBytes, true, holder.third as String, callback)
                    }
                }
                return
            }
            4 -> {
                // Kind 4 passes the view and the three String slots straight to om.e in slot
                // order.
                om.e(subject as View, firstArg as String, secondArg as String, thirdArg as String)
                return
            }
            5 -> {
                // Kind 5 reads the AccessibilityManager from secondArg, where the secondary
                // constructor places it, and passes it to om.f ahead of the two Strings.
                om.f(subject as View, secondArg as AccessibilityManager, firstArg as String, thirdArg as String)
                return
            }
            else -> {
                // Every kind other than 0 to 5 lands here and treats subject as an AudioTrack to
                // flush and release.
                val audioTrack = subject as AudioTrack
                val listener = firstArg as AudioListener?
                val handler = secondArg as Handler
                val config = thirdArg as AudioTrackConfig
                // The finally block runs even when flush or release throws, so the pending count
                // is always decremented; the exception still leaves run afterwards.
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // Posting is skipped when there is no listener or when the handler's looper
                    // thread has ended.
                    if (listener != null && handler.looper.thread.isAlive) {
                        handler.post(CallbackRunnable(22, listener, config))
                    }
                    // pendingReleaseCount is decremented under releaseLock. The task that brings
                    // it to zero shuts the release executor down and sets the field to null.
                    synchronized(AudioOutput.releaseLock) {
                        if (--AudioOutput.pendingReleaseCount == 0) {
                            AudioOutput.releaseExecutor.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
                return
            }
        }
    }
}
