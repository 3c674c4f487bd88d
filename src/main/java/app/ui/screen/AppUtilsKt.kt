/*
 * Collects unrelated top-level helpers: overflow-aware long arithmetic (binary gcd, checked
 * addition, division with a RoundingMode, saturating multiply), two composable functions, a Gson
 * parser, a font weight adjuster, a navigation argument filter and a subtitle cue splitter. The
 * arithmetic functions are pure and share no state. LoginScreen and ImmersiveInfo both work
 * through an f0.r_2 composer in the same way. They derive dirty flags from changed, and they cache
 * callback objects in composer slots keyed on their inputs. They emit layout nodes in a fixed call
 * sequence and finally hand a restarter object, built from their original arguments, to the scope
 * returned by composer.t(). outputSubtitleCues drives outputEventCues over ranges of event indexes
 * and pushes every resulting piece to one j5.g_2 consumer.
 */
package app.ui.screen

import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.O0_2
import androidx.compose.ui.platform.p0_2
import app.account.AccountLocals
import app.account.AccountViewModel
import app.account.GlobalViewModel
import app.account.ViewModelBundle
import app.actions.NavAction
import app.buttons.AppButton
import app.callbacks.ScreenRestarter
import app.callbacks.StateSetter
import app.events.SubmitAction
import app.fields.TextInput
import app.input.KeyRepeatModifierFactory
import app.keys.KeyHandler
import app.login.ConsumeKeys
import app.login.LoginFailureEffect
import app.login.LoginSuccessEffect
import app.login.LogoSizeCallback
import app.model2.ImmersiveImage
import app.model2.InfoDate
import app.model2.PageItemImmersiveData
import app.nav.NavLocals
import app.restart.ImmersiveInfoRestarter
import app.tags.TagLogo
import app.theme.AppTheme
import app.theme.ButtonLabel
import app.theme.ImmersiveImageCallback
import app.theme.InfoChip
import ads.player.LoadState
import app.util4.MiscUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import f0.X0_2
import f0.m0_2
import f0.r0_2
import java.math.RoundingMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

public const val ZERO: Int = 0

/**
 * Binary greatest common divisor of two non-negative values.
 */
fun gcd(a: Long, b: Long): Long {
    // Both arguments go to MiscUtils.requireNonNegative before anything else, because the shifts
    // and the subtraction loop below are written for non-negative inputs only.
    MiscUtils.requireNonNegative(a, "a")
    MiscUtils.requireNonNegative(b, "b")
    // gcd(0, b) is b and gcd(a, 0) is a, so gcd(0, 0) returns 0. These shortcuts also keep
    // numberOfTrailingZeros away from 0, for which it returns 64.
    if (a == 0L) {
        return b
    } else if (b == 0L) {
        return a
    }
    // Each value is stripped of its factors of two. The power of two common to both, 2^min(aTwos,
    // bTwos), is put back by the final shift. Example gcd(12, 18): 12 has two trailing zeros and
    // leaves 3, while 18 has one and leaves 9.
    val aTwos = java.lang.Long.numberOfTrailingZeros(a)
    var aTwos1 = a shr aTwos
    val bTwos = java.lang.Long.numberOfTrailingZeros(b)
    var b1 = b shr bTwos
    // Both working values are odd on entry and after every step. Each step keeps the smaller value
    // and replaces the other with their difference stripped of its trailing zeros. Continuing
    // gcd(12, 18): minus = 3 - 9 = -6, sign = -6 and the absolute value is 6. b1 becomes 3 and
    // aTwos1 becomes 6 shr 1 = 3. The two values are now equal, so the result is 3 shl min(2, 1) =
    // 6.
    while (aTwos1 != b1) {
        val minus = aTwos1 - b1
        // min(minus, 0) without branching
        val sign = (minus shr 63) and minus
        // abs(minus)
        val bTwos1 = minus - sign - sign
        // Adding min(minus, 0) turns b1 into the smaller of the two values. It stays unchanged
        // when aTwos1 >= b1 and becomes aTwos1 when aTwos1 is smaller.
        b1 += sign
        aTwos1 = bTwos1 shr java.lang.Long.numberOfTrailingZeros(bTwos1)
    }
    // Shifting left by the smaller trailing-zero count restores the power of two shared by both
    // inputs.
    return aTwos1 shl Math.min(aTwos, bTwos)
}

/**
 * Returns `a + b` provided it does not overflow.
 *
 * @throws ArithmeticException if `a + b` overflows in signed `long` arithmetic
 */
fun checkedAdd2(a: Long, b: Long): Long {
    // The sum is first computed with wrapping arithmetic and only checked afterwards.
    val result = a + b
    // Overflow can only happen when a and b share a sign, and it shows as a result whose sign
    // differs from a. The test therefore passes when the signs differ or when the result keeps a's
    // sign. Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE; a xor b is non-negative and a xor
    // result is negative, so ArithmeticException is thrown.
    if (!(((a xor b) < 0L) or ((a xor result) >= 0L))) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result
}

/**
 * Returns the result of dividing `p` by `q`, rounding using the specified `RoundingMode`.
 */
fun divideRounded(p: Long, q: Long, mode: RoundingMode): Long {
    // Kotlin long division truncates toward zero and throws ArithmeticException for q = 0 before
    // any rounding mode is examined.
    var div = p / q
    val rem = p - q * div // equal to p % q

    // An exact quotient needs no adjustment under any mode, including UNNECESSARY.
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

    // increment decides whether the truncated quotient moves one step further from zero, in the
    // direction of signum. signum comes from p xor q shifted right by 63, which is 0 or -1, then
    // or-ed with 1. Example FLOOR with p = -7 and q = 2: div = -3, rem = -1 and signum = -1, so
    // increment is true and -4 is returned.
    var increment = false
    when (mode) {
        // rem is non-zero on this path, so false is passed to MiscUtils.checkNoRounding. If that
        // call returns, increment stays false and the truncated quotient is returned.
        RoundingMode.UNNECESSARY -> MiscUtils.checkNoRounding(rem == 0L)
        RoundingMode.DOWN -> increment = false
        RoundingMode.UP -> increment = true
        // CEILING steps only when the exact quotient is positive, and FLOOR only when it is
        // negative. For example, 7 / 2 with CEILING becomes 4, while -7 / 2 with CEILING stays -3.
        RoundingMode.CEILING -> increment = signum > 0
        RoundingMode.FLOOR -> increment = signum < 0
        RoundingMode.HALF_EVEN, RoundingMode.HALF_DOWN, RoundingMode.HALF_UP -> {
            val absRem = Math.abs(rem)
            // absRem - (|q| - absRem) compares the remainder with the distance to the next
            // multiple of q. Example HALF_EVEN with p = 7 and q = 2: div = 3, absRem = 1 and cmp =
            // 1 - (2 - 1) = 0, a tie. div is odd, so the result becomes 4. With p = 5 and q = 2
            // the tie keeps 2, because div is even.
            val cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem)
            // subtracting two nonnegative longs can't overflow
            // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
            if (cmpRemToHalfDivisor == 0L) { // exactly on the half mark
                increment = when (mode) {
                    RoundingMode.HALF_UP -> true
                    RoundingMode.HALF_EVEN -> (div and 1L) != 0L
                    else -> false
                }
            } else {
                // Away from a tie, all three HALF modes agree: they step only when the remainder
                // exceeds half of |q|. For example, 8 / 3 has cmp = 2 - (3 - 2) = 1 > 0, so the
                // result goes from 2 to 3.
                increment = cmpRemToHalfDivisor > 0 // closer to the UP value
            }
        }
        else -> throw AssertionError()
    }
    if (increment) {
        // Adding signum moves the result away from zero in the sign of the exact quotient, so 3
        // becomes 4 and -3 becomes -4.
        div += signum
    }
    return div
}

fun nullSafeEquals(a: Any?, b: Any?): Boolean {
    // Identical references, including two nulls, count as equal. Otherwise a must be non-null, and
    // its equals decides the result.
    return a === b || a != null && a == b
}

/**
 * Returns `a * b`, saturating at [Long.MAX_VALUE] or [Long.MIN_VALUE] on overflow.
 */
