/*
 * Collects helpers in the companion of an abstract class: reflection conversions between KClass,
 * Class and primitive or wrapper types, repacking of two 32-bit integers as float bits, a bounds
 * check, a reader drain, generic-name formatting, and Compose pieces. toJavaClass, toWrapperClass
 * and toPrimitiveClass all unwrap a KClass through ClassBasedDeclarationContainer, and
 * annotationKClass goes the other way through toKClass. The two lifecycle wrappers forward to
 * lifecycle-runtime-compose effects. ActionPanel reads a SearchViewModel's page, paging flow and
 * selection to lay out a paged grid or a fallback message. The abstract members are left to
 * subclasses, and no companion helper calls them.
 */
package app.util5

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.focusable
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.collectAsLazyPagingItems
import app.model2.CardSize
import app.model2.FilterOption
import app.model2.Format
import app.model2.ListSection
import app.model2.MosaicPage
import app.paging.SearchViewModel
import app.search.ScreenDependencies
import app.theme.appColors
import app.ui.items.ScrollToSelectionEffect
import app.ui.items.lazyGridContent
import app.ui.screen.withAnimation
import com.velnemex.ethanol.tv.R
import kotlinx.coroutines.flow.emptyFlow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.LifecycleStartEffect
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import androidx.lifecycle.compose.LocalLifecycleOwner
import futures.AtomicHolder
import futures.Listeners
import futures.Node
import app.transform.TransformTarget
import java.io.Reader
import java.io.StringWriter
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

abstract class CommonHelpers {
    abstract fun checkBounds(a: AtomicHolder, b: Listeners?, c: Listeners?): Boolean
    abstract fun checkValues(a: AtomicHolder, b: Any?, c: Any?): Boolean
    abstract fun checkHandles(a: AtomicHolder, b: Node?, c: Node?): Boolean
    abstract fun setTransform(a: TransformTarget, b: Float, c: Float)
    abstract fun connectNodes(a: Node, b: Node?)
    abstract fun attachThread(a: Node, b: Thread?)

