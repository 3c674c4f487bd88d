package app.util5

import androidx.compose.foundation.layout.b0_2
import androidx.compose.ui.ZIndexElement
import androidx.lifecycle.LifecycleOwner
import app.bits.BitReader
import app.carousel2.EnumStatus
import app.carousel2.IconResources
import app.core.LogMessage
import app.dispatch.ActionHandler
import app.dispatch.BooleanLifecycleHandler
import app.dispatch.LambdaDispatcher
import app.enums.EnumSupport
import app.focus.FocusHandle
import app.fonts.TextWeight
import app.future.ResultListener
import app.future.ResultWaiter
import app.future.SettableResult
import app.grid.FixedColumns
import app.grid.GridStates
import app.gridview.GridLayout
import app.groups.GroupHelpers
import app.handlers.ListenerRecord
import app.http.HttpUtils
import app.interaction.ComposeSupport
import app.interaction.InteractionSource
import app.labels.SimpleText
import app.lifecycle.LifecycleLocals
import app.lifecycle.LifecycleObserverHolder
import app.lifecycle.LifecycleObserverHolder2
import app.loggerext.LoggerExtensions
import app.logging4.LogSource
import app.logging4.Settings2
import app.model2.CardSize
import app.model2.FilterOption
import app.model2.Format
import app.model2.ListSection
import app.model2.MosaicPage
import app.navoptions.RequestOptions
import app.navoptions.RequestOptionsBuilder
import app.netinfo.EnumCodeSource
import app.netinfo.NetworkInfo
import app.paged.CollectLoadStateEffect
import app.paged.CollectPagedDataEffect
import app.paged.PagedItems
import app.paging.SearchViewModel
import app.pagingmodel.SnapshotItems
import app.res.StringResources
import app.runtime.ComposeEffects
import app.runtime.Composer
import app.runtime.EmptyMarker
import app.runtime.MutableValueState
import app.serial.TypeDescriptor
import app.stream.PagedStream
import app.telemetry.CellularInfo
import app.telemetry.ConnectionInfo
import app.telemetry.InteractionKind
import app.telemetry.NetworkType
import app.telemetry.SourceTypeNames
import app.text.TextAlignment
import app.transform.TransformTarget
import app.ui.items.ActionPanelHolder
import app.ui.items.CardSizeMappings
import app.ui.items.GridContentBuilder
import app.ui.items.InitialFocusEffect
import app.ui.items.ScrollToSelectionEffect
import app.ui.items.SuggestionActions
import app.ui.modifier.Alignments
import app.ui.modifier.ComposedModifiers
import app.ui.modifier.ModifierCompanion
import app.ui.node.UiNodeSetters
import app.ui.screen.AppUtilsKt
import app.ui.screen.OverflowChecks
import app.util4.BuildInfo
import app.util4.MiscUtils
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.io.Reader
import java.io.StringWriter
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

/**
 * Subclasses supply the six abstract operations. The companion helpers need no instance.
 */
abstract class CommonHelpers {
    abstract fun checkBounds(a: SettableResult, b: ResultListener?, c: ResultListener?): Boolean
    abstract fun checkValues(a: SettableResult, b: Any?, c: Any?): Boolean
    abstract fun checkHandles(a: SettableResult, b: ResultWaiter?, c: ResultWaiter?): Boolean
    abstract fun setTransform(a: TransformTarget, b: Float, c: Float)
    abstract fun connectNodes(a: ResultWaiter, b: ResultWaiter?)
    abstract fun attachThread(a: ResultWaiter, b: Thread?)