fun saturatedMultiply(a: Long, b: Long): Long {
    // Each operand contributes the leading zeros of itself and of its complement, which together
    // count the high bits that only repeat the sign. Example a = 3 and b = 4: 62 + 0 + 61 + 0 =
    // 123, well above 65, so 12 is returned straight away.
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
    // A total below 64 returns the limit without multiplying. For example, Long.MAX_VALUE * 2
    // totals 1 + 0 + 62 + 0 = 63 and gives Long.MAX_VALUE. Totals of 64 or 65 multiply and check
    // by dividing back. The case b = Long.MIN_VALUE with a negative a is excluded because the
    // check would pass wrongly there: -1 * Long.MIN_VALUE totals 65, wraps to Long.MIN_VALUE, and
    // Long.MIN_VALUE / -1 is again Long.MIN_VALUE.
    if (!((leadingZeros < Long.SIZE_BITS) or ((b == Long.MIN_VALUE) and (a < 0)))) {
        val result = a * b
        // a = 0 can reach this line, for example with b = Long.MAX_VALUE the total is exactly 65.
        // Testing a first keeps the division from running with a zero divisor.
        if (a == 0L || result / a == b) {
            return result
        }
    }
    return limit
}

/**
 * The defaults are 200 for durationMillis and 450 for delayMillis. KeyRepeatModifierFactory
 * receives delayMillis first and durationMillis second, the reverse of this function's parameter
 * order. The receiver and the factory are passed to s0.a.a, and its result is returned.
 */
fun s0.p_2.withAnimation(
    durationMillis: Long = 200L,
    delayMillis: Long = 450L
): s0.p_2 = s0.a.a(this, KeyRepeatModifierFactory(delayMillis, durationMillis))

public fun unitScale(): l1.d_2 = l1.d_2(1.0f, 1.0f)

/**
 * True only for ERROR and DESTROYED; every other LoadState gives false.
 */
fun isErrorOrDestroyed(state: LoadState): Boolean = state == LoadState.ERROR || state == LoadState.DESTROYED

/**
 * Login form over the background image, with the logo in the top end corner.
 */