    companion object {
        // For "Map" and serializers [a, b] the result is "Map<a,b>". An empty list still adds the
        // brackets, giving "Map<>".
        @JvmStatic
        fun formatGenericName(name: String, serializers: List<Any?>): String {
            return buildString {
                append(name)
                serializers.joinTo(this, separator = ",", prefix = "<", postfix = ">") { it.toString() }
            }
        }

        // Converts each packed 32-bit integer half to a float and packs the raw float bits.
        /**
         * lifecycle-runtime-compose's resume effect, keyed on Unit and the owner: function runs on
         * each ON_RESUME of the owner's lifecycle, and the result it returns runs on ON_PAUSE or
         * when the effect leaves the composition.
         */
        @Composable
        @JvmStatic
        fun ObserveLifecycle(
            owner: LifecycleOwner = LocalLifecycleOwner.current,
            function: LifecycleResumePauseEffectScope.() -> LifecyclePauseOrDisposeEffectResult
        ) {
            LifecycleResumeEffect(Unit, owner, function)
        }

        /**
         * The start/stop counterpart of ObserveLifecycle; z joins the owner as a key, so a new z
         * restarts the effect.
         */
        @Composable
        @JvmStatic
        fun LifecycleBoundEffect(
            z: Boolean?,
            owner2: LifecycleOwner = LocalLifecycleOwner.current,
            function: LifecycleStartStopEffectScope.() -> LifecycleStopOrDisposeEffectResult
        ) {
            LifecycleStartEffect(z, owner2, function)
        }

        // Example: packed 0x00000003_00000005 gives the bits of 3.0f and 5.0f,
        // 0x40400000_40A00000. Each half is read as a signed Int, so negative halves stay
        // negative. The low half is masked after toLong so a negative float's sign extension
        // doesn't spill into the high word; the high half's extension is shifted out by shl 32.
        @JvmStatic
        fun toRawFloatPair(packed: Long): Long {
            val x = java.lang.Float.floatToRawIntBits((packed shr 32).toInt().toFloat()).toLong()
            val y = java.lang.Float.floatToRawIntBits((packed and 0xFFFF_FFFFL).toInt().toFloat()).toLong() and 0xFFFF_FFFFL
            return x shl 32 or (y shl 0)
        }

        @JvmStatic
        fun checkToIndex(fromIndex: Int, size: Int) {
            // Only an upper bound is enforced: fromIndex equal to size passes, and negative values
            // are not checked here.
            if (fromIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($fromIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        fun areLongsEqual(a: Long, b: Long): Boolean {
            return (a == b)
        }

        @JvmStatic
        fun annotationKClass(annotation: Annotation): KClass<*> {
            // annotationType gives the declared annotation interface, not the runtime object's own
            // class, which on the JVM is a proxy.
            val type = (annotation as java.lang.annotation.Annotation).annotationType()
            return toKClass(type)
        }

        @JvmStatic
        fun toJavaClass(kc: KClass<*>): Class<*> {
            // Any KClass that is not a ClassBasedDeclarationContainer fails the cast with
            // ClassCastException.
            return (kc as ClassBasedDeclarationContainer).jClass
        }

        @JvmStatic
        fun toWrapperClass(kc: KClass<*>): Class<*> {
            val c = (kc as ClassBasedDeclarationContainer).jClass
            // Reference types come back unchanged. Primitives map by their Java name to the boxed
            // class, so int gives java.lang.Integer and void gives java.lang.Void.
            if (!c.isPrimitive) {
                return c
            }
            return when (c.name) {
                "double" -> java.lang.Double::class.java
                "int" -> java.lang.Integer::class.java
                "byte" -> java.lang.Byte::class.java
                "char" -> java.lang.Character::class.java
                "long" -> java.lang.Long::class.java
                "void" -> java.lang.Void::class.java
                "boolean" -> java.lang.Boolean::class.java
                "float" -> java.lang.Float::class.java
                "short" -> java.lang.Short::class.java
                else -> c
            }
        }

        @JvmStatic
        fun toPrimitiveClass(kc: KClass<*>): Class<*>? {
            val c = (kc as ClassBasedDeclarationContainer).jClass
            // The reverse mapping: primitives return as they are, wrappers map to their primitive
            // TYPE, and any other class, such as String, yields null.
            if (c.isPrimitive) {
                return c
            }
            return when (c.name) {
                "java.lang.Integer" -> java.lang.Integer.TYPE
                "java.lang.Float" -> java.lang.Float.TYPE
                "java.lang.Short" -> java.lang.Short.TYPE
                "java.lang.Character" -> java.lang.Character.TYPE
                "java.lang.Boolean" -> java.lang.Boolean.TYPE
                "java.lang.Byte" -> java.lang.Byte.TYPE
                "java.lang.Long" -> java.lang.Long.TYPE
                "java.lang.Void" -> java.lang.Void.TYPE
                "java.lang.Double" -> java.lang.Double.TYPE
                else -> null
            }
        }

        @JvmStatic
        fun toKClass(c: Class<*>): KClass<*> {
            return Reflection.getOrCreateKotlinClass(c)
        }

        /**
         * The mosaic grid: the displayed page's section (flagA) or the loaded one, paged into a
         * fixed-column grid whose spacing and column count follow the section's format and card
         * size; flagB (opened from the menu) shifts the grid right.
         */
        @OptIn(ExperimentalComposeUiApi::class)
        @Composable
        @JvmStatic
        fun ActionPanel(actionListener: ScreenDependencies, viewModel: SearchViewModel, flagA: Boolean, flagB: Boolean) {
            val mosaicNavList: MosaicPage?
            val itemId: ListSection?
            if (flagA) {
                mosaicNavList = viewModel.displayedPage.collectAsState().value
                itemId = mosaicNavList?.section
            } else {
                mosaicNavList = viewModel.currentPage()
                itemId = mosaicNavList?.section
            }
            // Without a section the panel uses PANORAMIC cards and LANDSCAPE format, which go
            // through the same ordinal table below.
            val cardSize = if (itemId != null) itemId.cardSize else CardSize.PANORAMIC
            val playerCoordinator = if (itemId != null) itemId.format else Format.LANDSCAPE
            val pagingSource = viewModel.pagingItems.collectAsState().value

            // Remembers the paged items for the current source and keeps them collected. A new
            // paging source replaces the paged items.
            val pagedItems = (pagingSource ?: emptyFlow()).collectAsLazyPagingItems()

            val focusRequester = remember { FocusRequester() }
            val selectionFocusRequester = remember { FocusRequester() }
            val gridState = rememberLazyGridState()
            // Null when there is no section, filter or options, and lazyGridContent then receives
            // null.
            val suggestions = itemId?.filter?.options
            val queriesList = viewModel.query.value
            // Starts as null, is kept across recompositions and is handed to lazyGridContent.
            val pendingSelection = remember { mutableStateOf<Any?>(null) }
            // Remembered without keys, so it holds one FocusRequester per option as of the first
            // composition; a later change in the options does not rebuild it.
            val scrollToSelection = remember { suggestions?.map { FocusRequester() } ?: emptyList() }
            // Chosen by enum ordinal, so reordering Format or CardSize changes the layout. Format
            // 1 with card size 1 gives 25.dp between rows and 4 columns; format 0 with card size 0
            // gives 10.dp and 6. Any pair not listed yields nulls and the fallback message.
            val composablePair: Pair<Arrangement.HorizontalOrVertical?, Int?> = when (playerCoordinator.ordinal) {
                0 -> when (cardSize.ordinal) {
                    0 -> Pair(Arrangement.spacedBy(10.dp), 6)
                    1 -> Pair(Arrangement.spacedBy(10.dp), 5)
                    else -> Pair(null, null)
                }
                1 -> when (cardSize.ordinal) {
                    0 -> Pair(Arrangement.spacedBy(10.dp), 6)
                    1 -> Pair(Arrangement.spacedBy(25.dp), 4)
                    else -> Pair(null, null)
                }
                // Format 2 (SQUARE) yields a grid only for MEDIUM cards.
                2 -> when (cardSize) {
                    CardSize.MEDIUM -> Pair(Arrangement.spacedBy(10.dp), 6)
                    else -> Pair(null, null)
                }
                else -> Pair(null, null)
            }
            val arrangement = composablePair.first
            val columns = composablePair.second
            if (arrangement != null && columns != null) {
                val gridModifier = Modifier.focusRequester(focusRequester).focusRestorer().withAnimation()
                // Horizontal spacing stays 10.dp for every layout; only the vertical arrangement
                // comes from the table.
                val spacing = Arrangement.spacedBy(10.dp)
                // flagB moves the grid right: 105.dp at the start and 70.dp at the end, instead of
                // 86.dp on both sides.
                val startPadding = if (flagB) 105.dp else 86.dp
                val endPadding = if (flagB) 70.dp else 86.dp
                val paddingValues = PaddingValues(startPadding, 55.dp, endPadding, 20.dp)
                // The content lambda is rebuilt only when a key changes. pendingSelection,
                // selectionFocusRequester and actionListener are not keys, so a new actionListener
                // alone keeps the old lambda.
                val gridContent = remember(flagB, viewModel, flagA, suggestions, scrollToSelection, queriesList, itemId, pagedItems) {
                    lazyGridContent(viewModel, itemId, flagB, flagA, suggestions, pendingSelection, scrollToSelection, queriesList,
                        pagedItems, selectionFocusRequester, actionListener)
                }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    modifier = gridModifier,
                    state = gridState,
                    contentPadding = paddingValues,
                    verticalArrangement = arrangement,
                    horizontalArrangement = spacing,
                    content = gridContent,
                )
                // Keyed on Unit, unlike the scroll effect below: with no item to return to, the
                // grid takes the focus once it is shown.
                LaunchedEffect(Unit) {
                    if (viewModel.selectedIndex.value == null) {
                        focusRequester.requestFocus()
                    }
                }
                // Kept across recompositions and handed to the scroll effect, so its value
                // outlives each relaunch.
                val scrolledState = remember { mutableStateOf(false) }
                // Holds pagedItems.itemCount, which keys the LaunchedEffect below.
                val selectedIndex = pagedItems.itemCount
                // Keyed on the item count. The remembered block is replaced when the items, the
                // view model or the grid state change.
                val scrollEffect = remember(pagedItems, viewModel, gridState) {
                    ScrollToSelectionEffect(pagedItems, viewModel, gridState, selectionFocusRequester, scrolledState)
                }
                // Each change in the item count cancels the running coroutine and runs
                // scrollEffect again in the new effect's scope.
                LaunchedEffect(selectedIndex) { scrollEffect(this) }
            } else {
                // The fallback box is focusable and carries the same focusRequester, so the panel
                // keeps a focus target when no grid is shown.
                Box(
                    modifier = Modifier.fillMaxSize().focusable().focusRequester(focusRequester),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        stringResource(R.string.grid_layout_unavailable),
                        color = appColors().textSecondary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }

        @JvmStatic
        fun readAllText(reader: Reader): String {
            val stringWriter = StringWriter()
            val buffer = CharArray(8192)
            var read: Int = reader.read(buffer)
            while (read >= 0) {
                stringWriter.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return stringWriter.toString()
        }
    }
}
