@file:JvmName("AppUtilsKt")

package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.unit.Density
import android.content.res.Configuration
import ads.player.LoadState
import android.graphics.Typeface
import android.os.Build
import app.input.KeyRepeatModifierFactory
import app.util4.MiscUtils
import java.math.RoundingMode

public const val ZERO: Int = 0

/**
 * Binary greatest common divisor of two non-negative values.
 */
fun gcd(a: Long, b: Long): Long {
    MiscUtils.checkNonNegative(a, "a")
    MiscUtils.checkNonNegative(b, "b")
    // Zero has no trailing-zero count to strip, so gcd(0, x) = x is returned before the loop, and
    // gcd(0, 0) gives 0.
    if (a == 0L) {
        return b
    } else if (b == 0L) {
        return a
    }
    // Both values are positive here. Their factors of two are stripped so both become odd, and the
    // shared power of two is put back at the end as 2^min(aTwos, bTwos).
    val aTwos = java.lang.Long.numberOfTrailingZeros(a)
    var aTwos1 = a shr aTwos
    val bTwos = java.lang.Long.numberOfTrailingZeros(b)
    var b1 = b shr bTwos
    // Invariant: both values are odd. Their difference is even and non-zero, so shifting out its
    // trailing zeros gives an odd value again, and the pair shrinks until both are equal.
    while (aTwos1 != b1) {
        val minus = aTwos1 - b1
        // min(minus, 0) without branching
        val sign = (minus shr 63) and minus
        // abs(minus)
        val bTwos1 = minus - sign - sign
        // Adding the non-positive sign turns b1 into min(aTwos1, b1), while aTwos1 takes the odd
        // part of the absolute difference. Example gcd(12, 18): the odd parts are 3 and 9, the
        // difference is -6, b1 becomes 3 and aTwos1 becomes 6 shr 1 = 3. The loop ends and the
        // result is 3 shl min(2, 1) = 6.
        b1 += sign
        aTwos1 = bTwos1 shr java.lang.Long.numberOfTrailingZeros(bTwos1)
    }
    return aTwos1 shl Math.min(aTwos, bTwos)
}

/**
 * Returns `a + b` provided it does not overflow.
 *
 * @throws ArithmeticException if `a + b` overflows in signed `long` arithmetic
 */
fun checkedAdd2(a: Long, b: Long): Long {
    val result = a + b
    // Overflow is only possible when a and b share a sign and the result's sign differs from a's.
    // Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, so a xor result is negative and the
    // call throws.
    if (!(((a xor b) < 0L) or ((a xor result) >= 0L))) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result
}

/**
 * Returns the result of dividing `p` by `q`, rounding using the specified `RoundingMode`.
 */
fun divideRounded(p: Long, q: Long, mode: RoundingMode): Long {
    // q must be non-zero; dividing a Long by zero throws ArithmeticException.
    var div = p / q
    // rem takes the sign of p because division truncates toward zero. Example p = -7, q = 2: div =
    // -3, rem = -1.
    val rem = p - q * div // equal to p % q

    if (rem == 0L) {
        return div
    }

    /*
     * Normal Java division rounds towards 0, consistently with RoundingMode.DOWN. We just have to
     * deal with the cases where rounding towards 0 is wrong, which typically depends on the sign
     * of p / q.
     *
     * signum is 1 if p and q are both nonnegative or both negative, and -1 otherwise.
     */
    val signum = 1 or ((p xor q) shr (Long.SIZE_BITS - 1)).toInt()

    // An increment moves div one step away from zero by signum. For p = -7, q = 2, FLOOR
    // increments and returns -4, while CEILING leaves -3.
    var increment = false
    when (mode) {
        // rem is non-zero whenever this line runs, so checkRoundingUnnecessary always receives false.
        RoundingMode.UNNECESSARY -> MiscUtils.checkRoundingUnnecessary(rem == 0L)
        RoundingMode.DOWN -> increment = false
        RoundingMode.UP -> increment = true
        RoundingMode.CEILING -> increment = signum > 0
        RoundingMode.FLOOR -> increment = signum < 0
        RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
            val absRem = Math.abs(rem)
            // This computes 2|rem| - |q| without doubling rem, which could overflow. For p = 7, q
            // = 2 it gives 1 - (2 - 1) = 0, exactly the half.
            val cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem)
            // subtracting two nonnegative longs can't overflow
            // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
            if (cmpRemToHalfDivisor == 0L) { // exactly on the half mark
                increment = when (mode) {
                    RoundingMode.HALF_UP -> true
                    // HALF_EVEN increments only an odd div, so the result is even: 7 / 2 gives 4,
                    // while 5 / 2 stays 2.
                    RoundingMode.HALF_EVEN -> (div and 1L) != 0L
                    else -> false
                }
            } else {
                increment = cmpRemToHalfDivisor > 0 // closer to the UP value
            }
        }
        else -> throw AssertionError()
    }
    if (increment) {
        div += signum
    }
    return div
}