@Suppress("UNCHECKED_CAST")
fun LoginScreen(
    viewModel: AccountViewModel,
    defaultFocusRequester: w0.r_2,
    composer: f0.r_2,
    changed: Int,
) {
    // Emits three nested layout nodes. The outer one holds the background image and a logo box.
    // Then comes a column with the title, the subtitle, the text field, and the submit and cancel
    // buttons. viewModel supplies the success and failure flags and the logo description.
    // navController, context and globalViewModel feed the effect and navigation objects. Each
    // callback object is read back from a composer slot and rebuilt only when one of its inputs
    // reports a change or the slot holds the sentinel f0.m_2.a.
    composer.c0(969257897)
    // Bits 0x6 of changed cover viewModel. When neither bit is set, the code asks the composer
    // itself, through composer.f or composer.h depending on bit 8. It then records 4 for a
    // reported change and 2 otherwise.
    val dirtyViewModel = if ((changed and 6) == 0) {
        changed or (if (if ((changed and 8) == 0) composer.f(viewModel) else composer.h(viewModel)) 4 else 2)
    } else {
        changed
    }
    // Bits 0x30 cover defaultFocusRequester in the same way, with 32 for a reported change and 16
    // otherwise.
    val dirty = if ((changed and 0x30) == 0) {
        dirtyViewModel or (if (composer.f(defaultFocusRequester)) 32 else 16)
    } else {
        dirtyViewModel
    }
    // Under mask 0x13 the value 18 means both arguments are marked unchanged and bit 1 is clear.
    // Only then, and only when composer.D() is true, does the code take the composer.U() branch
    // instead of emitting the layout.
    if ((dirty and 0x13) == 18 && composer.D()) {
        composer.U()
    } else {
        // These three lookups, together with viewModel, are the inputs that the success, failure
        // and navigation objects below are keyed on.
        val globalViewModel: GlobalViewModel = (composer.j(AccountLocals.localBundle) as ViewModelBundle).global
        val navController = composer.j(NavLocals.localNavController) as v3.w_2
        val localContext: X0_2 = AndroidCompositionLocals_androidKt.b
        val context = composer.j(localContext) as Context
        val themeStability = AppTheme.stability
        AppTheme.shapes(composer)
        // loginState is the one object shared by TextInput.render and SubmitAction.
        val loginState: U.h_2 = U.l_2.f("", composer, 6)
        // The flag read here is used twice: it is captured in LoginSuccessEffect and passed to
        // f0.b_2.f together with that object, so both see the value of the same pass.
        val succeeded = viewModel.loginSucceeded.value as Boolean
        val succeededValue: Boolean = succeeded
        composer.a0(-1224400529)
        val successInputs = composer.g(succeededValue) or composer.h(context)
        val viewModelBits = dirty and 0xe
        // The success object is rebuilt when the flag, context, viewModel, globalViewModel or
        // navController reports a change. viewModel's change comes from the dirty value: 4 in bits
        // 0xe means changed, and bit 8 makes the code ask composer.h directly.
        val invalidSuccess = successInputs or
                (viewModelBits == 4 || (dirty and 8) != 0 && composer.h(viewModel)) or
                composer.h(globalViewModel) or composer.h(navController)
        var successEffect = composer.O()
        val empty: f0.T_2 = f0.m_2.a
        // A slot still holding the sentinel f0.m_2.a has never been filled, so it is filled even
        // when no input changed.
        if (invalidSuccess || successEffect === empty) {
            successEffect = LoginSuccessEffect(context, null, viewModel, globalViewModel, navController, succeededValue)
            composer.l0(successEffect)
        }
        val onSuccess = successEffect as ug.m_2
        composer.p(false)
        f0.b_2.f(composer, succeeded, onSuccess)
        // Follows the same pattern as the success branch, using loginFailed and
        // LoginFailureEffect. Both objects take the same inputs apart from the flag and live in
        // separate slots.
        val failed = viewModel.loginFailed.value as Boolean
        val failedValue: Boolean = failed
        composer.a0(-1224400529)
        val invalidFailure = composer.g(failedValue) or composer.h(context) or composer.h(globalViewModel) or
                composer.h(navController) or
                (viewModelBits == 4 || (dirty and 8) != 0 && composer.h(viewModel))
        var failureEffect = composer.O()
        if (invalidFailure || failureEffect === empty) {
            failureEffect = LoginFailureEffect(context, null, viewModel, globalViewModel, navController, failedValue)
            composer.l0(failureEffect)
        }
        val onFailure = failureEffect as ug.m_2
        composer.p(false)
        f0.b_2.f(composer, failed, onFailure)
        composer.a0(5004770)
        val navChanged = composer.h(navController)
        var backAction = composer.O()
        if (navChanged || backAction === empty) {
            // Rebuilt only when navController changes. This NavAction gets 11 and the cancel
            // button's gets 12, so they are distinct objects built on the same controller.
            backAction = NavAction(11, navController)
            composer.l0(backAction)
        }
        val onBack = backAction as ug.a
        composer.p(false)
        G0.c_2.a(false, onBack, composer, 0, 1)
        val modifier: s0.n_2 = s0.n_2.a
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.b0_2.c
        val topStart: s0.h_2 = s0.c_2.a
        // The same sequence repeats for the logo box and the column. First the policy, the hash of
        // composer.T, composer.l() and the modifier are prepared before composer.e0(). Then
        // composer.k(constructor) runs when composer.S is true, and composer.o0() otherwise.
        // Finally policy, locals and modifier are written through f0.b_2.w. The hash setter runs
        // only when composer.S is true or the stored value differs from the hash.
        val boxPolicy: M0.O_2 = androidx.compose.foundation.layout.o_2.d(topStart, false)
        val boxHash = java.lang.Long.hashCode(composer.T)
        val boxLocals: m0_2 = composer.l()
        val boxModifier: s0.p_2 = s0.a.c(composer, fillMaxSize)
        val constructor: ug.a = O0.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.o0()
        }
        val setMeasurePolicy: O0.f_2 = O0.g_2.e
        f0.b_2.w(composer, boxPolicy, setMeasurePolicy)
        val setLocals: O0.f_2 = O0.g_2.d
        f0.b_2.w(composer, boxLocals, setLocals)
        val setHash: O0.f_2 = O0.g_2.f
        if (composer.S || composer.O() != boxHash) {
            q0.u_2.t(boxHash, composer, boxHash, setHash)
        }
        val setModifier: O0.f_2 = O0.g_2.c
        f0.b_2.w(composer, boxModifier, setModifier)
        val boxScope = androidx.compose.foundation.layout.s_2.a
        // AppTheme.stability, read once at the top, is shifted left by 3 and combined with 6 for
        // this call, with a fixed image key.
        val background: B0.a = AppTheme.image("background-login", composer, (themeStability shl 3) or 6)
        val topEnd: s0.h_2 = s0.c_2.c
        androidx.compose.foundation.x_2.c(
            background, null, boxScope.b(boxScope.a(modifier, topEnd)), null, null, 0.0f, null, composer, 48, 120
        )
        val logoBoxModifier: s0.p_2 =
            androidx.compose.foundation.layout.e_2.r(boxScope.a(modifier, topEnd), 0.0f, 25f, 40f, 0.0f, 9)
        val logoPolicy: M0.O_2 = androidx.compose.foundation.layout.o_2.d(topStart, false)
        val logoHash = java.lang.Long.hashCode(composer.T)
        val logoLocals: m0_2 = composer.l()
        val logoContent: s0.p_2 = s0.a.c(composer, logoBoxModifier)
        composer.e0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, logoPolicy, setMeasurePolicy)
        f0.b_2.w(composer, logoLocals, setLocals)
        if (composer.S || composer.O() != logoHash) {
            q0.u_2.t(logoHash, composer, logoHash, setHash)
        }
        f0.b_2.w(composer, logoContent, setModifier)
        composer.a0(1849434622)
        // Created once with null and never keyed on any input, so the same holder survives every
        // pass. LogoSizeCallback receives it, and logoRequest reads its current value, which is
        // what r4.n_2.c is given.
        var logoRequestHolder = composer.O()
        if (logoRequestHolder === empty) {
            logoRequestHolder = f0.b_2.s(null)
            composer.l0(logoRequestHolder)
        }
        val logoRequestState = logoRequestHolder as f0.a0_2
        composer.p(false)
        val imageContext = composer.j(localContext) as Context
        val logoRequest = logoRequestState.value as B4.i_2?
        val contentScale: M0.U_2 = M0.j.b
        val logoSize: s0.p_2 = androidx.compose.foundation.layout.b0_2.i(modifier, 84f, 35f)
        composer.a0(-1746271574)
        // The logo callback depends only on the context, looked up again as imageContext, and on
        // viewModel.
        val invalidLogo = composer.h(imageContext) or
                (viewModelBits == 4 || (dirty and 8) != 0 && composer.h(viewModel))
        var logoCallback = composer.O()
        if (invalidLogo || logoCallback === empty) {
            logoCallback = LogoSizeCallback(imageContext, viewModel, logoRequestState, 0)
            composer.l0(logoCallback)
        }
        val onLogoPlaced = logoCallback as Function1<Any?, Unit>
        composer.p(false)
        val logoModifier: s0.p_2 = androidx.compose.ui.layout.a.e(logoSize, onLogoPlaced)
        // viewModel.logoDescription is read directly on every pass; it is not cached in a slot.
        r4.n_2.c(logoRequest, viewModel.logoDescription, logoModifier, contentScale, 0.0f, composer, 1572864, 4024)
        // Each composer.e0() here is matched by a composer.p(true). This one closes the logo box,
        // and the last two close the column and the outer box.
        composer.p(true)
        val columnModifier: s0.p_2 = androidx.compose.foundation.layout.e_2.r(
            androidx.compose.foundation.layout.b0_2.a, 0.0f, 110f, 0.0f, 0.0f, 13
        )
        val centerHorizontally: s0.f_2 = s0.c_2.n
        val columnPolicy: androidx.compose.foundation.layout.v_2 = androidx.compose.foundation.layout.t_2.a(
            androidx.compose.foundation.layout.l_2.b, centerHorizontally, composer, 48
        )
        val columnHash = java.lang.Long.hashCode(composer.T)
        val columnLocals: m0_2 = composer.l()
        val columnContent: s0.p_2 = s0.a.c(composer, columnModifier)
        composer.e0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, columnPolicy, setMeasurePolicy)
        f0.b_2.w(composer, columnLocals, setLocals)
        if (composer.S || composer.O() != columnHash) {
            q0.u_2.t(columnHash, composer, columnHash, setHash)
        }
        f0.b_2.w(composer, columnContent, setModifier)
        val title = i4.f_2.V(2132017860, composer)
        val titleWeight: c1.t_2 = c1.t_2.e
        val titleSize = fi.p_2.u(27.5)
        S3.S_2.b(
            title, null, AppTheme.colors(composer).onBackground, titleSize, titleWeight, 0L, null, 0L, 0, false, 0, 0,
            null, null, composer, 199680, 0, 131026
        )
        androidx.compose.foundation.layout.e_2.b(composer, androidx.compose.foundation.layout.b0_2.c(modifier, 16f))
        val subtitleModifier: s0.p_2 = androidx.compose.foundation.layout.b0_2.k(modifier, 493f)
        val subtitle = i4.f_2.V(2132017861, composer)
        val subtitleWeight: c1.t_2 = c1.t_2.b
        val subtitleSize = fi.p_2.v(17)
        S3.S_2.b(
            subtitle, subtitleModifier, AppTheme.colors(composer).onBackground, subtitleSize, subtitleWeight, 0L,
            j1.k_2(3), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130512
        )
        androidx.compose.foundation.layout.e_2.b(composer, androidx.compose.foundation.layout.b0_2.c(modifier, 27.5f))
        composer.a0(1849434622)
        // The field's own focus requester comes from jb.d_2.o(composer) while the slot holds the
        // sentinel. It is separate from defaultFocusRequester, which goes into fieldModifier
        // instead.
        val cachedFocusRequester = composer.O()
        val fieldFocusRequester =
            (if (cachedFocusRequester === empty) jb.d_2.o(composer) else cachedFocusRequester) as w0.r_2
        composer.p(false)
        val keyboardController = composer.j(p0_2.p) as O0_2
        composer.a0(1849434622)
        // focusedState starts as false and is created only once. StateSetter and KeyHandler both
        // receive it, and its value is passed to TextInput.render as focused.
        var focusedHolder = composer.O()
        if (focusedHolder === empty) {
            focusedHolder = f0.b_2.s(false)
            composer.l0(focusedHolder)
        }
        val focusedState = focusedHolder as f0.a0_2
        composer.p(false)
        val label = i4.f_2.V(2132017684, composer)
        val focused = focusedState.value as Boolean
        // The field modifier is built up in this order: defaultFocusRequester, then
        // onFocusChanged, then onFieldKey.
        val fieldModifier: s0.p_2 = androidx.compose.ui.focus.a.b(
            androidx.compose.foundation.layout.b0_2.k(modifier, 350f), defaultFocusRequester
        )
        composer.a0(5004770)
        var focusCallback = composer.O()
        if (focusCallback === empty) {
            // Stored only once and never rebuilt, since its only input, focusedState, also comes
            // from a slot filled once.
            focusCallback = StateSetter(focusedState, 23)
            composer.l0(focusCallback)
        }
        val onFocusChanged = focusCallback as Function1<Any?, Unit>
        composer.p(false)
        val focusAwareModifier: s0.p_2 = androidx.compose.ui.focus.a.d(fieldModifier, onFocusChanged)
        composer.a0(-1633490746)
        // Only a change of keyboardController, as reported by composer.f, rebuilds the key
        // handler.
        val keyboardChanged = composer.f(keyboardController)
        var keyCallback = composer.O()
        if (keyboardChanged || keyCallback === empty) {
            keyCallback = KeyHandler(8, keyboardController, focusedState)
            composer.l0(keyCallback)
        }
        val onFieldKey = keyCallback as Function1<Any?, Boolean>
        composer.p(false)
        TextInput.render(
            loginState, label, fieldFocusRequester, 6, null,
            androidx.compose.ui.input.key.a.b(focusAwareModifier, onFieldKey), focused, true,
            androidx.compose.ui.graphics.p_2.b, composer, 113249664, 16
        )
        androidx.compose.foundation.layout.e_2.b(composer, androidx.compose.foundation.layout.b0_2.c(modifier, 44f))
        val sendLabel = ButtonLabel.envoyer
        composer.a0(-1633490746)
        // Uses the same viewModel test as the effects above. Together with a change of loginState
        // it rebuilds SubmitAction, which receives the same loginState as the text field.
        val viewModelChanged = viewModelBits == 4 || (dirty and 8) != 0 && composer.h(viewModel)
        val invalidSubmit = composer.f(loginState) or viewModelChanged
        var submitCallback = composer.O()
        if (invalidSubmit || submitCallback === empty) {
            submitCallback = SubmitAction(15, viewModel, loginState)
            composer.l0(submitCallback)
        }
        val onSubmit = submitCallback as ug.a
        composer.p(false)
        AppButton.render(modifier, sendLabel, null, onSubmit, composer, 54, 4)
        androidx.compose.foundation.layout.e_2.b(composer, androidx.compose.foundation.layout.b0_2.c(modifier, 10f))
        composer.a0(1849434622)
        // ConsumeKeys.instance is one shared object stored once. It is the only key callback
        // attached to the cancel button.
        var cancelKeyCallback = composer.O()
        if (cancelKeyCallback === empty) {
            cancelKeyCallback = ConsumeKeys.instance
            composer.l0(cancelKeyCallback)
        }
        val onCancelKey = cancelKeyCallback as Function1<Any?, Boolean>
        composer.p(false)
        val cancelModifier: s0.p_2 = androidx.compose.ui.input.key.a.b(modifier, onCancelKey)
        val cancelLabel = ButtonLabel.annuler
        composer.a0(5004770)
        val navChangedForCancel = composer.h(navController)
        var cancelAction = composer.O()
        if (navChangedForCancel || cancelAction === empty) {
            // Rebuilt only when navController changes, like the back action above, but with 12 as
            // its first argument.
            cancelAction = NavAction(12, navController)
            composer.l0(cancelAction)
        }
        val onCancel = cancelAction as ug.a
        composer.p(false)
        AppButton.render(cancelModifier, cancelLabel, null, onCancel, composer, 48, 4)
        composer.p(true)
        composer.p(true)
    }
    // Runs after both the skipped and the emitted branch. The restarter receives changed as
    // received, not dirty, together with both original arguments and 8.
    val scope: r0_2? = composer.t()
    if (scope != null) {
        scope.d = ScreenRestarter(viewModel, defaultFocusRequester, changed, 8)
    }
}