    companion object {
        @JvmStatic
        fun formatGenericName(name: String, serializers: List<Any?>): String {
            return buildString {
                append(name)
                serializers.joinTo(this, separator = ",", prefix = "<", postfix = ">") { it.toString() }
            }
        }

        // Skips a fixed 11-bit prefix and then reads two flag bits. Both flags are read before
        // either optional field, so the 5-bit field of the first flag always precedes the 6-bit
        // field of the second. Reordering these reads would shift every later bit.
        @JvmStatic
        fun writeHeaderFlags(writer: BitReader) {
            writer.skipBits(3)
            writer.skipBits(8)
            val hasCover = writer.readBit()
            val isEditable = writer.readBit()
            if (hasCover) {
                writer.skipBits(5)
            }
            if (isEditable) {
                writer.skipBits(6)
            }
        }

        // Skips a block whose layout is selected by a two-bit type field.
        @JvmStatic
        fun readBlockData(reader: BitReader) {
            // Type 0 is a fixed 6-bit payload. Type 3 consumes only the type field and the block
            // count. Types 1 and 2 use the count read below.
            val segmentType = reader.readBits(2)
            // Non-linear type-2 entries use 5 frequency bits and 6 value bits. The linear flag
            // widens them to 7 and 8.
            var valueBits = 6
            if (segmentType == 0) {
                reader.skipBits(6)
                return
            }
            var frequencyBits = 5
            // readBoundedValue returns -1 when the stream runs short, which gives zero blocks
            // here: type 1 then skips nothing and the type-2 loop does not run. For example, an
            // encoded 5 gives 6 blocks.
            val numberOfBlocks = readBoundedValue(reader, 5, 8, 16) + 1
            if (segmentType == 1) {
                // Each type-1 block is a fixed 7 bits, so 6 blocks skip 42 bits.
                reader.skipBits(numberOfBlocks * 7)
                return
            }
            if (segmentType == 2) {
                val isLinear = reader.readBit()
                // Values are scaled by shift. Non-linear values step by 5, up to 63 * 5 = 315, and
                // linear ones step by 1, up to 255.
                val shift = if (isLinear) 1 else 5
                if (isLinear) {
                    frequencyBits = 7
                }
                if (isLinear) {
                    valueBits = 8
                }
                var count = 0
                while (count < numberOfBlocks) {
                    val rawValue: Int
                    // A set leading bit marks a fixed 7-bit entry. Its value counts as 0, so
                    // neither the extra value bit nor the continuation bit is read for it.
                    if (reader.readBit()) {
                        reader.skipBits(7)
                        rawValue = 0
                    } else {
                        // The && leaves the frequency field unread unless the 2-bit field equals
                        // 3. The extra bit follows only a non-zero frequency.
                        if (reader.readBits(2) == 3 && reader.readBits(frequencyBits) * shift != 0) {
                            reader.skipBit()
                        }
                        rawValue = reader.readBits(valueBits) * shift
                        // Values 0 and 180 carry no extra bit here and no continuation bit below.
                        // Both checks must stay in step, or every later read shifts.
                        if (rawValue != 0 && rawValue != 180) {
                            reader.skipBit()
                        }
                        // One trailing bit closes every explicit entry.
                        reader.skipBit()
                    }
                    // A set bit here means the following block is covered by this one.
                    if (rawValue != 0 && rawValue != 180 && reader.readBit()) {
                        // Consuming two blocks can take count one past numberOfBlocks, and the <
                        // test still ends the loop.
                        count++
                    }
                    count++
                }
            }
        }

        @JvmStatic
        fun toNetworkInfo(info: NetworkInfo): ConnectionInfo {
            // connectionType is 2 only when info.connectivity equals 1, and 1 otherwise.
            val connectionType = if (isNonEthernet(info)) 1 else 2
            // Ordinal 0 yields no network type, and 5 through 10 all collapse to CELLULAR. Any
            // other ordinal throws.
            val networkTypes: List<Any?> = when (EnumSupport.ordinal(info.connectivity)) {
                0 -> emptyList()
                1 -> SharedHelpers.listOfSingle(NetworkType.ETHERNET)
                2 -> SharedHelpers.listOfSingle(NetworkType.WIFI)
                3 -> SharedHelpers.listOfSingle(NetworkType.WIMAX)
                4 -> SharedHelpers.listOfSingle(NetworkType.BLUETOOTH)
                5, 6, 7, 8, 9, 10 -> SharedHelpers.listOfSingle(NetworkType.CELLULAR)
                11 -> SharedHelpers.listOfSingle(NetworkType.OTHER)
                else -> throw NoWhenBranchMatchedException()
            }
            val carrierName = info.carrierName
            val cellularTechnology = info.cellularTechnology
            // CellularInfo is dropped only when both fields are null. Either one alone keeps it,
            // with the other field null.
            val carrierInfo = if (cellularTechnology == null && carrierName == null) null else CellularInfo(cellularTechnology, carrierName)
            return ConnectionInfo(connectionType, networkTypes, 0, carrierInfo)
        }

        // This is not ordinal + 1: ordinals 1, 2 and 3 map to 3, 4 and 2, so a new constant must
        // be placed by code, not by position. Ordinals above 6 throw.
        @JvmStatic
        fun mapEnumToCode(kind: EnumCodeSource): Int {
            return when (kind.ordinal) {
                0 -> 1
                1 -> 3
                2 -> 4
                3 -> 2
                4 -> 5
                5 -> 6
                6 -> 7
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Ordinal plus one for ordinals 0 to 6, and anything else throws.
        @JvmStatic
        fun toCodeValue(code: Int): Int {
            return when (EnumSupport.ordinal(code)) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Same as toCodeValue, with ordinal 7 added to give 8.
        @JvmStatic
        fun toExtendedCode(code: Int): Int {
            return when (EnumSupport.ordinal(code)) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                7 -> 8
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Ordinals beyond 5 throw, so a new InteractionSource constant needs a branch here.
        @JvmStatic
        fun toInteractionType(kind: InteractionSource): InteractionKind {
            return when (kind.ordinal) {
                0 -> InteractionKind.TAP
                1 -> InteractionKind.SCROLL
                2 -> InteractionKind.SWIPE
                3 -> InteractionKind.CLICK
                4 -> InteractionKind.BACK
                5 -> InteractionKind.CUSTOM
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Converts each packed 32-bit integer half to a float and packs the raw float bits.
        @JvmStatic
        fun toRawFloatPair(packed: Long): Long {
            // Each half is read as a signed int and converted by value: 3 becomes 3.0f with bits
            // 0x40400000, and an upper half of 0xFFFFFFFF becomes -1.0f.
            val x = java.lang.Float.floatToRawIntBits((packed shr 32).toInt().toFloat()).toLong()
            // The mask removes sign extension from a negative float's bits so they cannot spill
            // into the upper half. The upper half needs no mask because shl 32 discards the high
            // bits.
            val y = java.lang.Float.floatToRawIntBits((packed and 0xFFFF_FFFFL).toInt().toFloat()).toLong() and 0xFFFF_FFFFL
            return x shl 32 or (y shl 0)
        }

        @JvmStatic
        fun cornerRadiusToString(packed: Long): String {
            val x = java.lang.Float.intBitsToFloat((packed shr 32).toInt())
            val y = (packed and 0xFFFF_FFFFL).toInt()
            // The halves are compared as Float values, not bits. 0.0f and -0.0f count as equal and
            // print as circular, while NaN never equals itself and prints as elliptical.
            return if (x == java.lang.Float.intBitsToFloat(y)) {
                "CornerRadius.circular(${SharedHelpers.formatFloat(x)})"
            } else "CornerRadius.elliptical(${SharedHelpers.formatFloat(x)}, ${SharedHelpers.formatFloat(java.lang.Float.intBitsToFloat(y))})"
        }

        // Returns the first of the eight values whose name matches source exactly, case included.
        // Unmatched input is logged and gives 0.
        @JvmStatic
        fun parseSourceType(source: String, internalLogger: Settings2): Int {
            try {
                for (value in EnumSupport.values(8)) {
                    if (SourceTypeNames.name(value) == source) {
                        return value
                    }
                }
                // Thrown only to be caught just below, so the log entry carries a stack trace.
                throw NoSuchElementException("Array contains no element matching the predicate.")
            } catch (e: NoSuchElementException) {
                LoggerExtensions.reportWithDefaults(internalLogger, 5, LogSource.USER, LogMessage(source, 9), e, false, null, 48)
                return 0
            }
        }

        // The owner argument is replaced by LifecycleLocals.owner whenever defaults are evaluated.
        // The value passed by the caller is kept only on the default-skipping path.
        @JvmStatic
        fun ObserveLifecycle(owner: LifecycleOwner, function: Function1<Any, Unit>, composer: Composer, index: Int) {
            var owner = owner
            composer.startRestartGroup(1220373486)
            // 0x10 is forced on. The call therefore executes whenever function is a new instance,
            // because that leaves the 0x80 bit clear that the skip test needs.
            val flags = index or 0x10 or (if (composer.changedInstance(function)) 256 else 128)
            if (composer.shouldExecute(flags and 1, (flags and 0x93) != 146)) {
                composer.startDefaults()
                if ((index and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    owner = composer.consume(LifecycleLocals.owner) as LifecycleOwner
                }
                val adjustedFlags = flags and 0x70.inv()
                composer.endDefaults()
                // Unit never changes, so a new holder is made only on first composition or when
                // the owner changes.
                val changed = composer.changed(Unit) or composer.changed(owner)
                var value = composer.rememberedValue()
                if (changed || value === EmptyMarker.empty) {
                    value = LifecycleObserverHolder(owner.lifecycle)
                    composer.updateRememberedValue(value)
                }
                // Only the function's change bits are passed. The owner and observer bits stay
                // clear, so the effect checks those instances itself.
                LifecycleObserverEffect(owner, value as LifecycleObserverHolder, function, composer, adjustedFlags and 0x380)
            } else {
                composer.skipToGroupEnd()
            }
            val scopeUpdateScope = composer.endRestartGroup()
            if (scopeUpdateScope != null) {
                scopeUpdateScope.block = ActionHandler(owner, function, index, 16)
            }
        }

        @JvmStatic
        fun LifecycleObserverEffect(owner: LifecycleOwner, observer: LifecycleObserverHolder, function: Function1<Any, Unit>, composer: Composer, index: Int) {
            composer.startRestartGroup(912823238)
            // Change bits the caller supplied are kept as given, and only the missing ones are
            // computed here.
            var flags = if ((index and 6) == 0) (if (composer.changedInstance(owner)) 4 else 2) or index else index
            if ((index and 0x30) == 0) {
                flags = flags or if (composer.changedInstance(observer)) 32 else 16
            }
            if ((index and 0x180) == 0) {
                flags = flags or if (composer.changedInstance(function)) 256 else 128
            }
            if (composer.shouldExecute(flags and 1, (flags and 0x93) != 146)) {
                // (flags and 0x380) == 256 means function was found to be a new instance. Together
                // with a new owner or observer, this rebuilds the dispatcher.
                val flag = composer.changedInstance(observer) or ((flags and 0x380) == 256) or composer.changedInstance(owner)
                var value = composer.rememberedValue()
                if (flag || value === EmptyMarker.empty) {
                    value = LambdaDispatcher(owner, observer, function, 20)
                    composer.updateRememberedValue(value)
                }
                @Suppress("UNCHECKED_CAST")
                ComposeEffects.disposableEffect(owner, observer, value as Function1<Any, Unit>, composer)
            } else {
                composer.skipToGroupEnd()
            }
            val scopeUpdateScope = composer.endRestartGroup()
            if (scopeUpdateScope != null) {
                scopeUpdateScope.block = ListenerRecord(owner, observer, function, index, 11)
            }
        }

        // Same shape as ObserveLifecycle, except that z joins the owner in keying the holder. A
        // new z makes a new LifecycleObserverHolder2 even though z is not passed on to the effect.
        @JvmStatic
        fun LifecycleBoundEffect(z: Boolean?, owner2: LifecycleOwner, function: Function1<Any, Unit>, composer: Composer, index: Int) {
            var owner = owner2
            composer.startRestartGroup(-1408314671)
            val flags = index or 0x10 or (if (composer.changedInstance(function)) 256 else 128)
            if (composer.shouldExecute(flags and 1, (flags and 0x93) != 146)) {
                composer.startDefaults()
                if ((index and 1) != 0 && !composer.isDefaultsInvalid()) {
                    composer.skipToGroupEnd()
                } else {
                    owner = composer.consume(LifecycleLocals.owner) as LifecycleOwner
                }
                val position = flags and 0x70.inv()
                composer.endDefaults()
                val changed = composer.changed(z) or composer.changed(owner)
                var value2 = composer.rememberedValue()
                if (changed || value2 === EmptyMarker.empty) {
                    value2 = LifecycleObserverHolder2(owner.lifecycle)
                    composer.updateRememberedValue(value2)
                }
                LifecycleDisposableEffect(owner, value2 as LifecycleObserverHolder2, function, composer, position and 0x380)
            } else {
                composer.skipToGroupEnd()
            }
            val scopeUpdateScope = composer.endRestartGroup()
            if (scopeUpdateScope != null) {
                scopeUpdateScope.block = BooleanLifecycleHandler(z, owner, function, index, 4)
            }
        }

        // Mirrors LifecycleObserverEffect for LifecycleObserverHolder2.
        @JvmStatic
        fun LifecycleDisposableEffect(owner: LifecycleOwner, observer: LifecycleObserverHolder2, function: Function1<Any, Unit>, composer: Composer, index: Int) {
            composer.startRestartGroup(228371534)
            var flags = if ((index and 6) == 0) (if (composer.changedInstance(owner)) 4 else 2) or index else index
            if ((index and 0x30) == 0) {
                flags = flags or if (composer.changedInstance(observer)) 32 else 16
            }
            if ((index and 0x180) == 0) {
                flags = flags or if (composer.changedInstance(function)) 256 else 128
            }
            if (composer.shouldExecute(flags and 1, (flags and 0x93) != 146)) {
                val flag = composer.changedInstance(observer) or ((flags and 0x380) == 256) or composer.changedInstance(owner)
                var value = composer.rememberedValue()
                if (flag || value === EmptyMarker.empty) {
                    value = LambdaDispatcher(owner, observer, function, 19)
                    composer.updateRememberedValue(value)
                }
                @Suppress("UNCHECKED_CAST")
                ComposeEffects.disposableEffect(owner, observer, value as Function1<Any, Unit>, composer)
            } else {
                composer.skipToGroupEnd()
            }
            val scopeUpdateScope = composer.endRestartGroup()
            if (scopeUpdateScope != null) {
                scopeUpdateScope.block = ListenerRecord(owner, observer, function, index, 10)
            }
        }

        @JvmStatic
        fun StatusLabel(text: String, state: EnumStatus, composer: Composer, index: Int) {
            composer.startRestartGroup(-1024319251)
            val flags = index or (if (composer.changed(text)) 4 else 2) or (if (composer.changedInt(state.ordinal)) 32 else 16)
            // Skips only when both text and state are unchanged and the composer allows skipping.
            if ((flags and 0x13) == 18 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startReplaceGroup(2039619424)
                val statusLabel = state.ordinal
                val statusCompletedColor: Long
                // State ordinals 0, 1 and 2 select the first, second and third status background.
                if (statusLabel != 0) {
                    if (statusLabel != 1) {
                        if (statusLabel != 2) {
                            // The group is opened and closed before throwing, so an unknown
                            // ordinal leaves the group stack balanced.
                            composer.startReplaceGroup(1569181885)
                            composer.endGroup(false)
                            throw NoWhenBranchMatchedException()
                        }
                        composer.startReplaceGroup(1569188827)
                        statusCompletedColor = IconResources.colors(composer).thirdStatusBackground
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(1569186363)
                        statusCompletedColor = IconResources.colors(composer).secondStatusBackground
                        composer.endGroup(false)
                    }
                } else {
                    composer.startReplaceGroup(1569183804)
                    statusCompletedColor = IconResources.colors(composer).firstStatusBackground
                    composer.endGroup(false)
                }
                composer.endGroup(false)
                val modifier = ModifierCompanion.INSTANCE
                // z-index 200 draws the label over siblings with a lower z-index.
                val boxHelper = b0_2.c.then(ZIndexElement(200.0f))
                val boxMeasurePolicy = androidx.compose.foundation.layout.o_2.d(Alignments.topStart, false)
                val hashCode = composer.compoundKeyHash.hashCode()
                val density = composer.currentLocalMap()
                val boxNodeModifier = ComposedModifiers.materialize(composer, boxHelper)
                val nodeFactory = UiNodeSetters.nodeFactory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                ComposeEffects.setNodeValue(composer, boxMeasurePolicy, setMeasurePolicy)
                val setLocalMap = UiNodeSetters.setLocalMap
                ComposeEffects.setNodeValue(composer, density, setLocalMap)
                val setKeyHash = UiNodeSetters.setCompositeKeyHash
                // The key hash is written on insertion or when it differs from the remembered one,
                // not on every recomposition.
                if (composer.inserting || composer.rememberedValue() != hashCode) {
                    GroupHelpers.applyKeyHash(hashCode, composer, hashCode, setKeyHash)
                }
                val setModifier = UiNodeSetters.setModifier
                ComposeEffects.setNodeValue(composer, boxNodeModifier, setModifier)
                val rowHelper = androidx.compose.foundation.layout.s_2.a.a(modifier, Alignments.bottomCenter).then(b0_2.a)
                val columnModifier = androidx.compose.foundation.x_2.f(b0_2.c(rowHelper, 67f), statusCompletedColor, androidx.compose.ui.graphics.w_2.a)
                val f2 = 65f
                val paddedModifier = androidx.compose.foundation.layout.e_2.q(columnModifier, f2, 15f, f2, 35f)
                val horizontalAlignment = Alignments.centerHorizontally
                val columnMeasurePolicy = androidx.compose.foundation.layout.t_2.a(androidx.compose.foundation.layout.l_2.b, horizontalAlignment, composer, 48)
                val hashCode2 = composer.compoundKeyHash.hashCode()
                val density2 = composer.currentLocalMap()
                val columnNodeModifier = ComposedModifiers.materialize(composer, paddedModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeEffects.setNodeValue(composer, columnMeasurePolicy, setMeasurePolicy)
                ComposeEffects.setNodeValue(composer, density2, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != hashCode2) {
                    GroupHelpers.applyKeyHash(hashCode2, composer, hashCode2, setKeyHash)
                }
                ComposeEffects.setNodeValue(composer, columnNodeModifier, setModifier)
                val baselineHelper = TextWeight.labelWeight
                val value2 = SharedHelpers.sp(14)
                // Only the text argument's change bits (0xe) are forwarded, and the rest are
                // fixed.
                SimpleText.show(text, null, IconResources.colors(composer).statusText, value2, baselineHelper, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer,
                    (0xe and flags) or 0x30c00, 0, 130514)
                composer.endGroup(true)
                composer.endGroup(true)
            }
            val scopeUpdateScope = composer.endRestartGroup()
            if (scopeUpdateScope != null) {
                scopeUpdateScope.block = ActionHandler(text, state, index, 18)
            }
        }

        @JvmStatic
        fun ActionPanel(actionListener: SuggestionActions, viewModel: SearchViewModel, flagA: Boolean, flagB: Boolean, composer: Composer, index: Int) {
            composer.startRestartGroup(1996121136)
            val flags = index or (if (composer.changedInstance(viewModel)) 32 else 16) or
                (if (composer.changedBoolean(flagA)) 256 else 128) or
                (if (composer.changedBoolean(flagB)) 2048 else 1024)
            if ((flags and 0x493) == 1170 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // flagA reads the selected page, otherwise the current one. With no page or no
                // section the panel falls back to PANORAMIC cards in LANDSCAPE format.
                val mosaicNavList: MosaicPage?
                val itemId: ListSection?
                if (flagA) {
                    mosaicNavList = viewModel.selectedPage.value as MosaicPage?
                    itemId = mosaicNavList?.section
                } else {
                    mosaicNavList = viewModel.currentPage()
                    itemId = mosaicNavList?.section
                }
                val cardSize = if (itemId != null) itemId.cardSize else CardSize.PANORAMIC
                val playerCoordinator = if (itemId != null) itemId.format else Format.LANDSCAPE
                val pagingSource = ComposeEffects.collectAsState(viewModel.pagingFlow, composer).value as PagedStream

                // Remembers the paged items for the current source and keeps them collected.
                composer.startReplaceableGroup(388053246)
                val collectContext = EmptyCoroutineContext
                composer.startReplaceableGroup(1046463091)
                // A new paging source replaces the paged items. That in turn gives both collection
                // effects, which are keyed on pagedItems, a new key.
                val sourceChanged = composer.changed(pagingSource)
                var rememberedItems = composer.rememberedValue()
                val empty = EmptyMarker.empty
                if (sourceChanged || rememberedItems === empty) {
                    rememberedItems = PagedItems(pagingSource)
                    composer.updateRememberedValue(rememberedItems)
                }
                val pagedItems = rememberedItems as PagedItems
                composer.endGroup(false)
                composer.startReplaceableGroup(1046463169)
                val dataChanged = composer.changedInstance(collectContext) or composer.changedInstance(pagedItems)
                var dataEffect = composer.rememberedValue()
                if (dataChanged || dataEffect === empty) {
                    dataEffect = CollectPagedDataEffect(collectContext, pagedItems, null)
                    composer.updateRememberedValue(dataEffect)
                }
                val dataBlock = dataEffect as Function2<*, *, *>
                composer.endGroup(false)
                ComposeEffects.launchedEffect(composer, pagedItems, dataBlock)
                composer.startReplaceableGroup(1046463438)
                val loadStateChanged = composer.changedInstance(collectContext) or composer.changedInstance(pagedItems)
                var loadStateEffect = composer.rememberedValue()
                if (loadStateChanged || loadStateEffect === empty) {
                    loadStateEffect = CollectLoadStateEffect(collectContext, pagedItems, null)
                    composer.updateRememberedValue(loadStateEffect)
                }
                val loadStateBlock = loadStateEffect as Function2<*, *, *>
                composer.endGroup(false)
                ComposeEffects.launchedEffect(composer, pagedItems, loadStateBlock)
                composer.endGroup(false)

                composer.startReplaceGroup(1849434622)
                val rememberedFocus = composer.rememberedValue()
                // Both focus requesters are created on first composition and reused afterwards.
                val focusRequester = (if (rememberedFocus === empty) ComposeSupport.newFocusRequester(composer) else rememberedFocus) as FocusHandle
                val rememberedSelectionFocus = GroupHelpers.nextRememberedValue(composer, false, 1849434622)
                val selectionFocusRequester = (if (rememberedSelectionFocus === empty) ComposeSupport.newFocusRequester(composer) else rememberedSelectionFocus) as FocusHandle
                composer.endGroup(false)
                val gridState = GridStates.remember(composer)
                val suggestions = itemId?.suggestionGroup?.items
                val queriesList = viewModel.selectedFilter.value as FilterOption?
                composer.startReplaceGroup(1849434622)
                var rememberedSelection = composer.rememberedValue()
                if (rememberedSelection === empty) {
                    rememberedSelection = ComposeEffects.mutableStateOf(null)
                    composer.updateRememberedValue(rememberedSelection)
                }
                @Suppress("UNCHECKED_CAST")
                val pendingSelection = rememberedSelection as MutableValueState<Any?>
                // Built once, with one requester per suggestion present at first composition.
                // Later changes to suggestions do not rebuild it.
                var rememberedRequesters = GroupHelpers.nextRememberedValue(composer, false, 1849434622)
                if (rememberedRequesters === empty) {
                    rememberedRequesters = if (suggestions != null) suggestions.map { FocusHandle() } else emptyList<FocusHandle>()
                    composer.updateRememberedValue(rememberedRequesters)
                }
                val scrollToSelection = rememberedRequesters as List<*>
                composer.endGroup(false)
                // Format picks the table and card size the row. For example, format 1 with size 1
                // gives spacing 25 and 4 columns. A combination with no entry shows the message
                // box instead of the grid.
                val composablePair: Pair<Any?, Int?> = when (playerCoordinator.ordinal) {
                    0 -> when (cardSize.ordinal) {
                        0 -> Pair(androidx.compose.foundation.layout.l_2.g(10f), 6)
                        1 -> Pair(androidx.compose.foundation.layout.l_2.g(10f), 5)
                        else -> Pair(null, null)
                    }
                    1 -> when (cardSize.ordinal) {
                        0 -> Pair(androidx.compose.foundation.layout.l_2.g(10f), 6)
                        1 -> Pair(androidx.compose.foundation.layout.l_2.g(25f), 4)
                        else -> Pair(null, null)
                    }
                    // Format 2 goes through CardSizeMappings.bySize, and only a mapped value of 2
                    // yields a grid.
                    2 -> when (CardSizeMappings.bySize[cardSize.ordinal]) {
                        2 -> Pair(androidx.compose.foundation.layout.l_2.g(10f), 6)
                        else -> Pair(null, null)
                    }
                    else -> Pair(null, null)
                }
                val arrangement = composablePair.first as androidx.compose.foundation.layout.i_2?
                val columns = composablePair.second
                if (arrangement != null && columns != null) {
                    composer.startReplaceGroup(-1670097891)
                    val gridModifier = AppUtilsKt.delayedFocus(
                        androidx.compose.ui.focus.a.c(androidx.compose.ui.focus.a.b(ModifierCompanion.INSTANCE, focusRequester), FocusHandle.fallback),
                        450L, 1)
                    val spacing = androidx.compose.foundation.layout.l_2.g(10f)
                    // flagB shifts the grid to 105 start and 70 end. Otherwise both sides get 86.
                    val startPadding = if (flagB) 105f else 86f
                    val endPadding = if (flagB) 70f else 86f
                    val paddingValues = androidx.compose.foundation.layout.S_2(startPadding, 55f, endPadding, 20f)
                    val gridCells = FixedColumns(columns)
                    composer.startReplaceGroup(-1224400529)
                    // The content lambda is rebuilt when flagB, flagA or any listed instance
                    // changes. pendingSelection and selectionFocusRequester are remembered objects
                    // and stay out of the key.
                    val contentChanged = ((flags and 0x1c00) == 2048) or composer.changedInstance(viewModel) or ((flags and 0x380) == 256) or
                        composer.changedInstance(suggestions) or composer.changedInstance(scrollToSelection) or
                        composer.changedInstance(queriesList) or composer.changedInstance(itemId) or composer.changedInstance(pagedItems)
                    var content = composer.rememberedValue()
                    if (contentChanged || content === empty) {
                        content = GridContentBuilder(viewModel, itemId, flagB, flagA, suggestions, pendingSelection, scrollToSelection, queriesList,
                            pagedItems, selectionFocusRequester, actionListener)
                        composer.updateRememberedValue(content)
                    }
                    val gridContent = content as Function1<*, *>
                    composer.endGroup(false)
                    GridLayout.verticalGrid(gridCells, gridModifier, gridState, paddingValues, arrangement, spacing, null, false, null, gridContent, composer, 1572864)
                    composer.startReplaceGroup(-1633490746)
                    val viewModelChanged = composer.changedInstance(viewModel)
                    var focusEffect = composer.rememberedValue()
                    if (viewModelChanged || focusEffect === empty) {
                        focusEffect = InitialFocusEffect(viewModel, focusRequester, null)
                        composer.updateRememberedValue(focusEffect)
                    }
                    val focusBlock = focusEffect as Function2<*, *, *>
                    composer.endGroup(false)
                    // Keyed on Unit, unlike the scroll effect below.
                    ComposeEffects.launchedEffect(composer, Unit, focusBlock)
                    composer.startReplaceGroup(1849434622)
                    var rememberedScrolled = composer.rememberedValue()
                    if (rememberedScrolled === empty) {
                        rememberedScrolled = ComposeEffects.mutableStateOf(false)
                        composer.updateRememberedValue(rememberedScrolled)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val scrolledState = rememberedScrolled as MutableValueState<Boolean>
                    composer.endGroup(false)
                    val selectedIndex = (pagedItems.snapshotState.value as SnapshotItems).selectedIndex()
                    composer.startReplaceGroup(-1224400529)
                    val scrollChanged = composer.changedInstance(pagedItems) or composer.changedInstance(viewModel) or composer.changed(gridState)
                    var scrollEffect = composer.rememberedValue()
                    if (scrollChanged || scrollEffect === empty) {
                        scrollEffect = ScrollToSelectionEffect(pagedItems, viewModel, gridState, selectionFocusRequester, scrolledState, null)
                        composer.updateRememberedValue(scrollEffect)
                    }
                    val scrollBlock = scrollEffect as Function2<*, *, *>
                    composer.endGroup(false)
                    // Keyed on selectedIndex. The remembered block is replaced when the items, the
                    // view model or the grid state change.
                    ComposeEffects.launchedEffect(composer, selectedIndex, scrollBlock)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1660308401)
                    val boxModifier = androidx.compose.ui.focus.a.b(androidx.compose.foundation.x_2.o(b0_2.c, false, null, 3), focusRequester)
                    val boxMeasurePolicy = androidx.compose.foundation.layout.o_2.d(Alignments.center, false)
                    val hashCode3 = composer.compoundKeyHash.hashCode()
                    val density3 = composer.currentLocalMap()
                    val boxNodeModifier = ComposedModifiers.materialize(composer, boxModifier)
                    val nodeFactory = UiNodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposeEffects.setNodeValue(composer, boxMeasurePolicy, UiNodeSetters.setMeasurePolicy)
                    ComposeEffects.setNodeValue(composer, density3, UiNodeSetters.setLocalMap)
                    val setKeyHash = UiNodeSetters.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hashCode3) {
                        GroupHelpers.applyKeyHash(hashCode3, composer, hashCode3, setKeyHash)
                    }
                    ComposeEffects.setNodeValue(composer, boxNodeModifier, UiNodeSetters.setModifier)
                    // Shown when no grid layout exists for the format and card size.
                    val message = StringResources.get(2132017549, composer)
                    val textColor = IconResources.colors(composer).mutedText
                    val weight = TextWeight.labelWeight
                    androidx.compose.material.h0_2.a(message, null, textColor, SharedHelpers.sp(17), weight, 0L, 0L, 0, false, 0, 0, null, null, composer,
                        199680, 0, 131026)
                    composer.endGroup(true)
                    composer.endGroup(false)
                }
            }
            val scopeUpdateScope = composer.endRestartGroup()
            if (scopeUpdateScope != null) {
                scopeUpdateScope.block = ActionPanelHolder(actionListener, viewModel, flagA, flagB, index)
            }
        }

        @JvmStatic
        fun checkToIndex(fromIndex: Int, size: Int) {
            if (fromIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($fromIndex) is greater than size ($size).")
            }
        }

        // Recurses into element descriptors. A descriptor with no elements gives the bare serial
        // name, unlike formatGenericName, and two elements give "name<a,b>".
        @JvmStatic
        fun typeToString(type: TypeDescriptor): String {
            return buildString {
                append(type.serialName())
                if (type.elementsCount() > 0) {
                    append('<')
                    val range = 0 until type.elementsCount()
                    for (i in range) {
                        append(typeToString(type.elementDescriptor(i)))
                        // range.last is the final index, so no comma follows the last element.
                        if (i < range.last) {
                            append(',')
                        }
                    }
                    append('>')
                }
            }
        }

        @JvmStatic
        fun areLongsEqual(a: Long, b: Long): Boolean {
            return (a == b)
        }

        @JvmStatic
        fun parseBuildInfo(json: JsonObject): BuildInfo {
            // A missing key gives a null field rather than an error.
            try {
                val nameId = "build"
                val element = json.get(nameId)
                val str = element?.asString
                val nameId2 = "name"
                val element2 = json.get(nameId2)
                val str2 = element2?.asString
                val nameId3 = "version"
                val element3 = json.get(nameId3)
                return BuildInfo(str, str2, element3?.asString)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            } catch (e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Os", e)
            }
        }

        @JvmStatic
        fun annotationKClass(annotation: Annotation): KClass<*> {
            // The cast exposes annotationType(), which gives the annotation's declared interface
            // rather than the runtime class of the instance.
            val type = (annotation as java.lang.annotation.Annotation).annotationType()
            return toKClass(type)
        }

        @JvmStatic
        fun toJavaClass(kc: KClass<*>): Class<*> {
            // Throws ClassCastException for a KClass that is not a ClassBasedDeclarationContainer.
            return (kc as ClassBasedDeclarationContainer).jClass
        }

        @JvmStatic
        fun toWrapperClass(kc: KClass<*>): Class<*> {
            val c = (kc as ClassBasedDeclarationContainer).jClass
            // Non-primitive classes, wrappers included, come back unchanged, while a primitive
            // such as int becomes java.lang.Integer.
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
            // Returns null for any class that is neither primitive nor one of the nine wrapper
            // types.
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

        @JvmStatic
        fun isNonEthernet(info: NetworkInfo): Boolean {
            return (info.connectivity != 1)
        }

        @JvmStatic
        fun buildRequestOptions(configure: Function1<Any, Unit>): RequestOptions {
            // configure runs first, so every field read below reflects what it set.
            val requestOptionsBuilder = RequestOptionsBuilder()
            configure.invoke(requestOptionsBuilder)
            val singleTop = requestOptionsBuilder.singleTop
            val spec = requestOptionsBuilder.spec
            spec.singleTop = singleTop
            spec.restoreState = requestOptionsBuilder.restoreState
            val popUpToRoute = requestOptionsBuilder.popUpToRoute
            // A route takes precedence over an id. With a route, popUpToId is reset to -1; without
            // one, popUpToRoute is cleared.
            if (popUpToRoute != null) {
                val inclusive = requestOptionsBuilder.inclusive
                val saveState = requestOptionsBuilder.saveState
                spec.popUpToRoute = popUpToRoute
                spec.popUpToId = -1
                spec.popUpToInclusive = inclusive
                spec.popUpToSaveState = saveState
            } else {
                val popUpToId = requestOptionsBuilder.popUpToId
                val inclusive = requestOptionsBuilder.inclusive
                val saveState = requestOptionsBuilder.saveState
                spec.popUpToId = popUpToId
                spec.popUpToRoute = null
                spec.popUpToInclusive = inclusive
                spec.popUpToSaveState = saveState
            }
            return spec.build()
        }

        // The raw header value is kept only when a single Cache-Control header and no Pragma header is present.
        @JvmStatic
        fun parseCacheControl(headers: HeaderList): CacheSettings {
            val size = headers.size()
            var canUseHeaderValue = true
            var headerValue: String? = null
            var noCache = false
            var noStore = false
            // -1 means the directive was absent. max-stale passes Int.MAX_VALUE as its fallback
            // instead.
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false
            for (i in 0 until size) {
                val name = headers.name(i)
                val value = headers.value(i)
                if (name.equals("Cache-Control", ignoreCase = true)) {
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        // A second Cache-Control header makes the raw value unusable, though its
                        // directives still apply.
                        canUseHeaderValue = false
                    }
                } else {
                    if (!name.equals("Pragma", ignoreCase = true)) {
                        continue
                    }
                    canUseHeaderValue = false
                }
                var pos = 0
                while (pos < value.length) {
                    var tokenEnd = pos
                    // A directive name ends at '=', ',' or ';'.
                    while (tokenEnd < value.length && !"=,;".contains(value[tokenEnd])) {
                        tokenEnd++
                    }
                    val directive = value.substring(pos, tokenEnd).trim()
                    val parameter: String?
                    if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                        // Only '=' leads to a parameter. Spaces or tabs after it are skipped.
                        tokenEnd++
                        while (tokenEnd < value.length && (value[tokenEnd] == ' ' || value[tokenEnd] == '\t')) {
                            tokenEnd++
                        }
                        if (tokenEnd < value.length && value[tokenEnd] == '"') {
                            tokenEnd++
                            var closingQuote = value.indexOf('"', tokenEnd)
                            // An unclosed quote takes the rest of the value as the parameter.
                            if (closingQuote < 0) {
                                closingQuote = value.length
                            }
                            parameter = value.substring(tokenEnd, closingQuote)
                            // Resumes on the character after the closing quote, normally a
                            // separator that then yields an empty directive.
                            pos = closingQuote + 1
                        } else {
                            pos = tokenEnd
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            // Unquoted parameters run to the next ',' or ';' and are trimmed,
                            // while quoted ones keep their inner spaces.
                            parameter = value.substring(tokenEnd, pos).trim()
                        }
                    } else {
                        // Steps over the separator. For "max-age=60, private", the first pass
                        // gives max-age with "60". The second pass gives an empty directive at the
                        // comma that matches nothing, and the third gives "private". At the end of
                        // the value pos passes the length and the loop ends.
                        tokenEnd++
                        pos = tokenEnd
                        parameter = null
                    }
                    when {
                        "no-cache".equals(directive, ignoreCase = true) -> noCache = true
                        "no-store".equals(directive, ignoreCase = true) -> noStore = true
                        "max-age".equals(directive, ignoreCase = true) -> maxAgeSeconds = HttpUtils.toNonNegativeInt(-1, parameter)
                        "s-maxage".equals(directive, ignoreCase = true) -> sMaxAgeSeconds = HttpUtils.toNonNegativeInt(-1, parameter)
                        "private".equals(directive, ignoreCase = true) -> isPrivate = true
                        "public".equals(directive, ignoreCase = true) -> isPublic = true
                        "must-revalidate".equals(directive, ignoreCase = true) -> mustRevalidate = true
                        "max-stale".equals(directive, ignoreCase = true) -> maxStaleSeconds = HttpUtils.toNonNegativeInt(Int.MAX_VALUE, parameter)
                        "min-fresh".equals(directive, ignoreCase = true) -> minFreshSeconds = HttpUtils.toNonNegativeInt(-1, parameter)
                        "only-if-cached".equals(directive, ignoreCase = true) -> onlyIfCached = true
                        "no-transform".equals(directive, ignoreCase = true) -> noTransform = true
                        "immutable".equals(directive, ignoreCase = true) -> immutable = true
                    }
                }
            }
            val cacheHeader = if (!canUseHeaderValue) null else headerValue
            return CacheSettings(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate, maxStaleSeconds,
                minFreshSeconds, onlyIfCached, noTransform, immutable, cacheHeader)
        }

        // Reads a value that continues into the next, wider field whenever all bits of the current one are set.
        @JvmStatic
        fun readBoundedValue(reader: BitReader, bits1: Int, bits2: Int, bits3: Int): Int {
            // Keeps every width below 32, so 1 shl bits stays a positive Int.
            MiscUtils.checkArgument(Math.max(Math.max(bits1, bits2), bits3) <= 31)
            // An all-ones field means the value continues into the next field: 31 for 5 bits, 255
            // for 8 bits.
            val maxSafeFractionalValue = (1 shl bits1) - 1
            val maxSafeFractionalValue2 = (1 shl bits2) - 1
            // The largest total, 31 + 255 + 2^16 for widths 5/8/16, is checked once up front so
            // the additions below stay within Int.
            OverflowChecks.requireNoOverflow(OverflowChecks.requireNoOverflow(maxSafeFractionalValue, maxSafeFractionalValue2), 1 shl bits3)
            // -1 signals that the stream ran out before this field. Bits already read stay
            // consumed.
            if (reader.bitsLeft() < bits1) {
                return -1
            }
            val first = reader.readBits(bits1)
            // With widths 5/8/16, a 12 returns 12; 31 then 10 returns 41; 31, 255, 1000 returns
            // 1286.
            if (first != maxSafeFractionalValue) {
                return first
            }
            if (reader.bitsLeft() < bits2) {
                return -1
            }
            val second = reader.readBits(bits2)
            if (second != maxSafeFractionalValue2) {
                return first + second
            }
            if (reader.bitsLeft() < bits3) {
                return -1
            }
            return reader.readBits(bits3) + (first + second)
        }

        // Reads in 8192-char chunks until read returns -1. The reader is not closed here.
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
