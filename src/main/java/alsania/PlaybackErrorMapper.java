/*
 * Converts an ExoPlaybackException into the app's ErrorData in two stages. First, the exception
 * type (source, renderer or unexpected) picks an error code, a cause, a reason text and optional
 * deficiency data, which are packed into a four-slot ServiceHolder. Reasons fall back to
 * "(internal code N)" when the chosen cause has no non-blank message. Second, an ErrorCodeNative
 * code is formatted through the factory's formatter into an ErrorEvent, while an ErrorCode goes to
 * errorFactory.createError. Any other exception type, or a code of neither kind, yields null.
 */
package alsania;

import android.media.MediaCodec;

import androidx.media3.common.util.Assertions;
import app.core.ServiceHolder;
import app.playback.events.ErrorEvent;
import app.util2.SharedUtils;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.mediacodec.MediaCodecDecoderException;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import errormapping.CallArguments;
import app.error.DeficiencyData;
import app.error.ErrorCode;
import app.error.ErrorCodeNative;
import app.error.ErrorData;
import http.HttpErrorInfo;
import network.error.ErrorFactory;
import network.error.NetworkDeficiencyData;
import network.error.ThrowableDeficiencyData;
import playbackstate.PlaybackStates;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Objects;

public final class PlaybackErrorMapper {

    public final ErrorFactory errorFactory;

    public PlaybackErrorMapper(ErrorFactory errorFactory) {
        this.errorFactory = errorFactory;
    }

    public static String describeInternalCode(ExoPlaybackException exoPlaybackException) {
        // Example: errorCode 2004 gives "(internal code 2004)".
        return "(internal code " + exoPlaybackException.errorCode + ')';
    }