/**
 * Title (image or text), info chips, description and badges of an immersive page item.
 */
@Suppress("UNCHECKED_CAST")
fun ImmersiveInfo(
    modifier: s0.p_2,
    immersiveData: PageItemImmersiveData,
    expanded: Boolean,
    composer: f0.r_2,
    changed: Int,
) {
    // Emits an outer column holding a title area followed by a details column. The details column
    // holds an optional subtitle, a tag logo or tag label, a chip row, a description and a badge
    // row. expanded decides which parts appear: the subtitle and badge row only when it is true,
    // the chip row only when it is false. The gap above the description is 13 when expanded and 16
    // otherwise. Every field of immersiveData is optional, and most tests treat null and empty
    // strings alike.
    composer.c0(-1038215801)
    // Sets the change bits for the parameters: 4 or 2 for modifier, 32 or 16 for immersiveData,
    // and 256 or 128 for expanded, each asked of the composer only when its bits in changed are
    // clear.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(immersiveData)) 32 else 16)
    }
    // Under mask 0x93 the value 146 means all three arguments are marked unchanged and bit 1 is
    // clear. The expanded bits are folded in only for this test; dirty itself keeps just the
    // modifier and immersiveData bits.
    if (((if ((changed and 0x180) == 0) dirty or (if (composer.g(expanded)) 256 else 128) else dirty) and 0x93) == 146 &&
        composer.D()
    ) {
        composer.U()
    } else {
        val contentModifier: s0.p_2 = androidx.compose.foundation.layout.b0_2.k(modifier, 395f)
        val top: androidx.compose.foundation.layout.f_2 = androidx.compose.foundation.layout.l_2.b
        val start: s0.f_2 = s0.c_2.m
        val columnPolicy: androidx.compose.foundation.layout.v_2 =
            androidx.compose.foundation.layout.t_2.a(top, start, composer, 0)
        val columnHash = java.lang.Long.hashCode(f0.b_2.p(composer))
        val columnLocals: m0_2 = composer.y()
        val columnContent: s0.p_2 = s0.a.c(composer, contentModifier)
        val constructor: ug.a = O0.g_2.a()
        composer.e0()
        if (composer.C()) {
            composer.k(constructor)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, columnPolicy, O0.g_2.c())
        f0.b_2.w(composer, columnLocals, O0.g_2.e())
        val setColumnHash: O0.f_2 = O0.g_2.b()
        if (composer.C() || composer.O() != columnHash) {
            q0.u_2.t(columnHash, composer, columnHash, setColumnHash)
        }
        f0.b_2.w(composer, columnContent, O0.g_2.d())
        composer.a0(1849434622)
        // Created once with null and not keyed on immersiveData, so the holder outlives a change
        // of item.
        var imageHolder = composer.O()
        val empty: f0.T_2 = f0.m_2.a
        if (imageHolder === empty) {
            imageHolder = f0.b_2.s(null)
            composer.l0(imageHolder)
        }
        val imageUrlState = imageHolder as f0.a0_2
        composer.s()
        val image: ImmersiveImage? = immersiveData.image
        val imageUrl: String? = image?.url
        val baseModifier: s0.n_2 = s0.n_2.a
        // A non-empty image url wins over the image title. The title is tried only when the url is
        // null or empty. With neither, the else branch opens and closes an empty group.
        if (imageUrl != null && imageUrl.length != 0) {
            composer.a0(-1190801802)
            val imageModifier: s0.p_2 = androidx.compose.foundation.layout.b0_2.c(
                androidx.compose.foundation.layout.b0_2.k(baseModifier, 225f), 112.5f
            )
            composer.a0(-1633490746)
            val dataChanged = composer.h(immersiveData)
            var imageCallback = composer.O()
            if (dataChanged || imageCallback === empty) {
                // Rebuilt when immersiveData changes, and it receives imageUrlState. The value
                // passed to r4.n_2.c is imageUrlState.value, not imageUrl.
                imageCallback = ImmersiveImageCallback(immersiveData, imageUrlState, 0)
                composer.l0(imageCallback)
            }
            val onImagePlaced = imageCallback as Function1<Any?, Unit>
            composer.s()
            val placedModifier: s0.p_2 = androidx.compose.ui.layout.a.e(imageModifier, onImagePlaced)
            r4.n_2.c(imageUrlState.value as String?, "", placedModifier, null, 0.0f, composer, 48, 4088)
            composer.s()
        } else {
            val title: String? = image?.title
            if (title != null && title.length != 0) {
                composer.a0(-1190230503)
                val titleModifier: s0.p_2 = androidx.compose.foundation.layout.b0_2.b(baseModifier)
                val titleText: String = image?.title ?: ""
                val titleColor = AppTheme.colors(composer).titleText
                val titleSize = fi.p_2.v(33)
                val titleLineHeight = fi.p_2.v(35)
                val normalWeight: c1.t_2 = c1.t_2.b
                S3.S_2.b(
                    titleText, titleModifier, titleColor, titleSize, Ke.d_2.D(), 0L, null, titleLineHeight, 2, false,
                    1, 0, null, null, composer, 199728, 3126, 119760
                )
                composer.s()
            } else {
                composer.a0(-1189819195)
                composer.s()
            }
        }
        val detailsPolicy: androidx.compose.foundation.layout.v_2 =
            androidx.compose.foundation.layout.t_2.a(top, start, composer, 0)
        val detailsHash = java.lang.Long.hashCode(f0.b_2.p(composer))
        val detailsLocals: m0_2 = composer.y()
        val detailsContent: s0.p_2 = s0.a.c(composer, baseModifier)
        val detailsConstructor: ug.a = O0.g_2.a()
        composer.e0()
        if (composer.C()) {
            composer.k(detailsConstructor)
        } else {
            composer.o0()
        }
        f0.b_2.w(composer, detailsPolicy, O0.g_2.c())
        f0.b_2.w(composer, detailsLocals, O0.g_2.e())
        val setDetailsHash: O0.f_2 = O0.g_2.b()
        if (composer.C() || composer.O() != detailsHash) {
            q0.u_2.t(detailsHash, composer, detailsHash, setDetailsHash)
        }
        f0.b_2.w(composer, detailsContent, O0.g_2.d())
        composer.a0(-859830862)
        // The subtitle needs both a non-null tags.subtitle and expanded true. An empty subtitle
        // still passes this test and gets the 16.5 gap.
        if (immersiveData.tags?.subtitle != null && expanded) {
            androidx.compose.foundation.layout.e_2.b(
                composer, androidx.compose.foundation.layout.b0_2.c(baseModifier, 16.5f)
            )
            val subtitleModifier: s0.p_2 = androidx.compose.foundation.layout.b0_2.b(baseModifier)
            val subtitleText: String = immersiveData.tags?.subtitle ?: ""
            val subtitleColor = AppTheme.colors(composer).secondaryText
            val lineHeight = fi.p_2.v(17)
            val fontSize = fi.p_2.v(14)
            val normalWeight: c1.t_2 = c1.t_2.b
            S3.S_2.b(
                subtitleText, subtitleModifier, subtitleColor, fontSize, Ke.d_2.D(), 0L, null, lineHeight, 2, false, 1,
                0, null, null, composer, 199728, 3126, 119760
            )
        }
        composer.s()
        // Entries are collected in the order tag logo, genre, year, rating. Each is the n0.g_2.d
        // result for a fixed key, and all are drawn later in one row.
        val chips = ArrayList<Any?>()
        composer.a0(-859806214)
        val tagImageUrl: String? = immersiveData.tags?.tagImageUrl
        // A non-empty tagImageUrl adds a TagLogo entry. Otherwise a non-empty tagLabel is drawn as
        // text right away in the details column and adds nothing to chips, so it appears whatever
        // expanded is.
        if (immersiveData.tags != null) {
            val currentTagImageUrl: String? = immersiveData.tags?.tagImageUrl
            if (currentTagImageUrl != null && currentTagImageUrl.length != 0) {
                composer.a0(-859803594)
                composer.a0(1849434622)
                // Created once and passed to TagLogo, with no key tied to immersiveData.
                var logoHolder = composer.O()
                if (logoHolder === empty) {
                    logoHolder = f0.b_2.s(null)
                    composer.l0(logoHolder)
                }
                val logoState = logoHolder as f0.a0_2
                composer.s()
                chips.add(n0.g_2.d(-710171018, TagLogo(9, immersiveData, logoState), composer))
                composer.s()
            } else {
                val tagLabel: String? = immersiveData.tags?.tagLabel
                if (tagLabel != null && tagLabel.length != 0) {
                    composer.a0(-883221563)
                    val labelTags = immersiveData.tags
                    val labelText = if (labelTags != null) labelTags.tagLabel else ""
                    val labelColor = AppTheme.colors(composer).secondaryText
                    val fontSize = fi.p_2.v(12)
                    val lineHeight = fi.p_2.v(12)
                    // Three font resources, with weights c1.t_2.g, c1.t_2.h and c1.t_2.j, form one
                    // family. The description builds the same list again.
                    val fonts = arrayOf<c1.B>(
                        Ie.a.a(2131296261, c1.t_2.g), Ie.a.a(2131296260, c1.t_2.h), Ie.a.a(2131296257, c1.t_2.j)
                    )
                    val fontFamily = c1.m_2(ig.m_2.M(fonts))
                    val letterSpacing = fi.p_2.u(0.2)
                    val mediumWeight: c1.t_2 = c1.t_2.d
                    val styleColor = AppTheme.colors(composer).secondaryText
                    S3.S_2.b(
                        labelText, null, labelColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null,
                        Y0.M_2(
                            styleColor, fontSize, mediumWeight, fontFamily, letterSpacing, j1.a(0.0f), 0, 0,
                            lineHeight, 16645720
                        ),
                        composer, 0, 0, 65530
                    )
                    composer.s()
                } else {
                    composer.a0(-882320145)
                    composer.s()
                }
            }
        }
        composer.s()
        // takeIf drops empty strings, so genre, year and csaRating become chips only when
        // non-empty.
        val genre: String? = immersiveData.tags?.genre?.takeIf { it.length > 0 }
        composer.a0(-859740252)
        if (genre != null) {
            chips.add(n0.g_2.d(689487809, InfoChip(genre, 1), composer))
        }
        composer.s()
        val year: String? = immersiveData.tags?.year?.takeIf { it.length > 0 }
        composer.a0(-859704666)
        if (year != null) {
            chips.add(n0.g_2.d(945333560, InfoChip(year, 2), composer))
        }
        composer.s()
        // csaRating feeds both a chip here and, when expanded, a rating icon in the badge row. The
        // chip row needs expanded false and the badge row needs it true, so at most one of the two
        // is drawn in a pass.
        val csaRating: String? = immersiveData.tags?.csaRating?.takeIf { it.length > 0 }
        composer.a0(-859669875)
        if (csaRating != null) {
            chips.add(n0.g_2.d(1593561017, InfoChip(csaRating, 3), composer))
        }
        composer.s()
        composer.a0(-859656079)
        val noChips = chips.isEmpty()
        val centerVertically: s0.g_2 = s0.c_2.k
        // The row is drawn only when chips is non-empty and expanded is false. Example: with genre
        // and csaRating set and no tag logo there are two entries. lastIndex is 1, so one dot
        // follows the first chip and none follows the second.
        if (!noChips && !expanded) {
            androidx.compose.foundation.layout.e_2.b(composer, androidx.compose.foundation.layout.b0_2.c(baseModifier, 14f))
            val rowModifier: s0.p_2 = androidx.compose.foundation.layout.b0_2.c(baseModifier, 15f)
            val separatorSize = 6f
            val rowPolicy: androidx.compose.foundation.layout.Z_2 = androidx.compose.foundation.layout.X_2.a(
                androidx.compose.foundation.layout.l_2.g(separatorSize), centerVertically, composer, 54
            )
            val rowHash = java.lang.Long.hashCode(f0.b_2.p(composer))
            val rowLocals: m0_2 = composer.y()
            val rowContent: s0.p_2 = s0.a.c(composer, rowModifier)
            val rowConstructor: ug.a = O0.g_2.a()
            composer.e0()
            if (composer.C()) {
                composer.k(rowConstructor)
            } else {
                composer.o0()
            }
            f0.b_2.w(composer, rowPolicy, O0.g_2.c())
            f0.b_2.w(composer, rowLocals, O0.g_2.e())
            val setRowHash: O0.f_2 = O0.g_2.b()
            if (composer.C() || composer.O() != rowHash) {
                q0.u_2.t(rowHash, composer, rowHash, setRowHash)
            }
            f0.b_2.w(composer, rowContent, O0.g_2.d())
            composer.a0(967016299)
            chips.forEachIndexed { index, chip ->
                (chip as ug.m_2).invoke(composer, 0)
                composer.a0(967018974)
                // dot between two chips
                if (index < chips.lastIndex) {
                    androidx.compose.foundation.layout.o_2.a(
                        androidx.compose.foundation.x_2.f(
                            androidx.compose.foundation.layout.b0_2.h(baseModifier, separatorSize),
                            AppTheme.colors(composer).outline, K.f_2.a
                        ),
                        composer, 0
                    )
                }
                composer.s()
            }
            composer.s()
            composer.r()
        }
        composer.s()
        composer.a0(-859623748)
        val description: String? = immersiveData.description
        // A null or empty description skips both the gap and the text.
        if (description != null && description.length != 0) {
            androidx.compose.foundation.layout.e_2.b(
                composer, androidx.compose.foundation.layout.b0_2.c(baseModifier, if (expanded) 13f else 16f)
            )
            val descriptionModifier: s0.p_2 = androidx.compose.foundation.layout.b0_2.k(
                androidx.compose.foundation.layout.e_2.l(baseModifier, 0.0f, -3f, 1), 340f
            )
            val descriptionText: String = description ?: ""
            val descriptionColor = AppTheme.colors(composer).secondaryText
            val fontSize = fi.p_2.v(12)
            val lineHeight = fi.p_2.v(17)
            val fonts = arrayOf<c1.B>(
                Ie.a.a(2131296261, c1.t_2.g), Ie.a.a(2131296260, c1.t_2.h), Ie.a.a(2131296257, c1.t_2.j)
            )
            val fontFamily = c1.m_2(ig.m_2.M(fonts))
            val mediumWeight: c1.t_2 = c1.t_2.d
            val styleColor = AppTheme.colors(composer).secondaryText
            S3.S_2.b(
                descriptionText, descriptionModifier, descriptionColor, 0L, null, 0L, null, 0L, 2, false, 2, 0, null,
                Y0.M_2(styleColor, fontSize, mediumWeight, fontFamily, 0L, j1.a(0.0f), 0, 0, lineHeight, 16645848),
                composer, 48, 3120, 55288
            )
        }
        composer.s()
        composer.a0(-859574533)
        val formatBadge: String? = immersiveData.tags?.formatBadge
        var date: InfoDate? = immersiveData.broadcastDate
        val availabilityDate: InfoDate? = immersiveData.availabilityDate
        run badges@{
            // The whole badge block is skipped only when every source is absent. That means
            // formatBadge, audioBadge and csaRating are null or empty, badges is null or empty,
            // subtitlesIcon and audioDescriptionIcon are null, and both dates are null. The two
            // icon tests check null only, so an empty icon string still enters the block, where
            // the later non-empty tests draw nothing for it.
            if (formatBadge == null || formatBadge.length == 0) {
                val audioBadge: String? = immersiveData.tags?.audioBadge
                if (audioBadge == null || audioBadge.length == 0) {
                    val badgeList: Collection<*>? = immersiveData.tags?.badges
                    if (badgeList == null || badgeList.isEmpty()) {
                        val rating: String? = immersiveData.tags?.csaRating
                        if (rating == null || rating.length == 0) {
                            if (immersiveData.tags?.subtitlesIcon == null) {
                                if (immersiveData.tags?.audioDescriptionIcon == null &&
                                    availabilityDate == null && date == null
                                ) {
                                    return@badges
                                }
                            }
                        }
                    }
                }
            }
            // Even with sources present, the row is drawn only when expanded is true. Otherwise
            // the run block ends without emitting anything.
            if (expanded) {
                androidx.compose.foundation.layout.e_2.b(
                    composer, androidx.compose.foundation.layout.b0_2.c(baseModifier, 16f)
                )
                val badgeRowPolicy: androidx.compose.foundation.layout.Z_2 = androidx.compose.foundation.layout.X_2.a(
                    androidx.compose.foundation.layout.l_2.g(6f), centerVertically, composer, 54
                )
                val badgeRowHash = java.lang.Long.hashCode(f0.b_2.p(composer))
                val badgeRowLocals: m0_2 = composer.y()
                val badgeRowContent: s0.p_2 = s0.a.c(composer, baseModifier)
                val badgeRowConstructor: ug.a = O0.g_2.a()
                composer.e0()
                if (composer.C()) {
                    composer.k(badgeRowConstructor)
                } else {
                    composer.o0()
                }
                f0.b_2.w(composer, badgeRowPolicy, O0.g_2.c())
                f0.b_2.w(composer, badgeRowLocals, O0.g_2.e())
                val setBadgeRowHash: O0.f_2 = O0.g_2.b()
                if (composer.C() || composer.O() != badgeRowHash) {
                    q0.u_2.t(badgeRowHash, composer, badgeRowHash, setBadgeRowHash)
                }
                f0.b_2.w(composer, badgeRowContent, O0.g_2.d())
                composer.a0(1319675171)
                val firstBadge: String? = immersiveData.tags?.formatBadge
                val center: s0.h_2 = s0.c_2.e
                // Row order: formatBadge, audioBadge, every entry of badges, the rating icon, the
                // subtitles icon, the audio description icon, then the date text. The text badges
                // pass 5f to e_2.p, while the icon boxes pass 3.5f.
                if (firstBadge != null && firstBadge.length != 0) {
                    val boxModifier: s0.p_2 = androidx.compose.foundation.layout.e_2.p(
                        androidx.compose.foundation.layout.b0_2.c(
                            androidx.compose.foundation.x_2.h(
                                baseModifier, 1f, AppTheme.colors(composer).outline, K.f_2.a(2.5f)
                            ),
                            17f
                        ),
                        5f, 0.0f, 2
                    )
                    val boxPolicy: M0.O_2 = androidx.compose.foundation.layout.o_2.d(center, false)
                    val boxHash = java.lang.Long.hashCode(f0.b_2.p(composer))
                    val boxLocals: m0_2 = composer.y()
                    val boxContent: s0.p_2 = s0.a.c(composer, boxModifier)
                    val boxConstructor: ug.a = O0.g_2.a()
                    composer.e0()
                    if (composer.C()) {
                        composer.k(boxConstructor)
                    } else {
                        composer.o0()
                    }
                    val setBoxHash: O0.f_2 = jb.d_2.i(composer, boxPolicy, composer, boxLocals)
                    if (composer.C() || composer.O() != boxHash) {
                        q0.u_2.t(boxHash, composer, boxHash, setBoxHash)
                    }
                    f0.b_2.w(composer, boxContent, O0.g_2.d())
                    val badgeText: String = immersiveData.tags?.formatBadge ?: ""
                    val badgeColor = AppTheme.colors(composer).tagText
                    val fontSize = fi.p_2.v(9)
                    val letterSpacing = fi.p_2.u(0.13)
                    val normalWeight: c1.t_2 = c1.t_2.b
                    S3.S_2.b(
                        badgeText, null, badgeColor, fontSize, Ke.d_2.D(), letterSpacing, null, 0L, 0, false, 0, 0,
                        null, null, composer, 12782592, 0, 130898
                    )
                    composer.r()
                }
                composer.s()
                composer.a0(1319712303)
                val secondBadge: String? = immersiveData.tags?.audioBadge
                if (secondBadge != null && secondBadge.length != 0) {
                    val boxModifier: s0.p_2 = androidx.compose.foundation.layout.e_2.p(
                        androidx.compose.foundation.layout.b0_2.c(
                            androidx.compose.foundation.x_2.h(
                                baseModifier, 1f, AppTheme.colors(composer).outline, K.f_2.a(2.5f)
                            ),
                            17f
                        ),
                        5f, 0.0f, 2
                    )
                    val boxPolicy: M0.O_2 = androidx.compose.foundation.layout.o_2.d(center, false)
                    val boxHash = java.lang.Long.hashCode(f0.b_2.p(composer))
                    val boxLocals: m0_2 = composer.y()
                    val boxContent: s0.p_2 = s0.a.c(composer, boxModifier)
                    val boxConstructor: ug.a = O0.g_2.a()
                    composer.e0()
                    if (composer.C()) {
                        composer.k(boxConstructor)
                    } else {
                        composer.o0()
                    }
                    val setBoxHash: O0.f_2 = jb.d_2.i(composer, boxPolicy, composer, boxLocals)
                    if (composer.C() || composer.O() != boxHash) {
                        q0.u_2.t(boxHash, composer, boxHash, setBoxHash)
                    }
                    f0.b_2.w(composer, boxContent, O0.g_2.d())
                    val badgeText: String = immersiveData.tags?.audioBadge ?: ""
                    val badgeColor = AppTheme.colors(composer).tagText
                    val fontSize = fi.p_2.v(9)
                    val letterSpacing = fi.p_2.u(0.13)
                    val normalWeight: c1.t_2 = c1.t_2.b
                    S3.S_2.b(
                        badgeText, null, badgeColor, fontSize, Ke.d_2.D(), letterSpacing, null, 0L, 0, false, 0, 0,
                        null, null, composer, 12782592, 0, 130898
                    )
                    composer.r()
                }
                composer.s()
                composer.a0(1319749539)
                val badgeList: Collection<*>? = immersiveData.tags?.badges
                if (badgeList != null && !badgeList.isEmpty()) {
                    val badgeItems = immersiveData.tags?.badges
                    if (badgeItems != null) {
                        // Every entry gets its own box, and a null entry is drawn as an empty
                        // string.
                        for (badge in badgeItems) {
                            val boxModifier: s0.p_2 = androidx.compose.foundation.layout.e_2.p(
                                androidx.compose.foundation.layout.b0_2.c(
                                    androidx.compose.foundation.x_2.h(
                                        baseModifier, 1f, AppTheme.colors(composer).outline, K.f_2.a(2.5f)
                                    ),
                                    17f
                                ),
                                5f, 0.0f, 2
                            )
                            val boxPolicy: M0.O_2 = androidx.compose.foundation.layout.o_2.d(center, false)
                            val boxHash = java.lang.Long.hashCode(f0.b_2.p(composer))
                            val boxLocals: m0_2 = composer.y()
                            val boxContent: s0.p_2 = s0.a.c(composer, boxModifier)
                            val boxConstructor: ug.a = O0.g_2.a()
                            composer.e0()
                            if (composer.C()) {
                                composer.k(boxConstructor)
                            } else {
                                composer.o0()
                            }
                            val setBoxHash: O0.f_2 = jb.d_2.i(composer, boxPolicy, composer, boxLocals)
                            if (composer.C() || composer.O() != boxHash) {
                                q0.u_2.t(boxHash, composer, boxHash, setBoxHash)
                            }
                            f0.b_2.w(composer, boxContent, O0.g_2.d())
                            val badgeText: String = badge ?: ""
                            val badgeColor = AppTheme.colors(composer).tagText
                            val fontSize = fi.p_2.v(9)
                            val letterSpacing = fi.p_2.u(0.13)
                            val normalWeight: c1.t_2 = c1.t_2.b
                            S3.S_2.b(
                                badgeText, null, badgeColor, fontSize, Ke.d_2.D(), letterSpacing, null, 0L, 0, false,
                                0, 0, null, null, composer, 12782592, 0, 130898
                            )
                            composer.r()
                        }
                    }
                }
                composer.s()
                composer.a0(1319791254)
                val rating: String? = immersiveData.tags?.csaRating
                if (rating != null && rating.length != 0) {
                    val boxModifier: s0.p_2 = androidx.compose.foundation.layout.e_2.p(
                        androidx.compose.foundation.layout.b0_2.c(
                            androidx.compose.foundation.x_2.h(
                                baseModifier, 1f, AppTheme.colors(composer).outline, K.f_2.a(2.5f)
                            ),
                            17f
                        ),
                        3.5f, 0.0f, 2
                    )
                    val boxPolicy: M0.O_2 = androidx.compose.foundation.layout.o_2.d(center, false)
                    val boxHash = java.lang.Long.hashCode(f0.b_2.p(composer))
                    val boxLocals: m0_2 = composer.y()
                    val boxContent: s0.p_2 = s0.a.c(composer, boxModifier)
                    val boxConstructor: ug.a = O0.g_2.a()
                    composer.e0()
                    if (composer.C()) {
                        composer.k(boxConstructor)
                    } else {
                        composer.o0()
                    }
                    val setBoxHash: O0.f_2 = jb.d_2.i(composer, boxPolicy, composer, boxLocals)
                    if (composer.C() || composer.O() != boxHash) {
                        q0.u_2.t(boxHash, composer, boxHash, setBoxHash)
                    }
                    f0.b_2.w(composer, boxContent, O0.g_2.d())
                    // The csaRating string itself is the icon name given to AppTheme.icon. It was
                    // already checked non-empty above, so the null test here always passes.
                    val ratingIcon: String? = immersiveData.tags?.csaRating
                    composer.a0(953068126)
                    if (ratingIcon != null) {
                        val iconModifier: s0.p_2 = androidx.compose.foundation.layout.b0_2.h(baseModifier, 10f)
                        androidx.compose.foundation.x_2.c(
                            AppTheme.icon(ratingIcon, composer, 0), "CSA", iconModifier, null, null, 0.0f, null,
                            composer, 432, 120
                        )
                    }
                    composer.s()
                    composer.r()
                }
                composer.s()
                composer.a0(1319828008)
                val subtitlesIcon: String? = immersiveData.tags?.subtitlesIcon
                if (subtitlesIcon != null && subtitlesIcon.length != 0) {
                    val boxModifier: s0.p_2 = androidx.compose.foundation.layout.e_2.p(
                        androidx.compose.foundation.layout.b0_2.c(
                            androidx.compose.foundation.x_2.h(
                                baseModifier, 1f, AppTheme.colors(composer).outline, K.f_2.a(2.5f)
                            ),
                            17f
                        ),
                        3.5f, 0.0f, 2
                    )
                    val boxPolicy: M0.O_2 = androidx.compose.foundation.layout.o_2.d(center, false)
                    val boxHash = java.lang.Long.hashCode(f0.b_2.p(composer))
                    val boxLocals: m0_2 = composer.y()
                    val boxContent: s0.p_2 = s0.a.c(composer, boxModifier)
                    val boxConstructor: ug.a = O0.g_2.a()
                    composer.e0()
                    if (composer.C()) {
                        composer.k(boxConstructor)
                    } else {
                        composer.o0()
                    }
                    val setBoxHash: O0.f_2 = jb.d_2.i(composer, boxPolicy, composer, boxLocals)
                    if (composer.C() || composer.O() != boxHash) {
                        q0.u_2.t(boxHash, composer, boxHash, setBoxHash)
                    }
                    f0.b_2.w(composer, boxContent, O0.g_2.d())
                    val iconModifier: s0.p_2 = androidx.compose.foundation.layout.b0_2.h(baseModifier, 10f)
                    val iconName: String? = immersiveData.tags?.subtitlesIcon
                    androidx.compose.foundation.x_2.c(
                        AppTheme.icon(iconName!!, composer, 0), "Sourd et malentendant", iconModifier, null, null,
                        0.0f, null, composer, 432, 120
                    )
                    composer.r()
                }
                composer.s()
                composer.a0(1319862173)
                val audioDescriptionIcon: String? = immersiveData.tags?.audioDescriptionIcon
                if (audioDescriptionIcon != null && audioDescriptionIcon.length != 0) {
                    val boxModifier: s0.p_2 = androidx.compose.foundation.layout.e_2.p(
                        androidx.compose.foundation.layout.b0_2.c(
                            androidx.compose.foundation.x_2.h(
                                baseModifier, 1f, AppTheme.colors(composer).outline, K.f_2.a(2.5f)
                            ),
                            17f
                        ),
                        3.5f, 0.0f, 2
                    )
                    val boxPolicy: M0.O_2 = androidx.compose.foundation.layout.o_2.d(center, false)
                    val boxHash = java.lang.Long.hashCode(f0.b_2.p(composer))
                    val boxLocals: m0_2 = composer.y()
                    val boxContent: s0.p_2 = s0.a.c(composer, boxModifier)
                    val boxConstructor: ug.a = O0.g_2.a()
                    composer.e0()
                    if (composer.C()) {
                        composer.k(boxConstructor)
                    } else {
                        composer.o0()
                    }
                    val setBoxHash: O0.f_2 = jb.d_2.i(composer, boxPolicy, composer, boxLocals)
                    if (composer.C() || composer.O() != boxHash) {
                        q0.u_2.t(boxHash, composer, boxHash, setBoxHash)
                    }
                    f0.b_2.w(composer, boxContent, O0.g_2.d())
                    val iconModifier: s0.p_2 = androidx.compose.foundation.layout.b0_2.k(baseModifier, 19f)
                    val iconName: String? = immersiveData.tags?.audioDescriptionIcon
                    androidx.compose.foundation.x_2.c(
                        AppTheme.icon(iconName!!, composer, 0), "Audio description", iconModifier, null, null, 0.0f,
                        null, composer, 432, 120
                    )
                    composer.r()
                }
                composer.s()
                // the availability date wins over the broadcast date
                if (availabilityDate != null) {
                    date = availabilityDate
                }
                // date holds the broadcast date unless an availability date exists. When date, or
                // its date field, is null, no text is drawn.
                val dateValue: Date? = date?.date
                composer.a0(1319903354)
                if (dateValue != null) {
                    // Both formats use the default locale and, as SimpleDateFormat does, the
                    // default time zone. A time of 14:05 formats as 14h05, and the date as
                    // day/month/four-digit year.
                    val dateFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                    val timeFormat: DateFormat = SimpleDateFormat("HH'h'mm", Locale.getDefault())
                    val dateText = dateFormat.format(dateValue)
                    val timeText = timeFormat.format(dateValue)
                    val template = date!!.template
                    // The template is passed through Kh.w_2.Z twice, first with the %DATE marker
                    // and the date text, then with the %TIME marker and the time text. The second
                    // call works on the result of the first.
                    val withDate = Kh.w_2.Z(template, "%DATE", dateText!!)
                    val withTime = Kh.w_2.Z(withDate, "%TIME", timeText!!)
                    val dateModifier: s0.p_2 =
                        androidx.compose.foundation.layout.e_2.r(baseModifier, 4f, 0.0f, 0.0f, 0.0f, 14)
                    val dateColor = AppTheme.colors(composer).tagText
                    val fontSize = fi.p_2.v(11)
                    val normalWeight: c1.t_2 = c1.t_2.b
                    S3.S_2.b(
                        withTime, dateModifier, dateColor, fontSize, Ke.d_2.C(), 0L, null, 0L, 2, false, 1, 0, null,
                        null, composer, 199728, 3120, 120784
                    )
                }
                composer.s()
                composer.r()
            }
        }
        composer.s()
        composer.r()
        composer.r()
    }
    // The restarter receives the original changed, not dirty, along with modifier, immersiveData,
    // expanded and 2.
    val scope: r0_2? = composer.t()
    if (scope != null) {
        scope.f(ImmersiveInfoRestarter(modifier, immersiveData, expanded, changed, 2))
    }
}