/**
 * Identity is checked first, so two nulls are equal; equals runs only when a is non-null.
 */
fun nullSafeEquals(a: Any?, b: Any?): Boolean {
    return a === b || a != null && a == b
}

/**
 * Returns `a * b`, saturating at [Long.MAX_VALUE] or [Long.MIN_VALUE] on overflow.
 */
fun saturatedMultiply(a: Long, b: Long): Long {
    // The sum counts the redundant sign bits of both factors. Above 65 the product cannot
    // overflow; 64 and 65 are the borderline cases settled by division below. Example:
    // 3_037_000_500 has 32 + 0 leading zeros, so its square sums to 64, and that square exceeds
    // Long.MAX_VALUE and saturates.
    val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) +
            java.lang.Long.numberOfLeadingZeros(a.inv()) +
            java.lang.Long.numberOfLeadingZeros(b) +
            java.lang.Long.numberOfLeadingZeros(b.inv())
    // The product always fits in a long here.
    if (leadingZeros > Long.SIZE_BITS + 1) {
        return a * b
    }
    // Long.MAX_VALUE for a non-negative product, Long.MIN_VALUE for a negative one.
    val limit = ((a xor b) ushr 63) + Long.MAX_VALUE
    // Below 64 combined leading zeros the product always overflows. The explicit Long.MIN_VALUE
    // check is needed because Long.MIN_VALUE * -1 wraps back to Long.MIN_VALUE, and Long.MIN_VALUE
    // / -1 wraps too, so the division test below would wrongly accept that product.
    if (!((leadingZeros < Long.SIZE_BITS) or ((b == Long.MIN_VALUE) and (a < 0)))) {
        val result = a * b
        // a == 0 skips the division, which would divide by zero. Otherwise dividing back gives b
        // only when the multiplication did not wrap.
        if (a == 0L || result / a == b) {
            return result
        }
    }
    return limit
}

/**
 * delayMillis is passed to KeyRepeatModifierFactory before durationMillis, the reverse of this
 * function's parameter order.
 */
fun Modifier.withAnimation(
    durationMillis: Long = 200L,
    delayMillis: Long = 450L
): Modifier = composed(factory = KeyRepeatModifierFactory(delayMillis, durationMillis) as @Composable Modifier.() -> Modifier)

public fun unitScale(): Density = Density(1.0f, 1.0f)

/**
 * Applies the system font weight adjustment to [typeface], or returns null when there is none.
 */
fun applyFontWeightAdjustment(configuration: Configuration?, typeface: Typeface?): Typeface? {
    // fontWeightAdjustment exists only from API 31. The short-circuit keeps older releases from
    // reading configuration, which is dereferenced with !! only on 31 and later. Int.MAX_VALUE
    // marks the adjustment as undefined, and zero means no change; both return null.
    if (Build.VERSION.SDK_INT >= 31 && configuration!!.fontWeightAdjustment != Int.MAX_VALUE &&
        configuration.fontWeightAdjustment != 0 && typeface != null
    ) {
        val weight = typeface.weight
        // The sum is clamped to 1..1000, the weight range Typeface.create accepts. Example: weight
        // 400 with an adjustment of 300 gives 700.
        return Typeface.create(
            typeface, (configuration.fontWeightAdjustment + weight).coerceIn(1, 1000), typeface.isItalic
        )
    }
    return null
}

fun isErrorOrDestroyed(state: LoadState): Boolean = state == LoadState.ERROR || state == LoadState.DESTROYED
