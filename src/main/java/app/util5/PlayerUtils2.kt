package app.util5

import android.widget.EditText
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object PlayerUtils2 {
    /**
     * Each Long holds two float bit patterns, high 32 bits first, the layout packFloats builds.
     */
    fun toRect(topLeft: Long, bottomRight: Long): androidx.compose.ui.geometry.Rect {
        return androidx.compose.ui.geometry.Rect(
            Float.fromBits((topLeft shr 32).toInt()),
            Float.fromBits((topLeft and 4294967295L).toInt()),
            Float.fromBits((bottomRight shr 32).toInt()),
            Float.fromBits((bottomRight and 4294967295L).toInt())
        )
    }

    /**
     * Right and bottom are offset plus size: offset (10, 20) with size (5, 5) gives (10, 20, 15,
     * 25).
     */
    fun toRectWithOffset(offset: Long, size: Long): androidx.compose.ui.geometry.Rect {
        val left: Float = Float.fromBits((offset shr 32).toInt())
        val top: Float = Float.fromBits((offset and 4294967295L).toInt())
        return androidx.compose.ui.geometry.Rect(
            left,
            top,
            Float.fromBits((offset shr 32).toInt()) + Float.fromBits((size shr 32).toInt()),
            Float.fromBits((offset and 4294967295L).toInt()) + Float.fromBits((size and 4294967295L).toInt())
        )
    }

    // Packs the first float into the high 32 bits and the second into the low 32 bits.
    fun packFloats(first: Float, second: Float): Long {
        val floatToRawIntBits = java.lang.Float.floatToRawIntBits(first).toLong()
        // Without the mask a negative second float sign-extends over the high word: -1f has bits
        // 0xBF800000, which widen to 0xFFFFFFFFBF800000.
        return (java.lang.Float.floatToRawIntBits(second).toLong() and 4294967295L) or (floatToRawIntBits shl 32)
    }

    fun createCoroutine(
        continuation: Continuation<Any?>,
        continuation2: Continuation<Any?>,
        block: (Any?, Any?) -> Any?,
    ): Continuation<Any?> {
        // The block gets continuation as its receiver and continuation2 as its completion; the
        // coroutine is created without being started or intercepted.
        return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(continuation, continuation2) as Continuation<Any?>
    }

    fun interceptContinuation(c: Continuation<Any?>) : Continuation<Any?> {
        // Only continuations of suspend functions are intercepted; any other one is handed back
        // unchanged.
        return c.intercepted()
    }

    fun hasInputType(text: EditText): Boolean {
        // An input type of 0 is InputType.TYPE_NULL, meaning the field has no editable text type.
        return text.inputType != 0
    }

    fun runCoroutineUndispatched(`m`: (Any?, Any?) -> Any?, receiver: Any?, continuation: Continuation<Any?>): Any? {
        // m runs at once in the caller's frame.
        return (`m` as suspend Any?.() -> Any?).startCoroutineUninterceptedOrReturn(receiver, continuation)
    }
}