/**
 * Reads only the id member as a string and builds an lc.t_2 from it; any other members are
 * ignored.
 */
fun parseApplication(jsonObject: JsonObject): lc.t_2 {
    try {
        // JsonObject.get returns null for a missing id, so the asString call then throws
        // NullPointerException. That exception, IllegalStateException and NumberFormatException
        // are all rethrown as JsonParseException, with the same message and the original as cause.
        val id: String = jsonObject.get("id").asString
        return lc.t_2(id)
    } catch (e: IllegalStateException) {
        throw JsonParseException("Unable to parse json into type Application", e)
    } catch (e: NumberFormatException) {
        throw JsonParseException("Unable to parse json into type Application", e)
    } catch (e: NullPointerException) {
        throw JsonParseException("Unable to parse json into type Application", e)
    }
}

/**
 * Applies the system font weight adjustment to [typeface], or returns null when there is none.
 */
fun applyFontWeightAdjustment(configuration: Configuration?, typeface: Typeface?): Typeface? {
    // On SDK 31 and newer a null configuration makes the !! operator throw NullPointerException.
    // Below 31 the version test fails first and null is returned for any arguments. Int.MAX_VALUE
    // is the value Configuration uses for an undefined adjustment, and 0 means no change. Both of
    // these return null, as does a null typeface.
    if (Build.VERSION.SDK_INT >= 31 && configuration!!.fontWeightAdjustment != Int.MAX_VALUE &&
        configuration.fontWeightAdjustment != 0 && typeface != null
    ) {
        val weight = typeface.weight
        // The adjusted weight is clamped to 1..1000 and the italic flag is kept. Example: weight
        // 400 with adjustment 300 gives 700, and weight 900 with adjustment 300 gives 1200,
        // clamped to 1000.
        return Typeface.create(
            typeface, (configuration.fontWeightAdjustment + weight).coerceIn(1, 1000), typeface.isItalic
        )
    }
    return null
}

