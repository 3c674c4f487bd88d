package app.util5

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue
import androidx.collection.MutableObjectList
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentDataType
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import arith.CheckedMath
import bits.BitReader
import buffers.ByteBounds
import buttons.ContentTypeButton
import cards.ItemListSectionContent
import checks.ArgumentChecks
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import app.model2.CardSize
import content.CardStyle
import app.model2.Format
import app.model2.PageItem
import design.AppTheme
import diagnostics.Assertions
import app.account.DialogSpecs
import dialogs.LocalScreenController
import drawables.DrawableManager
import filters.ActiveFilter
import filters.AllScope
import filters.CustomScope
import filters.DefaultScope
import filters.EmptyFilter
import filters.Filter
import filters.ValueEntry
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import model.AllScopeModel
import model.CustomScopeModel
import model.DefaultScopeModel
import model.FilterModel
import primitives.AsciiDigits
import primitives.IntArrayView
import telemetry.ApplicationInfo
import tools.ScreenState
import typography.SimpleText

object UiUtils {
    const val DEFAULT_INDEX = 0

    fun toIntArray(collection: Collection<*>): IntArray {
        // A view is copied over its own start..end range rather than the whole backing array.
        if (collection is IntArrayView) {
            return Arrays.copyOfRange(collection.array, collection.start, collection.end)
        }
        val boxed = collection.toTypedArray()
        val length = boxed.size
        val result = IntArray(length)
        for (i in 0 until length) {
            // A null element throws, a non-Number throws ClassCastException, and fractional
            // numbers are truncated.
            result[i] = (boxed[i]!! as Number).toInt()
        }
        return result
    }

    fun tryParseInt(string: String): Int? {
        // Digits are accumulated as a negative number so that Long.MIN_VALUE is reachable.
        val parsed: Long? = run {
            if (string.isEmpty()) {
                return@run null
            }
            val start = if (string[0] == '-') 1 else 0
            if (start == string.length) {
                return@run null
            }
            var index = start + 1
            val first = string[start]
            // Characters at or above U+0080 are rejected before indexing the table. Only table
            // values 0..9 count as digits.
            val firstDigit = if (first < '\u0080') AsciiDigits.digits[first.code].toInt() else -1
            if (firstDigit < 0 || firstDigit >= 10) {
                return@run null
            }
            // The digits build up as a negative number because the negative range reaches one
            // further than the positive. For "-9223372036854775808" the digits end exactly at
            // Long.MIN_VALUE.
            var accumulator = -firstDigit.toLong()
            val radix = 10L
            val limit = Long.MIN_VALUE / radix
            while (true) {
                if (index >= string.length) {
                    if (start != 0) {
                        return@run accumulator
                    }
                    // A positive input whose magnitude equals Long.MIN_VALUE has no positive Long,
                    // so it is rejected.
                    if (accumulator == Long.MIN_VALUE) {
                        return@run null
                    }
                    return@run -accumulator
                }
                val c = string[index++]
                val digit = if (c < '\u0080') AsciiDigits.digits[c.code].toInt() else -1
                // Below limit, multiplying by 10 would wrap past Long.MIN_VALUE, so the input is
                // rejected before scaling.
                if (digit < 0 || digit >= 10 || accumulator < limit) {
                    return@run null
                }
                val scaled = accumulator * radix
                // Subtracting the digit would wrap below Long.MIN_VALUE. This rejects values such
                // as nineteen digits ending in 9.
                if (scaled < digit + Long.MIN_VALUE) {
                    return@run null
                }
                accumulator = scaled - digit
            }
            @Suppress("UNREACHABLE_CODE")
            null
        }
        // The parse is done in Long range and then narrowed. "-2147483648" returns Int.MIN_VALUE,
        // while "2147483648" parses as a Long but does not fit an Int, so it returns null.
        if (parsed != null && parsed == parsed.toInt().toLong()) {
            return parsed.toInt()
        }
        return null
    }

    /** Converts a value read as unsigned 64 bits: the upper bits scaled by 2048 plus the low 11 bits. */
    fun toUnsignedDouble(value: Long): Double {
        // The upper 53 bits convert to a Double exactly, and adding the low 11 bits keeps the
        // unsigned reading. -1L gives about 1.8446744073709552E19.
        return (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)
    }