    public final ErrorData toPlayerError(ExoPlaybackException exoPlaybackException) {
        ServiceHolder error;
        int i = exoPlaybackException.type;
        switch (i) {
            case 0: {
                // The deepest cause supplies only the reason text; the cause stored in the result
                // is the source IOException.
                Throwable e2 = PlaybackStates.rootCause(exoPlaybackException);
                ErrorCodeNative errorCode;
                // Codes map by group. For example, 2002 gives ConnectionTimeout, 6007 gives
                // DrmKeyExpired, and any unlisted code such as 2009 falls to General, the same
                // result as 3001 to 3004.
                switch (exoPlaybackException.errorCode) {
                    case 2000:
                    case 2003:
                    case 2005:
                    case 2006:
                    case 2008:
                        errorCode = ErrorCodeNative.Io;
                        break;
                    case 2001:
                        errorCode = ErrorCodeNative.ConnectionFailed;
                        break;
                    case 2002:
                        errorCode = ErrorCodeNative.ConnectionTimeout;
                        break;
                    case 2004:
                        errorCode = ErrorCodeNative.HttpStatusCode;
                        break;
                    case 2007:
                        errorCode = ErrorCodeNative.ClearTextConnection;
                        break;
                    case 3001:
                    case 3002:
                    case 3003:
                    case 3004:
                        errorCode = ErrorCodeNative.General;
                        break;
                    case 6000:
                    case 6003:
                    case 6006:
                        errorCode = ErrorCodeNative.DrmGeneral;
                        break;
                    case 6001:
                        errorCode = ErrorCodeNative.DrmUnsupported;
                        break;
                    case 6002:
                    case 6004:
                        errorCode = ErrorCodeNative.DrmRequestFailed;
                        break;
                    case 6005:
                        errorCode = ErrorCodeNative.DrmDisallowedOperation;
                        break;
                    case 6007:
                    case 6008:
                        errorCode = ErrorCodeNative.DrmKeyExpired;
                        break;
                    default:
                        errorCode = ErrorCodeNative.General;
                        break;
                }
                IOException ioException = exoPlaybackException.getSourceException();

                String reason = e2.getMessage();
                // A blank message such as "   " counts as missing, so the reason becomes the
                // internal-code text.
                if (reason == null || kotlin.text.StringsKt.isBlank(reason)) reason = null;
                if (reason == null) reason = describeInternalCode(exoPlaybackException);

                HttpErrorInfo errorInfo = SharedUtils.extractHttpErrorInfo(exoPlaybackException.getSourceException());
                // Network deficiency data is used only when HTTP details can be extracted from the
                // source exception; otherwise the throwable alone is wrapped.
                DeficiencyData deficiencyData = (errorInfo != null
                                ? new NetworkDeficiencyData(errorInfo, exoPlaybackException.getSourceException())
                                : new ThrowableDeficiencyData(exoPlaybackException.getSourceException()));

                error = new ServiceHolder(errorCode, ioException, reason, deficiencyData);
                break;
            }

            case 1: {
                Throwable rendererCause = PlaybackStates.rootCause(exoPlaybackException.getRendererException());
                Exception exceptionB = exoPlaybackException.getRendererException();
                // This code is used only by the last branch, for renderer failures that are
                // neither DRM nor decoder errors.
                ErrorCode errorCodeD = CallArguments.toErrorCode(exoPlaybackException);
                androidx.media3.common.Format playerType = exoPlaybackException.rendererFormat;
                // The DRM check uses the root cause, while the decoder checks use the direct
                // renderer exception, so a decoder exception that wraps a CryptoException is
                // reported as a DRM error because this test runs first.
                if (rendererCause instanceof MediaCodec.CryptoException) {
                    MediaCodec.CryptoException cryptoException = (MediaCodec.CryptoException) rendererCause;
                    // Only crypto error code 2 maps to DrmKeyExpired; every other code becomes
                    // DrmGeneral. No deficiency data is attached.
                    ErrorCodeNative drmCode = cryptoException.getErrorCode() == 2
                            ? ErrorCodeNative.DrmKeyExpired
                            : ErrorCodeNative.DrmGeneral;
                    String reason = cryptoException.getMessage();
                    if (reason == null || kotlin.text.StringsKt.isBlank(reason)) reason = null;
                    if (reason == null) reason = describeInternalCode(exoPlaybackException);

                    error = new ServiceHolder(drmCode, cryptoException, reason, null);
                } else if (exceptionB instanceof MediaCodecRenderer.DecoderInitializationException) {
                    MediaCodecRenderer.DecoderInitializationException decoderError = (MediaCodecRenderer.DecoderInitializationException) exceptionB;
                    LinkedHashMap data = CallArguments.buildDecoderData(decoderError, decoderError.diagnosticInfo, decoderError.codecInfo, playerType);
                    // Walks the chain of fallback attempts, starting from the first fallback
                    // rather than the failing decoder itself; the sequence ends at the first null
                    // link.
                    Iterable decoders = kotlin.sequences.SequencesKt.asIterable(kotlin.sequences.SequencesKt.generateSequence(decoderError.fallbackDecoderInitializationException, e -> e.fallbackDecoderInitializationException));
                    ArrayList decoderInfos = new ArrayList();
                    for (MediaCodecRenderer.DecoderInitializationException initException : (Iterable<MediaCodecRenderer.DecoderInitializationException>) decoders) {
                        androidx.media3.exoplayer.mediacodec.MediaCodecInfo decoder;
                        decoder = initException.codecInfo;
                        // Attempts without codec info are dropped, so the reported fallback count
                        // can be lower than the length of the chain.
                        if (decoder != null) decoderInfos.add(decoder);
                    }

                    ArrayList fallbackData = new ArrayList(decoderInfos.size());
                    for (Object obj : decoderInfos) {
                        androidx.media3.exoplayer.mediacodec.MediaCodecInfo decoder = (androidx.media3.exoplayer.mediacodec.MediaCodecInfo) obj;
                        fallbackData.add(kotlin.collections.MapsKt.mapOf(
                                new kotlin.Pair("name", decoder.name),
                                new kotlin.Pair("software", decoder.softwareOnly),
                                new kotlin.Pair("hardware", decoder.hardwareAccelerated)
                        ));
                    }
                    data.put("secure_decoder_required", decoderError.secureDecoderRequired);
                    data.put("fallback_decoders", fallbackData);

                    StringBuilder reasonBuf = new StringBuilder();
                    reasonBuf.append(((Object) data.get("type")) + " decoder " + ((Object) data.get("codec_name")));
                    if (!fallbackData.isEmpty()) {
                        // Example: type T, codec_name C and two fallback entries give "T decoder
                        // C, attempted to use 2 fallback decoders". A missing key prints as
                        // "null".
                        reasonBuf.append(", attempted to use " + fallbackData.size() + " fallback decoders");
                    }
                    String reason = reasonBuf.toString();

                    ErrorCode resolvedCode = CallArguments.toErrorCode(exoPlaybackException);
                    if (ErrorCode.General == resolvedCode) resolvedCode = null;
                    // Both General and null are replaced, so a decoder initialization failure
                    // always carries a decoder-specific code.
                    if (resolvedCode == null) resolvedCode = ErrorCode.DecoderGeneral;

                    // The cause slot here holds the decoder data map, not the exception; it
                    // reaches the factory as a Serializable.
                    error = new ServiceHolder(resolvedCode, data, reason, null);
                } else if (exceptionB instanceof MediaCodecDecoderException) {
                    MediaCodecDecoderException decoderError = (MediaCodecDecoderException) exceptionB;
                    LinkedHashMap data = CallArguments.buildDecoderData(decoderError, decoderError.diagnosticInfo, decoderError.codecInfo, playerType);

                    ErrorCode resolvedCode = CallArguments.toErrorCode(exoPlaybackException);
                    if (ErrorCode.General == resolvedCode) resolvedCode = null;
                    if (resolvedCode == null) resolvedCode = ErrorCode.DecoderGeneral;

                    // The same reason format as the initialization branch, without a fallback
                    // count because this exception carries no fallback chain.
                    String reason = data.get("type") + " decoder " + data.get("codec_name");
                    error = new ServiceHolder(resolvedCode, data, reason, null);
                } else {
                    String reason = rendererCause.getMessage();
                    if (reason == null || kotlin.text.StringsKt.isBlank(reason)) reason = null;
                    if (reason == null) reason = describeInternalCode(exoPlaybackException);

                    // The code from toErrorCode is used unchanged here, and the root cause is kept
                    // as the cause.
                    error = new ServiceHolder(errorCodeD, rendererCause, reason, null);
                }
                break;
            }

            case 2: {
                ErrorCode errorCode = CallArguments.toErrorCode(exoPlaybackException);

                // The cause of an unexpected error is required to be a RuntimeException.
                Assertions.checkState(i == 2);
                Throwable cause = exoPlaybackException.getCause();
                Objects.requireNonNull(cause);
                // A missing cause throws NullPointerException, and a cause that is not a
                // RuntimeException throws ClassCastException, so the mapping fails instead of
                // returning null.
                RuntimeException runtimeException = (RuntimeException) cause;
                Assertions.checkState(i == 2);
                Throwable unexpectedCause = exoPlaybackException.getCause();
                Objects.requireNonNull(unexpectedCause);

                String reason = PlaybackStates.rootCause((RuntimeException) unexpectedCause).getMessage();
                if (reason == null || kotlin.text.StringsKt.isBlank(reason)) reason = null;
                if (reason == null) reason = describeInternalCode(exoPlaybackException);

                error = new ServiceHolder(errorCode, runtimeException, reason, null);
                break;
            }

            default:
                error = null;
        }
        // Only exception types other than 0, 1 and 2 reach this point with a null result.
        if (error == null) return null;

        Object code = error.first;
        Object cause = error.second;
        String reason = (String) error.third;
        DeficiencyData deficiency = (DeficiencyData) error.fourth;

        if (code instanceof ErrorCodeNative) {
            ErrorCodeNative nativeCode = (ErrorCodeNative) code;
            String[] args = {reason};
            // The reason is the single format argument, passed as a copied varargs array.
            String msg = errorFactory.formatter.format(nativeCode, Arrays.copyOf(args, args.length));
            return new ErrorEvent(nativeCode, msg, (Serializable) cause, deficiency);
        } else if (code instanceof ErrorCode) {
            // The factory takes the reason last, unlike the slot order of the holder.
            return errorFactory.createError(
                    (ErrorCode) code,
                    (Serializable) cause,
                    deficiency,
                    reason
            );
        }
        // Reached only when the code slot holds neither kind of code, for example null.
        return null;
    }
}