/**
 * Names of the arguments that are neither nullable nor have a default value and match [predicate].
 */
fun Map<String, v3.h_2?>.filterRequiredArgumentNames(predicate: (String) -> Boolean): ArrayList<String> {
    // Entries are first copied into a LinkedHashMap, so the result keeps the receiver's iteration
    // order.
    val required = LinkedHashMap<String, v3.h_2?>()
    for (entry in entries) {
        val value = entry.value
        val nullable: Boolean? = value?.b
        // An entry is kept only when both value.b and value.c are false. A null value leaves
        // nullable null, and the !! operator then throws NullPointerException instead of skipping
        // the entry.
        if (!nullable!! && !value!!.c) {
            required[entry.key] = entry.value
        }
    }
    val names = ArrayList<String>()
    // predicate runs once for each kept name, after the b and c filter, so it never sees names
    // that failed it.
    for (name in required.keys) {
        if (predicate(name)) {
            names.add(name)
        }
    }
    return names
}

/**
 * Emits the span between the subtitle.b values at index and at index + 1, carrying the cues that
 * subtitle.c returns for the first of them.
 */
fun outputEventCues(subtitle: o6.e_2, index: Int, output: j5.g_2) {
    val eventTime = subtitle.b(index)
    val cues: List<*> = subtitle.c(eventTime)
    if (!cues.isEmpty()) {
        // A non-empty cue list at the last index has no following value to end it, so
        // IllegalStateException is thrown. An empty list at any index, including the last, emits
        // nothing.
        if (index == subtitle.f() - 1) {
            throw IllegalStateException()
        }
        val duration = subtitle.b(index + 1) - subtitle.b(index)
        // Spans of zero or negative length, such as two events with the same subtitle.b value, are
        // dropped.
        if (duration > 0L) {
            output.accept(o6.a(eventTime, duration, cues))
        }
    }
}