    fun toUnsignedString(value: Long, radix: Int): String {
        if (value >= 0L) {
            return value.toString(radix)
        }
        val radixLong = radix.toLong()
        // Halving first makes the signed division act on the unsigned value. The quotient is then
        // too small by at most one. For -1 with radix 10, the quotient is 1844674407370955160 and
        // the remainder is 15.
        var quotient = ((value ushr 1) / radixLong) shl 1
        var remainder = value - quotient * radixLong
        // This corrects the estimate: 15 becomes 5 and the quotient becomes 1844674407370955161,
        // giving "18446744073709551615". The remainder is now below radix, so it is a single
        // digit.
        if (remainder >= radixLong) {
            remainder -= radixLong
            quotient += 1L
        }
        return quotient.toString(radix) + remainder.toString(radix)
    }

    @Composable
    fun ItemListSection(
        modifier: Modifier,
        spec: DialogSpecs,
        onItemClick: (Int) -> Unit,
    ) {
        val focusRequester = remember { FocusRequester() }
        val pad = 15
        Column(
            modifier = modifier
                .width(413.dp)
                .clip(RoundedCornerShape(pad.dp))
                .background(AppTheme.colors.surface),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(40.dp))

            spec.icon?.let {
                Image(
                    painter = AppTheme.iconPainter(it),
                    contentDescription = "",
                    modifier = Modifier.width(38.dp).height(45.dp),
                )
                Spacer(Modifier.height(12.5.dp))
            }

            spec.title?.let { title ->
                SimpleText(
                    text = title,
                    modifier = Modifier.padding(horizontal = 40.dp),
                    color = AppTheme.colors.onSurface,
                    fontSize = 18.sp,
                    fontWeight = c1.t_2.e,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }

            spec.description?.let { description ->
                Spacer(Modifier.height(20.dp))
                SimpleText(
                    text = description,
                    modifier = Modifier.padding(horizontal = 40.dp),
                    color = AppTheme.colors.onSurface,
                    fontSize = 15.sp,
                    fontWeight = c1.t_2.b,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            // Without buttons, no extra gap is added above the bottom spacer.
            if (spec.buttons.isNotEmpty()) {
                Spacer(Modifier.height(pad.dp))
            }

            spec.buttons.forEachIndexed { index, action ->
                val itemModifier = if (spec.defaultFocusedButtonIndex == index) {
                    Modifier.padding(top = 10.dp).focusRequester(focusRequester)
                } else {
                    Modifier.padding(top = 10.dp)
                }
                ContentTypeButton(itemModifier, action) {
                    onItemClick(index)
                }
            }

            Spacer(Modifier.height(40.dp))
        }
        // Runs once on entry, so recompositions do not pull focus back to the default button.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    @Composable
    fun FadeVisibility(
        modifier: Modifier,
        visible: Boolean,
        content: @Composable () -> Unit,
    ) {
        AnimatedVisibility(
            visible = visible,
            modifier = modifier,
            enter = fadeIn(animationSpec = tween(300)),
            exit = fadeOut(animationSpec = tween(300)),
        ) {
            content()
        }
    }

    @Composable
    fun AnimatedStatusBox(id: Long, focusRequester: FocusRequester, content: @Composable () -> Unit) {
        Box(modifier = Modifier.fillMaxSize()) {
            val visible = remember { mutableStateOf(false) }
            // The content appears only after id milliseconds, so short loads never flash it. The
            // key is Unit, so a changed id does not restart the delay.
            LaunchedEffect(Unit) {
                delay(id)
                visible.value = true
            }
            AnimatedVisibility(
                visible = visible.value,
                enter = fadeIn(animationSpec = tween(1000)),
                exit = fadeOut(animationSpec = tween(1000)),
            ) {
                content()
            }
            // This box keeps focus reachable through focusRequester while the content is still
            // hidden.
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .focusRequester(focusRequester)
                    .focusable()
                    .align(Alignment.Center),
            )
        }
    }

    @Composable
    fun StateContent(
        visible: Boolean,
        text: String,
        state: Flow<ScreenState> = flowOf(ScreenState.Success),
        loading: @Composable () -> Unit = {},
        loadingDelay: Long = 1000L,
        error: @Composable (Throwable, FocusRequester) -> Unit,
        readyDelay: Long = 180000L,
        ready: @Composable BoxScope.(FocusRequester) -> Unit,
    ) {
        val focusRequester = remember { FocusRequester() }
        val containerFocusRequester = remember { FocusRequester() }
        // Loading is shown until the flow emits. Even the default flow passes through Loading
        // first.
        val screenState by state.collectAsState(initial = ScreenState.Loading)
        val hasFocus = remember { mutableStateOf(true) }
        val hadFocus = remember { mutableStateOf(true) }
        Box(
            modifier = Modifier
                .focusRequester(containerFocusRequester)
                .focusRestorer()
                .onFocusChanged { hasFocus.value = it.hasFocus },
        ) {
            // This captures, before the content switches, whether focus was inside this box. The
            // initial true sends focus into the first content shown.
            hadFocus.value = hasFocus.value
            when (screenState) {
                is ScreenState.Loading -> AnimatedStatusBox(loadingDelay, focusRequester, loading)
                is ScreenState.Success -> ready(focusRequester)
                is ScreenState.Error -> error((screenState as ScreenState.Error).error, focusRequester)
            }
        }
        val controller = LocalScreenController.current
        // This is keyed on Unit, so later changes to readyDelay are ignored.
        LaunchedEffect(Unit) {
            controller.setIdleTimeout(readyDelay)
        }
        LaunchedEffect(visible) {
            controller.setVisible(visible)
        }
        // Focus goes into the new content only if it was inside before. Otherwise the container
        // takes it, and focusRestorer brings focus back later.
        LaunchedEffect(screenState) {
            if (hadFocus.value) {
                focusRequester.requestFocus()
            } else {
                containerFocusRequester.requestFocus()
            }
        }
    }

    @Composable
    fun SelectableIconItem(
        modifier: Modifier,
        selected: Boolean,
        item: PageItem,
        format: Format,
        size: CardSize,
        index: Int,
        onClick: () -> Unit,
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val isAlternateStyle = AppTheme.isAlternateStyle
        // Only indexes 0..9 have icons. Any other index hides the whole item. The cache is
        // recomputed when the style changes.
        val (default, selectedIcon, visible) = remember<Triple<Int?, Int?, Boolean>>(isAlternateStyle) {
            if (isAlternateStyle) {
                when (index) {
                    0 -> Triple(2131231375, 2131231378, true)
                    1 -> Triple(2131231379, 2131231380, true)
                    2 -> Triple(2131231381, 2131231382, true)
                    3 -> Triple(2131231383, 2131231384, true)
                    4 -> Triple(2131231385, 2131231386, true)
                    5 -> Triple(2131231387, 2131231388, true)
                    6 -> Triple(2131231389, 2131231390, true)
                    7 -> Triple(2131231391, 2131231392, true)
                    8 -> Triple(2131231393, 2131231394, true)
                    9 -> Triple(2131231376, 2131231377, true)
                    else -> Triple(null, null, false)
                }
            } else {
                when (index) {
                    0 -> Triple(2131231396, 2131231396, true)
                    1 -> Triple(2131231397, 2131231397, true)
                    2 -> Triple(2131231398, 2131231398, true)
                    3 -> Triple(2131231399, 2131231399, true)
                    4 -> Triple(2131231400, 2131231400, true)
                    5 -> Triple(2131231401, 2131231401, true)
                    6 -> Triple(2131231402, 2131231402, true)
                    7 -> Triple(2131231403, 2131231403, true)
                    8 -> Triple(2131231404, 2131231404, true)
                    9 -> Triple(2131231395, 2131231395, true)
                    else -> Triple(null, null, false)
                }
            }
        }
        val focusedOverlay = remember(isAlternateStyle) { 2131230945 }
        if (visible) {
            // The item takes focus only while selected.
            Box(modifier = modifier.size(150.dp, 186.dp).focusable(selected, interactionSource)) {
                Box(modifier = Modifier.fillMaxSize()) {
                    Box(modifier = Modifier.align(Alignment.TopEnd).padding(2.dp)) {
                        ItemListSectionContent(
                            enabled = selected,
                            interactionSource = interactionSource,
                            item = item,
                            format = Format.LOW,
                            size = CardSize.PORTRAIT,
                            style = CardStyle.TOP10,
                            showLabel = false,
                            onClick = onClick,
                        )
                    }
                    if (isFocused) {
                        Image(
                            painter = painterResource(focusedOverlay),
                            contentDescription = null,
                            modifier = Modifier.size(127.dp, 168.dp).align(Alignment.TopEnd),
                        )
                    }
                    if (selectedIcon != null) {
                        Box(modifier = Modifier.size(65.dp).align(Alignment.BottomStart)) {
                            Image(
                                painter = painterResource(selectedIcon),
                                contentDescription = null,
                                modifier = Modifier.align(Alignment.CenterStart).padding(start = 5.dp),
                            )
                        }
                    }
                    // The default icon fades out while focused, and the overlay above is drawn.
                    FadeVisibility(Modifier.align(Alignment.BottomStart), !isFocused) {
                        default?.let {
                            Image(painter = painterResource(it), contentDescription = null)
                        }
                    }
                }
            }
        }
    }

    fun toFilterModel(filter: Filter): FilterModel? {
        return when (filter) {
            EmptyFilter -> null
            is ActiveFilter -> {
                val name = filter.type.name
                val scope = when (val filterScope = filter.scope) {
                    AllScope -> AllScopeModel
                    DefaultScope -> DefaultScopeModel
                    is CustomScope -> CustomScopeModel(filterScope.value)
                }
                val values = filter.entries.map { entry ->
                    when (entry) {
                        is ValueEntry -> entry.value
                    }
                }.toSet()
                FilterModel(name, scope, filter.value, values)
            }
        }
    }

    fun asList(vararg values: Int): List<Int> {
        if (values.isEmpty()) {
            // Empty input returns the shared immutable empty list. toIntArray recognises the
            // IntArrayView returned otherwise.
            return Collections.emptyList()
        }
        return IntArrayView(0, values.size, values)
    }

    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    fun checkPositionIndex(index: Int, size: Int) {
        // size itself is allowed here, as an insertion or end position.
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
    }

    fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        // Bounds are checked before order. fromIndex 5, toIndex 3, size 2 reports the index error
        // first.
        if (fromIndex < 0 || toIndex > size) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        if (fromIndex > toIndex) {
            throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
    }

    fun checkedCast(value: Long): Int {
        // Narrowing first and comparing back detects loss: 2^31 becomes Int.MIN_VALUE, which fails
        // the check.
        val result = value.toInt()
        ArgumentChecks.checkArgument(value, "Out of range: %s", result.toLong() == value)
        return result
    }

    fun NavGraphBuilder.composable(
        route: String,
        arguments: List<NamedNavArgument> = emptyList(),
        content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
    ) {
        val navigator = provider.getNavigator(ComposeNavigator::class)
        val destinationBuilder = ComposeNavigatorDestinationBuilder(navigator, route, content)
        for (argument in arguments) {
            destinationBuilder.argument(argument.name, argument.argument)
        }
        destination(destinationBuilder)
    }

    fun concat(vararg arrays: IntArray): IntArray {
        // The sum is kept in a Long so that totals past Int.MAX_VALUE are caught before
        // allocating, instead of wrapping. Two arrays of 2^30 elements each sum to 2^31 and fail.
        var length = 0L
        for (array in arrays) {
            length += array.size.toLong()
        }
        val total = length.toInt()
        ArgumentChecks.checkArgument(
            length,
            "the total number of elements (%s) in the arrays must fit in an int",
            length == total.toLong(),
        )
        val result = IntArray(total)
        var position = 0
        for (array in arrays) {
            System.arraycopy(array, 0, result, position, array.size)
            position += array.size
        }
        return result
    }

    fun createBody(content: String, contentType: MimeType?): ByteArrayBody {
        var charset: Charset = Charsets.UTF_8
        var finalContentType = contentType
        if (contentType != null) {
            // A type that names a charset is kept and that charset is used. Otherwise the type is
            // rewritten with utf-8 to match the encoding, and parseOrNull may leave it null.
            val resolvedCharset = contentType.charset(null)
            if (resolvedCharset == null) {
                finalContentType = MimeTypes.parseOrNull("$contentType; charset=utf-8")
            } else {
                charset = resolvedCharset
            }
        }
        val bytes = content.toByteArray(charset)
        val byteCount = bytes.size
        ByteBounds.checkOffsetAndCount(bytes.size, 0, byteCount)
        return ByteArrayBody(finalContentType, byteCount, bytes)
    }

    /** Cube root from a bit-level estimate refined by two Newton steps. */
    fun fastCbrt(value: Float): Float {
        val estimate = Float.fromBits(((value.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
        // Each step applies x - (x - v/x²)/3, which is Newton's step for x³ = v.
        val refined = estimate - (estimate - value / (estimate * estimate)) * 0.33333334f
        return refined - (refined - value / (refined * refined)) * 0.33333334f
    }

    fun fromByteArray(bytes: ByteArray): Int {
        val largeEnough = bytes.size >= 4
        // Arrays longer than four bytes are accepted. Only the first four bytes are read.
        ArgumentChecks.checkArgument(bytes.size, 4, "array too small: %s < %s", largeEnough)
        return fromBytes(bytes[0], bytes[1], bytes[2], bytes[3])
    }

    fun fromBytes(b1: Byte, b2: Byte, b3: Byte, b4: Byte): Int {
        // The bytes are big-endian. b1 needs no mask because shl 24 drops its sign-extension bits.
        // {0x12, 0x34, 0x56, 0x78} gives 0x12345678, and a first byte of 0xFF gives a negative
        // result.
        return (b1.toInt() shl 24) or ((b2.toInt() and 0xff) shl 16) or ((b3.toInt() and 0xff) shl 8) or
            (b4.toInt() and 0xff)
    }

    fun parseApplication(jsonObject: JsonObject): ApplicationInfo {
        try {
            // A missing "id" yields null and then NullPointerException. A non-primitive value
            // throws IllegalStateException. Both are reported as JsonParseException.
            val id = jsonObject.get("id").asString
            return ApplicationInfo(id)
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Application", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Application", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Application", e)
        }
    }

    fun getDrawable(context: Context, resId: Int): Drawable? {
        return DrawableManager.get().getDrawable(context, resId)
    }

    fun indexOf(array: IntArray, target: Int, start: Int, end: Int): Int {
        for (i in start until end) {
            if (array[i] == target) {
                return i
            }
        }
        // The search covers start inclusive to end exclusive.
        return -1
    }

    fun lerp(start: Float, stop: Float, fraction: Float): Float {
        // This form returns stop exactly when fraction is 1 and start exactly when fraction is 0.
        return fraction * stop + (1 - fraction) * start
    }

    fun populateAutofillStructure(
        structure: ViewStructure,
        node: SemanticsInfo,
        id: AutofillId,
        packageName: String?,
        autofillTree: W0.b_2,
    ) {
        var contentDataTypeProp: ContentDataType? = null
        var isEditable = false
        var toggleableChecked: ToggleableState? = null
        var contentTypeProp: ContentType? = null
        var isSelectedProp: Boolean? = null
        var roleProp: Role? = null
        var isPassword = false
        var maxTextLengthProp: Int? = null
        var editableTextProp: AnnotatedString? = null
        val config = node.semanticsConfiguration
        if (config != null) {
            // This pass reads only the node's own properties. Disabled and Text are read from the
            // merged configuration further on, so text from merged descendants is included.
            for ((key, value) in config) {
                when (key) {
                    SemanticsProperties.ContentDataType -> contentDataTypeProp = value as ContentDataType
                    SemanticsProperties.ContentDescription -> {
                        // Only the first content description is reported.
                        val description = (value as List<String>).firstOrNull()
                        if (description != null) {
                            structure.setContentDescription(description)
                        }
                    }
                    SemanticsProperties.ContentType -> contentTypeProp = value as ContentType
                    SemanticsProperties.EditableText -> editableTextProp = value as AnnotatedString
                    SemanticsProperties.Focused -> structure.setFocused(value as Boolean)
                    SemanticsProperties.MaxTextLength -> maxTextLengthProp = value as Int
                    SemanticsProperties.Password -> isPassword = true
                    SemanticsProperties.Role -> roleProp = value as Role
                    SemanticsProperties.Selected -> isSelectedProp = value as Boolean
                    SemanticsProperties.ToggleableState -> toggleableChecked = value as ToggleableState
                    SemanticsActions.OnClick -> structure.setClickable(true)
                    SemanticsActions.OnLongClick -> structure.setLongClickable(true)
                    SemanticsActions.RequestFocus -> structure.setFocusable(true)
                    SemanticsActions.SetText -> isEditable = true
                }
            }
        }

        // Merge the semantics of descendants into a copy when this node merges them.
        var mergedConfig = node.semanticsConfiguration
        if (mergedConfig != null && mergedConfig.isMergingSemanticsOfDescendants &&
            !mergedConfig.isClearingSemantics
        ) {
            mergedConfig = mergedConfig.copy()
            val pending = MutableObjectList<SemanticsInfo>(node.childrenInfo.size)
            pending.addAll(node.childrenInfo)
            while (pending.isNotEmpty()) {
                val child = pending.removeAt(pending.size - 1)
                val childConfig = child.semanticsConfiguration
                if (childConfig != null && !childConfig.isMergingSemanticsOfDescendants) {
                    mergedConfig.mergeChild(childConfig)
                    if (!childConfig.isClearingSemantics) {
                        pending.addAll(child.childrenInfo)
                    }
                }
            }
        }
        var textProp: List<AnnotatedString>? = null
        if (mergedConfig != null) {
            for ((key, value) in mergedConfig) {
                when (key) {
                    SemanticsProperties.Disabled -> structure.setEnabled(false)
                    SemanticsProperties.Text -> textProp = value as List<AnnotatedString>
                }
            }
        }

        val autofillId = node.semanticsId
        // The root node, which has no parent, is given id -1.
        val validAutofillNode = node.parentInfo != null
        val semanticsId = if (validAutofillNode) {
            autofillId
        } else {
            -1
        }
        structure.setAutofillId(id, semanticsId)
        structure.setId(semanticsId, packageName, null, null)

        // An editable node or one with a content data type counts as text, even if it is also
        // toggleable.
        val autofillType = if (contentDataTypeProp != null || isEditable) {
            View.AUTOFILL_TYPE_TEXT
        } else if (toggleableChecked != null) {
            View.AUTOFILL_TYPE_TOGGLE
        } else {
            null
        }
        if (autofillType != null) {
            structure.setAutofillType(autofillType)
        }
        if (contentTypeProp != null) {
            val hints = AutofillHints.hintsOf(contentTypeProp)
            if (hints != null) {
                structure.setAutofillHints(hints)
            }
        }
        autofillTree.a.U(node.semanticsId) { left, top, right, bottom ->
            structure.setDimens(left, top, 0, 0, right - left, bottom - top)
        }
        if (isSelectedProp != null) {
            structure.setSelected(isSelectedProp)
        }
        if (toggleableChecked != null) {
            structure.setCheckable(true)
            // Only On counts as checked. Off and Indeterminate both report unchecked.
            structure.setChecked(toggleableChecked == ToggleableState.On)
        } else if (isSelectedProp != null && roleProp != Role.Tab) {
            structure.setCheckable(true)
            structure.setChecked(isSelectedProp)
        }
        val sensitiveHint = AutofillHints.hintsOf(t0.l_2.b)!!.first()

        val contentHints = if (contentTypeProp != null) AutofillHints.hintsOf(contentTypeProp) else null
        val isPrivateContentType = contentHints != null && contentHints.contains(sensitiveHint)

        val hasNotAllowedAutofillDataType = isPassword || isPrivateContentType

        if (hasNotAllowedAutofillDataType) {
            p2.b_2.y(structure)
        }

        val visibility = if (!node.isTransparent()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        structure.setVisibility(visibility)

        if (textProp != null) {
            var joinedText = ""
            for (i in 0 until textProp.size) {
                // Each entry ends with a newline, including the last: ["a", "b"] becomes "a\nb\n".
                joinedText = joinedText + textProp[i].text + '\n'
            }
            structure.setText(joinedText)
            structure.setClassName("android.widget.TextView")
        }
        // The class name from the role is used only for leaf nodes, and only after the text class
        // has been set.
        if (node.childrenInfo.isEmpty() && roleProp != null) {
            val className = androidx.compose.ui.platform.M_2.u(roleProp)
            if (className != null) {
                structure.setClassName(className)
            }
        }

        // a structure representing a text field should have a value
        if (isEditable) {
            // This comes after the TextView and role class names, so an editable node is always
            // reported as EditText.
            structure.setClassName("android.widget.EditText")
            // setMaxTextLength exists only from API 28.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && maxTextLengthProp != null) {
                structure.setMaxTextLength(maxTextLengthProp)
            }
            if (editableTextProp != null) {
                structure.setAutofillValue(AutofillValue.forText(editableTextProp.text))
            }
            if (hasNotAllowedAutofillDataType) {
                p2.b_2.l(structure)
            }
        }
    }

    /**
     * Reads a value of [firstBits] bits; an all-ones value is extended by [secondBits] more bits,
     * and an all-ones second part by [thirdBits] more. Returns -1 when not enough bits are left.
     */
    fun readEscapedValue(bits: BitReader, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
        // Every width must be at most 31, so 1 shl bits stays a positive Int.
        Assertions.checkArgument(Math.max(Math.max(firstBits, secondBits), thirdBits) <= 31)
        val firstMax = (1 shl firstBits) - 1
        val secondMax = (1 shl secondBits) - 1
        // This guards that the largest possible result, firstMax + secondMax + 2^thirdBits - 1,
        // fits an Int. The sum itself is discarded. With 5, 8 and 16 bits the maximum is 31 + 255
        // + 65535 = 65821.
        CheckedMath.checkedAdd(CheckedMath.checkedAdd(firstMax, secondMax), 1 shl thirdBits)
        if (bits.bitsLeft() >= firstBits) {
            var value = bits.readBits(firstBits)
            // Only an all-ones first part escapes into the second part. With 5 bits, values 0..30
            // are returned directly.
            if (value == firstMax) {
                if (bits.bitsLeft() < secondBits) {
                    return -1
                }
                val second = bits.readBits(secondBits)
                value += second
                if (second == secondMax) {
                    if (bits.bitsLeft() < thirdBits) {
                        return -1
                    }
                    return bits.readBits(thirdBits) + value
                }
            }
            return value
        }
        return -1
    }

    fun saturatedCast(value: Long): Int {
        // Values are clamped rather than wrapped: 3000000000 gives Int.MAX_VALUE.
        if (value > 2147483647L) {
            return Int.MAX_VALUE
        }
        if (value < -2147483648L) {
            return Int.MIN_VALUE
        }
        return value.toInt()
    }

    fun skipFlagHeader(bits: BitReader) {
        bits.skipBits(3)
        bits.skipBits(8)
        // Both presence flags come before either optional field. The 5-bit field is then followed
        // by the 6-bit field.
        val hasFirstField = bits.readBit()
        val hasSecondField = bits.readBit()
        if (hasFirstField) {
            bits.skipBits(5)
        }
        if (hasSecondField) {
            bits.skipBits(6)
        }
    }

    fun skipEntryList(bits: BitReader) {
        val mode = bits.readBits(2)
        var valueBits = 6
        // Mode 0 holds one 6-bit field and no count. Mode 3 holds only the count.
        if (mode == 0) {
            bits.skipBits(6)
            return
        }
        var indexBits = 5
        // A short read gives -1, which makes count 0, so no entries are skipped.
        val count = readEscapedValue(bits, 5, 8, 16) + 1
        if (mode == 1) {
            bits.skipBits(count * 7)
            return
        }
        if (mode == 2) {
            val precise = bits.readBit()
            // Precise entries use scale 1 with 7-bit indexes and 8-bit values. Coarse entries use
            // scale 5 with 5- and 6-bit fields, so a coarse value of 36 means 180.
            val scale = if (precise) 1 else 5
            if (precise) {
                indexBits = 7
            }
            if (precise) {
                valueBits = 8
            }
            var i = 0
            while (i < count) {
                var value: Int
                if (bits.readBit()) {
                    bits.skipBits(7)
                    value = 0
                } else {
                    // Short-circuit order matters here. The index field is present only when the
                    // 2-bit field is 3, and the extra bit follows only when the scaled index is
                    // nonzero.
                    if (bits.readBits(2) == 3 && bits.readBits(indexBits) * scale != 0) {
                        bits.skipBit()
                    }
                    value = bits.readBits(valueBits) * scale
                    // Values 0 and 180 carry no extra bit. They also can never pair with the
                    // following entry.
                    if (value != 0 && value != 180) {
                        bits.skipBit()
                    }
                    bits.skipBit()
                }
                // A paired entry is consumed together with this one.
                if (value != 0 && value != 180 && bits.readBit()) {
                    i++
                }
                i++
            }
        }
    }
}