/**
 * Passes every cue span of subtitle to output, starting at options.a. When options.b is true it
 * then wraps around to the spans before the start. A span already running at the start time is
 * emitted in two pieces: the part from the start onward first, and the part before it last.
 */
fun outputSubtitleCues(subtitle: o6.e_2, options: o6.k_2, output: j5.g_2) {
    val startTime = options.a
    var index = 0
    var startIndex: Int
    // -9223372036854775807L in options.a makes output begin at index 0 and also turns off the
    // split handling below.
    if (startTime == -9223372036854775807L) {
        startIndex = 0
    } else {
        startIndex = subtitle.a(startTime)
        // A -1 from subtitle.a becomes subtitle.f(), so the forward loop emits nothing and, with
        // options.b, every index goes through the wrap-around loop.
        if (startIndex == -1) {
            startIndex = subtitle.f()
        }
        // When the previous event's subtitle.b value equals startTime exactly, the start moves
        // back to that event, so an event beginning at startTime is emitted whole.
        if (startIndex > 0 && subtitle.b(startIndex - 1) == startTime) {
            startIndex--
        }
    }
    var startedInsideCue = false
    // A split happens only when startTime is set and startIndex is in range. subtitle.c(startTime)
    // must also be non-empty, and startTime must lie before subtitle.b(startIndex). Example with
    // subtitle.b values 0, 10 and 20, startIndex 2 and startTime 15: the leading piece starts at
    // 15 and lasts 5.
    if (startTime != -9223372036854775807L && startIndex < subtitle.f()) {
        val cues: List<*> = subtitle.c(startTime)
        val firstEventTime = subtitle.b(startIndex)
        if (!cues.isEmpty()) {
            val requestedStart = options.a
            if (requestedStart < firstEventTime) {
                output.accept(o6.a(requestedStart, firstEventTime - requestedStart, cues))
                startedInsideCue = true
            }
        }
    }
    // The forward pass runs from startIndex to the last index. index is a separate counter that
    // stays 0 until the wrap-around pass.
    var eventIndex = startIndex
    while (eventIndex < subtitle.f()) {
        outputEventCues(subtitle, eventIndex, output)
        eventIndex++
    }
    // Continuing the example with options.b true: startIndex drops to 1 and index 0 is emitted
    // through outputEventCues. Then the tail piece starts at subtitle.b(1) = 10 with duration 15 -
    // 10 = 5, carrying the cues taken at startTime. Event 1 is thus covered by these two pieces
    // and never emitted whole.
    if (options.b) {
        if (startedInsideCue) {
            startIndex--
        }
        while (index < startIndex) {
            outputEventCues(subtitle, index, output)
            index++
        }
        if (startedInsideCue) {
            val cues: List<*> = subtitle.c(startTime)
            val eventTime = subtitle.b(startIndex)
            val duration = startTime - subtitle.b(startIndex)
            output.accept(o6.a(eventTime, duration, cues))
        }
    }
}
