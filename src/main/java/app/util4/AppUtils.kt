/*
 * Gathers helpers for an Android TV app built on Compose: motion easing read from theme
 * attributes, packed offset rounding, lenient message formatting, scatter-map bookkeeping, small
 * array splicing, logging wrappers and a versioned protobuf loader. The login, carousel and card
 * screens are written against the raw Composer API, and each follows the same protocol: open a
 * restart group, fold per-parameter change bits into a dirty mask, then either skip or emit
 * remembered slots and layout nodes in a fixed order, and finally close the group and register a
 * recomposition callback with the same arguments. CarouselScreen calls CarouselPage and
 * CarouselContent with change bits it has already computed, so the flag layouts of the three
 * functions must stay in step. In the scatter-map helpers a key maps to one value, or to a
 * MutableScatterSet once a second distinct value is added.
 */
package app.util4

import actions.TripleAction
import actions.TripleLambda
import android.animation.TimeInterpolator
import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.os.Build
import android.util.Log
import android.util.TypedValue
import android.view.accessibility.AccessibilityManager
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.X_2
import androidx.compose.foundation.layout.b0_2
import androidx.compose.material.E_2
import androidx.compose.material.Y_2
import androidx.compose.ui.graphics.w_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.O0_2
import androidx.compose.ui.platform.p0_2
import animation.AnimationTarget
import animation.SlideSpec
import backhandling.BackHandlers
import builtins.BuiltInsBinaryVersion
import builtins.BuiltInsProtoBuf
import builtinsimpl.BuiltInsPackageFragment
import callbacks.IndexedCallback
import cards.CardItem
import carousel.AutoScrollBlock
import carousel.AutoScrollRecompose
import carousel.CarouselState
import carousel.FocusExitHandler
import carousel.FocusPropertiesBlock
import carousel.IndexValue
import carousel.KeyHandler
import carousel.PageContent
import carousel.PageCountValue
import carousel.PageSyncRecompose
import carousel.RequestFocusBlock
import carousel.ScrollAction
import carousel.ScrollToIndexBlock
import carousel.SettledPredicate
import collection.MutableScatterMap
import collection.MutableScatterSet
import collection.ScatterMaps
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import common.InputFields
import common.TextUnits
import components.ScopedComponent
import compose.ComposerSteps
import composables.ComposableLambda
import composables.ComposableLambdas
import contexts.ContextScopes
import descriptors.ModuleDescriptor
import dispatchers.ScopeKey
import flows.FlowOps
import focus.FocusMover
import focus.FocusStatus
import focus.FocusStatusImpl
import focus.FocusTarget
import focuslisteners.FocusStateSetter
import focusmemo.FocusTargets
import graphics.PathParser
import helpers.UiHelpers
import hosting.ContextHost
import images.AsyncImages
import interaction.InteractionSource
import java.io.Closeable
import java.io.InputStream
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import layout.ContentScales
import login.InitialFocusBlock
import login.KeyFilters
import login.LogoLoader
import login.PasswordKeyHandler
import login.PasswordTransformation
import login.SessionEffect
import login.StatusEffect
import login.UsernameKeyHandler
import metadata.PackageFragment
import metadata.VersionRequirementTable
import names.FqName
import navactions.NavAction
import navigation.FieldFocusLambda
import navigation.RouteController
import navigation.RouteDestination
import navlambdas.ParentLambda
import navlocals.NavLocals
import painting.ImagePainter
import protobuf.CodedInputStream
import protobuf.ExtensionRegistryLite
import protobuf.MessageLite
import readers.StateReader
import recompose.CarouselRecompose
import requests.ImageRequestData
import resources.StringResources
import runtime.ComposeRuntime
import runtime.Composer
import runtime.ComposerDefaults
import runtime.MutableState
import scopes.NamedScope
import semantics.ScrollRange
import semantics.SemanticsModifiers
import semanticsblocks.SemanticsBlock
import sequences.SequenceBuilders
import sequences.ValueSequence
import session.SessionBundle
import session.SessionLocals
import shapes.DpCorner
import shapes.RoundedShape
import shapes.ShapeDefaults
import specs.NumericSpec
import storage.StorageManager
import telemetry.Device
import text.TextWeight
import textfield.InputStates
import textfield.InteractionHelpers
import textstyle.TextAlignment
import toggles.StateLambda
import tvcards.Cards
import tvmaterial.CardBorderSet
import tvmaterial.CardStyle
import tvmaterial.TextComposables
import ui.Alignments
import ui.LambdaModifierElement
import ui.Modifier
import ui.ModifierCompanion
import ui.ModifierMaterializer
import uinode.NodeSetters
import unit.LayoutDirection
import vector.PathNode
import versioning.VersionReader
import widgets.AppTheme
import widgets.CardContent
import widgets.ClickForwarder
import widgets.MenuAction

/**
 * Declares no fields, so its functions share nothing between calls except the arguments, maps and
 * Composer handed to them.
 */
object AppUtils {
    fun resolveMotionEasing(context: Context, key: Int, default: Interpolator): TimeInterpolator {
        val theme = context.theme
        val typedValue = TypedValue()
        if (!theme.resolveAttribute(key, typedValue, true)) {
            return default
        }
        if (typedValue.type == TypedValue.TYPE_STRING) {
            // A missing string becomes the literal text null, which matches neither prefix, so it
            // takes the loadInterpolator branch.
            val stringValue = typedValue.string?.toString() ?: "null"
            return if (startsWithCall(stringValue, "cubic-bezier") ||
                startsWithCall(stringValue, "path")
            ) {
                if (startsWithCall(stringValue, "cubic-bezier")) {
                    // Example: cubic-bezier(0.4,0,0.2,1) loses its 13-character prefix and its
                    // final parenthesis, leaving 0.4,0,0.2,1, which splits into four parts.
                    // dropLastWhile removes only trailing empty parts, so a trailing comma still
                    // counts as four. An empty part in the middle is kept and later fails toFloat
                    // with NumberFormatException.
                    val points =
                        stringValue.substring("cubic-bezier(".length, stringValue.length - 1)
                            .split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The count is checked before any part is parsed, so cubic-bezier(0.4,0,1)
                    // fails here with a count of 3 instead of failing on a missing index.
                    if (points.size != 4) {
                        throw IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: "
                                    + points.size
                        )
                    }
                    // The points are passed in the order x1, y1, x2, y2 that the cubic
                    // PathInterpolator constructor expects. That constructor supplies the start
                    // point (0,0) and end point (1,1) itself, so only the two inner control points
                    // come from the theme.
                    val x1 = parseControlPoint(points, 0)
                    val y1 = parseControlPoint(points, 1)
                    val x2 = parseControlPoint(points, 2)
                    val y2 = parseControlPoint(points, 3)
                    PathInterpolator(x1, y1, x2, y2)
                } else if (startsWithCall(stringValue, "path")) {
                    // Takes the text between path( and the final parenthesis; path() gives an
                    // empty string. PathParser turns the text into nodes and PathNode.applyTo
                    // draws them into the Path. A RuntimeException raised while drawing is
                    // rethrown with the path text attached. The platform PathInterpolator rejects
                    // paths that do not run from (0,0) to (1,1).
                    val pathData = stringValue.substring("path(".length, stringValue.length - 1)
                    val path = Path()
                    val nodes = PathParser.parseNodes(pathData)
                    try {
                        PathNode.applyTo(nodes, path)
                    } catch (e: RuntimeException) {
                        throw RuntimeException("Error in parsing $pathData", e)
                    }
                    PathInterpolator(path)
                } else {
                    throw IllegalArgumentException("Invalid motion easing type: $stringValue")
                }
            } else {
                AnimationUtils.loadInterpolator(context, typedValue.resourceId)
            }
        } else {
            // Reached for resolved values such as dimensions, colours or integers, which cannot
            // describe an easing curve.
            throw IllegalArgumentException(
                "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes."
            )
        }
    }

    /**
     * Both the opening text key( and a closing parenthesis as the very last character are
     * required. For example, path(M0,0 L1,1) matches the key path, while the same text followed by
     * a space matches nothing and falls through to resource loading.
     */
    fun startsWithCall(stringValue: String, key: String): Boolean {
        return stringValue.startsWith("$key(") && stringValue.endsWith(")")
    }

    /**
     * Parses one control point and checks it against the inclusive range 0 to 1. For example, 1.5
     * fails the require check with IllegalArgumentException, while abc fails earlier with
     * NumberFormatException from toFloat. Whitespace around a number is accepted by toFloat.
     */
    fun parseControlPoint(points: Array<String>, key: Int): Float {
        val controlPoint = points[key].toFloat()
        require(!(controlPoint < 0 || controlPoint > 1)) {
            "Motion easing control point value must be between 0 and 1; instead got: $controlPoint"
        }
        return controlPoint
    }

    /**
     * Only a decimal integer resolves to its value. A null result, a hexadecimal integer, a
     * boolean or any other type yields default, so an attribute written in hex format is ignored.
     */
    fun getIntFromAttr(context: Context, key: Int, default: Int): Int {
        val value = UiHelpers.resolveAttribute(context, key)
        return if (value != null && value.type == TypedValue.TYPE_INT_DEC) {
            value.data
        } else {
            default
        }
    }

    /** Rounds both packed float halves of an offset to whole numbers. */
    fun roundOffset(packed: Long): Long {
        // The high 32 bits hold the X float and the low 32 bits the Y float. Each is rounded with
        // Math.round, which rounds halves upward (2.5 becomes 3, and -2.5 becomes -2), and the
        // results are repacked as integers, not as float bit patterns. The low half is masked with
        // 0xffffffff so that a negative Y does not sign-extend over X. Example: x 1.6 and y -0.5
        // round to 2 and 0, giving 0x0000000200000000.
        val roundedX = Math.round(java.lang.Float.intBitsToFloat((packed shr 32).toInt()))
        return (Math.round(java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())).toLong() and 0xffffffffL) or
                (roundedX.toLong() shl 32)
    }

    /**
     * Builds a snapshot flow over target, suspends until firstMatching sees an emission accepted
     * by the predicate, and only then runs action. The action therefore never starts before that
     * emission, and it runs on the caller's coroutine after the wait.
     */
    suspend fun awaitAndInvoke(
        target: AnimationTarget,
        action: ScrollAction
    ) {
        val flow = ComposeRuntime.snapshotFlow(StateReader(24, target))
        FlowOps.firstMatching(flow, SettledPredicate(2, null))
        (action as suspend () -> Any?).invoke()
    }

    /**
     * A spec that resolves to null always gives false. Otherwise the comparison is inclusive: if
     * the spec resolves to 10.0, a value of 10.0 returns true.
     */
    fun isAtOrAbove(spec: NumericSpec, value: Double, threshold: Double?): Boolean {
        val specValue = spec.resolve(threshold)
        return specValue != null && value >= specValue
    }

    /**
     * Only directions 3 and 4 are restricted, and every other value returns true. In LTR, 3 is
     * allowed only at index 0 and 4 only at pageCount - 1; in RTL the two are swapped. Example
     * with pageCount 5, index 4 and LTR: direction 3 returns false, while direction 4 reaches the
     * last line and returns true. With pageCount 1, index 0 is both ends, so both directions
     * return true.
     */
    fun isPageEnabled(direction: Int, state: CarouselState, pageCount: Int, isLtr: Boolean): Boolean {
        val activeIndex = state.activeIndex
        return if (direction == 3 && isLtr && activeIndex.getIntValue() != 0) false
        else if (direction == 3 && !isLtr && activeIndex.getIntValue() != pageCount - 1) false
        else if (direction == 4 && isLtr && activeIndex.getIntValue() != pageCount - 1) false
        else direction != 4 || isLtr || activeIndex.getIntValue() == 0
    }

    /**
     * Composes the login form around one tracked parameter. defaultFocusRequester is attached to
     * the username field and requested by an effect keyed on Unit. The body reads the session
     * bundle, the navigator, the context and the keyboard from composition locals, keeps field
     * text, focus flags and password visibility in remembered state, and builds a root box. That
     * box holds a background image, a top-end logo box and a centred column containing the title,
     * subtitle, username field, password row and three buttons.
     */
    fun LoginScreen(defaultFocusRequester: FocusTarget, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(1010428708)
        val dirty: Int
        // When the caller leaves bits 1 and 2 unset, it has not said whether the requester
        // changed, so composer.changed decides, writing 4 for changed or 2 for unchanged.
        // Otherwise the caller's bits are trusted as they are.
        if ((changedFlags and 6) == 0) {
            dirty = changedFlags or (if (composer.changed(defaultFocusRequester)) 4 else 2)
        } else {
            dirty = changedFlags
        }
        // The body is skipped only when the requester is known unchanged and bit 0 is clear.
        // Because the mask includes bit 0, a caller that sets it forces the body to run.
        if ((dirty and 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val sessionLocal = SessionLocals.local
            val viewModel = (composer.consume(sessionLocal) as SessionBundle).viewModel
            val store = (composer.consume(sessionLocal) as SessionBundle).store
            val navigator = composer.consume(NavLocals.local) as RouteController
            val usernameState = InputStates.remember("", composer, 6)
            val passwordState = InputStates.remember("", composer, 6)
            composer.startReplaceGroup(1849434622)
            // Remembered slots follow one pattern. rememberedValue returns ComposerDefaults.Empty
            // only the first time the slot is reached; the new value is then stored with
            // updateRememberedValue, and later compositions get the same instance back. Slots are
            // matched by position, so the order of these reads and the replace group keys must
            // stay the same on every composition.
            var passwordVisibleSlot: Any? = composer.rememberedValue()
            val empty = ComposerDefaults.Empty
            if (passwordVisibleSlot === empty) {
                passwordVisibleSlot = ComposeRuntime.mutableStateOf(false)
                composer.updateRememberedValue(passwordVisibleSlot)
            }
            val passwordVisible = passwordVisibleSlot as MutableState
            composer.end(false)
            val settings = (composer.consume(sessionLocal) as SessionBundle).settings
            val contextLocal = AndroidCompositionLocals_androidKt.b
            val context = composer.consume(contextLocal) as Context
            // Both values are read on every composition and each keys one of the two effects
            // below, so a change in either restarts only the matching effect.
            val authenticated = viewModel.isAuthenticated()
            val sessionValue = viewModel.sessionState.getValue() as Boolean
            val sessionActive: Boolean = sessionValue
            val authenticatedKey: Boolean = authenticated
            composer.startReplaceGroup(-1224400529)
            // StatusEffect is rebuilt whenever authentication, settings, context or navigator
            // changes, so the stored block holds current references. The effect that runs it is
            // keyed only on authenticatedKey.
            val statusInvalid = composer.changedBoolean(authenticated) or composer.changedInstance(settings) or
                    composer.changedInstance(context) or composer.changedInstance(navigator)
            var statusSlot: Any? = composer.rememberedValue()
            if (statusInvalid || statusSlot === empty) {
                statusSlot = StatusEffect(authenticated, settings, context, navigator, null)
                composer.updateRememberedValue(statusSlot)
            }
            val statusBlock = statusSlot as (Any?, Any?) -> Any?
            composer.end(false)
            ComposeRuntime.launchedEffect(composer, authenticatedKey, statusBlock)
            composer.startReplaceGroup(-1224400529)
            // The session block captures the session flag together with context, view model, store
            // and navigator. Any change among them replaces the stored block, and launchedEffect
            // is keyed on sessionValue.
            val sessionInvalid = composer.changedBoolean(sessionActive) or composer.changedInstance(context) or
                    composer.changedInstance(viewModel) or composer.changedInstance(store) or composer.changedInstance(navigator)
            var sessionSlot: Any? = composer.rememberedValue()
            if (sessionInvalid || sessionSlot === empty) {
                sessionSlot = SessionEffect(context, null, viewModel, store, navigator, sessionActive)
                composer.updateRememberedValue(sessionSlot)
            }
            val sessionBlock = sessionSlot as (Any?, Any?) -> Any?
            composer.end(false)
            ComposeRuntime.launchedEffect(composer, sessionValue, sessionBlock)
            // The keyboard value may be null; the key handlers below receive it as it is.
            val keyboard = composer.consume(p0_2.p) as O0_2?
            composer.startReplaceGroup(1849434622)
            var usernameFocusedSlot: Any? = composer.rememberedValue()
            if (usernameFocusedSlot === empty) {
                usernameFocusedSlot = ComposeRuntime.mutableStateOf(false)
                composer.updateRememberedValue(usernameFocusedSlot)
            }
            val usernameFocused = usernameFocusedSlot as MutableState
            // The returned slot is tested against the Empty sentinel in the same way as the
            // rememberedValue results above.
            var passwordFocusedSlot = ComposerSteps.restartGroup(composer, false, 1849434622)
            if (passwordFocusedSlot === empty) {
                passwordFocusedSlot = ComposeRuntime.mutableStateOf(false)
                composer.updateRememberedValue(passwordFocusedSlot)
            }
            val passwordFocused = passwordFocusedSlot as MutableState
            composer.end(false)
            composer.startReplaceGroup(5004770)
            val backChanged = composer.changedInstance(navigator)
            var backSlot: Any? = composer.rememberedValue()
            if (backChanged || backSlot === empty) {
                // Rebuilt only when the navigator instance changes, so the back handler keeps one
                // callback across compositions while the navigator stays the same.
                backSlot = NavAction(14, navigator)
                composer.updateRememberedValue(backSlot)
            }
            val onBack = backSlot as () -> Unit
            composer.end(false)
            BackHandlers.backHandler(false, onBack, composer, 0, 1)
            val modifierRoot = ModifierCompanion.INSTANCE
            val fillMaxSize: FillElement = b0_2.c
            val topStart = Alignments.topStart
            val rootPolicy = androidx.compose.foundation.layout.o_2.d(topStart, false)
            val rootKeyHash = composer.compoundKeyHash.hashCode()
            val rootLocals = composer.currentCompositionLocalMap()
            val rootModifier = ModifierMaterializer.materialize(composer, fillMaxSize)
            val nodeFactory = NodeSetters.nodeFactory
            // Emits the root layout node. On first composition a node is created from nodeFactory;
            // on later ones the existing node is reused. The measure policy, the local map and the
            // modifier are then pushed through updateNode, and the compound key hash is written
            // only when inserting or when the stored value differs. Each startReusableNode in this
            // function is closed later by composer.end(true), and the nesting of these calls must
            // match the node tree.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            ComposeRuntime.updateNode(composer, rootPolicy, setMeasurePolicy)
            val setLocalMap = NodeSetters.setLocalMap
            ComposeRuntime.updateNode(composer, rootLocals, setLocalMap)
            val setKeyHash = NodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != rootKeyHash) {
                ComposerSteps.applyKeyHash(rootKeyHash, composer, rootKeyHash, setKeyHash)
            }
            val setModifier = NodeSetters.setModifier
            ComposeRuntime.updateNode(composer, rootModifier, setModifier)
            val boxScope = androidx.compose.foundation.layout.s_2.a
            // The value 6 sets both low change bits for the literal painter name, and
            // AppTheme.changedBase shifted by three fills the next parameter slot.
            val painterFlags = AppTheme.changedBase shl 3 or 6
            val background = AppTheme.imagePainter("background-login", composer, painterFlags)
            val topEnd = Alignments.topEnd
            androidx.compose.foundation.x_2.c(
                background, null, boxScope.b(boxScope.a(modifierRoot, topEnd)), null, null, 0.0f, null,
                composer, 48, 120
            )
            val logoAligned = boxScope.a(modifierRoot, topEnd)
            val spacing40 = 40f
            val logoPadded = androidx.compose.foundation.layout.e_2.r(logoAligned, 0.0f, 25f, spacing40, 0.0f, 9)
            // The logo box is a second node nested inside the root and is emitted with the same
            // node protocol. Its padded top-end modifier is materialised before the node starts.
            val logoPolicy = androidx.compose.foundation.layout.o_2.d(topStart, false)
            val logoKeyHash = composer.compoundKeyHash.hashCode()
            val logoLocals = composer.currentCompositionLocalMap()
            val logoBoxModifier = ModifierMaterializer.materialize(composer, logoPadded)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.updateNode(composer, logoPolicy, setMeasurePolicy)
            ComposeRuntime.updateNode(composer, logoLocals, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != logoKeyHash) {
                ComposerSteps.applyKeyHash(logoKeyHash, composer, logoKeyHash, setKeyHash)
            }
            ComposeRuntime.updateNode(composer, logoBoxModifier, setModifier)
            composer.startReplaceGroup(1849434622)
            var logoSlot: Any? = composer.rememberedValue()
            if (logoSlot === empty) {
                // The logo request starts as null, so asyncImage receives no request until
                // something writes to logoState.
                logoSlot = ComposeRuntime.mutableStateOf(null)
                composer.updateRememberedValue(logoSlot)
            }
            val logoState = logoSlot as MutableState
            composer.end(false)
            val logoContext = composer.consume(contextLocal) as Context
            val logoRequest = logoState.getValue() as ImageRequestData?
            val imageScale = ContentScales.imageScale
            val logoSize = b0_2.i(modifierRoot, 84f, 35f)
            composer.startReplaceGroup(-1746271574)
            val loaderInvalid = composer.changedInstance(logoContext) or composer.changedInstance(viewModel)
            var loaderSlot: Any? = composer.rememberedValue()
            // LogoLoader is rebuilt when the context or view model changes. It holds logoState,
            // the same state read into logoRequest above, so a value it stores there reaches
            // asyncImage on the next composition.
            if (loaderInvalid || loaderSlot === empty) {
                loaderSlot = LogoLoader(logoContext, viewModel, logoState, 1)
                composer.updateRememberedValue(loaderSlot)
            }
            val onPositioned = loaderSlot as (Any?) -> Unit
            composer.end(false)
            val logoModifier = androidx.compose.ui.layout.a.e(logoSize, onPositioned)
            AsyncImages.asyncImage(logoRequest, viewModel.imageLoader, logoModifier, imageScale, 0.0f, composer, 1572864, 4024)
            // Closes the logo box node, so the column below becomes a sibling of it inside the
            // root box.
            composer.end(true)
            val columnPadding = androidx.compose.foundation.layout.e_2.r(b0_2.a, 0.0f, 60f, 0.0f, 0.0f, 13)
            val centerHorizontally = Alignments.centerHorizontally
            // The column node centres its children horizontally and uses the same create-or-reuse
            // sequence as the root node.
            val columnPolicy = androidx.compose.foundation.layout.t_2.a(
                androidx.compose.foundation.layout.l_2.b, centerHorizontally, composer, 48
            )
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocals = composer.currentCompositionLocalMap()
            val columnModifier = ModifierMaterializer.materialize(composer, columnPadding)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.updateNode(composer, columnPolicy, setMeasurePolicy)
            ComposeRuntime.updateNode(composer, columnLocals, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposerSteps.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            ComposeRuntime.updateNode(composer, columnModifier, setModifier)
            val title = StringResources.stringResource(2132017688, composer)
            val titleWeight = TextWeight.titleWeight
            val titleSize = TextUnits.sp(27.5)
            TextComposables.text(
                title, null, AppTheme.colors(composer).textColor, titleSize, titleWeight, 0L, null, 0L, 0, false, 0, 0,
                null, null, composer, 199680, 0, 131026
            )
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(modifierRoot, 16f))
            val subtitleWidth = b0_2.k(modifierRoot, 493f)
            val subtitle = StringResources.stringResource(2132017687, composer)
            val bodyWeight = TextWeight.bodyWeight
            val subtitleSize = TextUnits.spInt(17)
            TextComposables.text(
                subtitle, subtitleWidth, AppTheme.colors(composer).textColor, subtitleSize, bodyWeight, 0L,
                TextAlignment(3), 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130512
            )
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(modifierRoot, 27.5f))
            composer.startReplaceGroup(1849434622)
            val usernameFocusSlot = composer.rememberedValue()
            // Two focus targets and one interaction source share one replace group, and each is
            // taken from its slot when the slot is already filled.
            val usernameFocus = (if (usernameFocusSlot === empty) FocusTargets.remember(composer) else usernameFocusSlot) as FocusTarget
            val passwordFocusSlot = ComposerSteps.restartGroup(composer, false, 1849434622)
            val passwordFocus = (if (passwordFocusSlot === empty) FocusTargets.remember(composer) else passwordFocusSlot) as FocusTarget
            val interactionSlot = ComposerSteps.restartGroup(composer, false, 1849434622)
            val interactionSource =
                (if (interactionSlot === empty) InteractionHelpers.rememberSource(composer) else interactionSlot) as InteractionSource
            composer.end(false)
            val usernameLabel = StringResources.stringResource(2132017684, composer)
            val usernameFocusedValue = usernameFocused.getValue() as Boolean
            val fieldWidth = 350f
            // Only the username field carries defaultFocusRequester, so it is the field that the
            // initial focus effect below targets.
            val usernameModifier = androidx.compose.ui.focus.a.b(b0_2.k(modifierRoot, fieldWidth), defaultFocusRequester)
            composer.startReplaceGroup(5004770)
            var usernameListenerSlot: Any? = composer.rememberedValue()
            if (usernameListenerSlot === empty) {
                // Remembered once, so the same listener keeps writing to usernameFocused for the
                // life of the slot.
                usernameListenerSlot = FocusStateSetter(usernameFocused, 24)
                composer.updateRememberedValue(usernameListenerSlot)
            }
            val usernameListener = usernameListenerSlot as (Any?) -> Unit
            composer.end(false)
            val usernameFocusModifier = androidx.compose.ui.focus.a.d(usernameModifier, usernameListener)
            composer.startReplaceGroup(-1224400529)
            // The username key handler is rebuilt when the keyboard, the session flag or the
            // username state changes. It also receives passwordFocus and usernameFocused.
            val usernameKeysInvalid = composer.changed(keyboard) or composer.changedBoolean(sessionActive) or
                    composer.changed(usernameState)
            var usernameKeysSlot: Any? = composer.rememberedValue()
            if (usernameKeysInvalid || usernameKeysSlot === empty) {
                usernameKeysSlot = UsernameKeyHandler(keyboard, sessionActive, passwordFocus, usernameState, usernameFocused)
                composer.updateRememberedValue(usernameKeysSlot)
            }
            val usernameKeys = usernameKeysSlot as (Any?) -> Any?
            composer.end(false)
            val usernameKeyModifier = androidx.compose.ui.input.key.a.b(usernameFocusModifier, usernameKeys)
            val fieldTextColor = androidx.compose.ui.graphics.p_2.b
            InputFields.textField(
                usernameState, usernameLabel, usernameFocus, 6, null, usernameKeyModifier, usernameFocusedValue, true,
                fieldTextColor, composer, 113249664, 16
            )
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(modifierRoot, 30f))
            // A horizontal row holds the password field and the visibility toggle, and is emitted
            // with the same node protocol.
            val rowPolicy = X_2.a(androidx.compose.foundation.layout.l_2.a, Alignments.top, composer, 0)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentCompositionLocalMap()
            val rowModifier = ModifierMaterializer.materialize(composer, modifierRoot)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.updateNode(composer, rowPolicy, setMeasurePolicy)
            ComposeRuntime.updateNode(composer, rowLocals, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposerSteps.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            ComposeRuntime.updateNode(composer, rowModifier, setModifier)
            val rowHeight = b0_2.c(modifierRoot, spacing40)
            val spacing50 = 50f
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.k(rowHeight, spacing50))
            val passwordLabel = StringResources.stringResource(2132017686, composer)
            val passwordFocusedValue = passwordFocused.getValue() as Boolean
            // When the password is visible, no transformation is applied and the text shows as
            // typed. When it is hidden, a new PasswordTransformation masks it. The icon chosen
            // further down follows the same flag.
            val transformation = if (passwordVisible.getValue() as Boolean) null else PasswordTransformation()
            val passwordWidth = b0_2.k(modifierRoot, fieldWidth)
            composer.startReplaceGroup(-1633490746)
            val passwordStateChanged = composer.changed(passwordState)
            var passwordListenerSlot: Any? = composer.rememberedValue()
            if (passwordStateChanged || passwordListenerSlot === empty) {
                // Unlike the username listener, this one is rebuilt whenever passwordState
                // changes, because it captures that state.
                passwordListenerSlot = FieldFocusLambda(5, passwordState, passwordFocused)
                composer.updateRememberedValue(passwordListenerSlot)
            }
            val passwordListener = passwordListenerSlot as (Any?) -> Unit
            composer.end(false)
            val passwordFocusModifier = androidx.compose.ui.focus.a.d(passwordWidth, passwordListener)
            composer.startReplaceGroup(-1224400529)
            // The password key handler depends only on the keyboard and the session flag, and it
            // holds usernameFocus together with passwordFocused.
            val passwordKeysInvalid = composer.changed(keyboard) or composer.changedBoolean(sessionActive)
            var passwordKeysSlot: Any? = composer.rememberedValue()
            if (passwordKeysInvalid || passwordKeysSlot === empty) {
                passwordKeysSlot = PasswordKeyHandler(keyboard, sessionActive, usernameFocus, passwordFocused)
                composer.updateRememberedValue(passwordKeysSlot)
            }
            val passwordKeys = passwordKeysSlot as (Any?) -> Any?
            composer.end(false)
            InputFields.textField(
                passwordState, passwordLabel, passwordFocus, 7, transformation,
                androidx.compose.ui.input.key.a.b(passwordFocusModifier, passwordKeys), passwordFocusedValue, true,
                fieldTextColor, composer, 113249664, 0
            )
            val spacing10 = 10f
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.k(modifierRoot, spacing10))
            composer.startReplaceGroup(1849434622)
            var eyeFocusedSlot: Any? = composer.rememberedValue()
            if (eyeFocusedSlot === empty) {
                eyeFocusedSlot = ComposeRuntime.mutableStateOf(false)
                composer.updateRememberedValue(eyeFocusedSlot)
            }
            val eyeFocused = eyeFocusedSlot as MutableState
            composer.end(false)
            val eyeSize = b0_2.h(modifierRoot, spacing40)
            val defaultShape = ShapeDefaults.defaultShape
            val corner = DpCorner(spacing50)
            val eyeClipped = androidx.compose.ui.draw.f_2.b(eyeSize, RoundedShape(corner, corner, corner, corner))
            composer.startReplaceGroup(-1391622355)
            // Reading eyeFocused here makes the toggle's background follow its own focus state on
            // recomposition.
            val eyeBackground = if (eyeFocused.getValue() as Boolean) {
                AppTheme.colors(composer).highlightColor
            } else {
                androidx.compose.ui.graphics.p_2.g
            }
            composer.end(false)
            val eyeWithBackground = androidx.compose.foundation.x_2.f(eyeClipped, eyeBackground, w_2.a)
            composer.startReplaceGroup(5004770)
            var eyeListenerSlot: Any? = composer.rememberedValue()
            if (eyeListenerSlot === empty) {
                eyeListenerSlot = FocusStateSetter(eyeFocused, 25)
                composer.updateRememberedValue(eyeListenerSlot)
            }
            val eyeListener = eyeListenerSlot as (Any?) -> Unit
            composer.end(false)
            val eyeFocusModifier = androidx.compose.ui.focus.a.d(eyeWithBackground, eyeListener)
            composer.startReplaceGroup(5004770)
            var toggleSlot: Any? = composer.rememberedValue()
            if (toggleSlot === empty) {
                // Remembered once and passed as the click action of the toggle, so each click runs
                // the same StateLambda on passwordVisible.
                toggleSlot = StateLambda(passwordVisible, 15)
                composer.updateRememberedValue(toggleSlot)
            }
            val togglePassword = toggleSlot as () -> Unit
            composer.end(false)
            val eyeModifier = androidx.compose.foundation.layout.e_2.n(
                androidx.compose.foundation.x_2.j(eyeFocusModifier, interactionSource, null, false, null, togglePassword, 28),
                8f
            )
            val iconPolicy = androidx.compose.foundation.layout.o_2.d(Alignments.center, false)
            val iconKeyHash = composer.compoundKeyHash.hashCode()
            val iconLocals = composer.currentCompositionLocalMap()
            val iconBoxModifier = ModifierMaterializer.materialize(composer, eyeModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.updateNode(composer, iconPolicy, setMeasurePolicy)
            ComposeRuntime.updateNode(composer, iconLocals, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != iconKeyHash) {
                ComposerSteps.applyKeyHash(iconKeyHash, composer, iconKeyHash, setKeyHash)
            }
            ComposeRuntime.updateNode(composer, iconBoxModifier, setModifier)
            val icon: ImagePainter
            // Each branch opens its own replace group with a distinct key, so switching between
            // the two icons replaces the group's contents instead of reading the other branch's
            // slots.
            if (passwordVisible.getValue() as Boolean) {
                composer.startReplaceGroup(1300145626)
                icon = AppTheme.iconPainter("show-password", composer, painterFlags)
            } else {
                composer.startReplaceGroup(1300147002)
                icon = AppTheme.iconPainter("hide-password", composer, painterFlags)
            }
            composer.end(false)
            composer.startReplaceGroup(1300149013)
            // The tint is the inverse of the background choice: the field text colour when
            // focused, and the theme icon colour otherwise.
            val iconTint = if (eyeFocused.getValue() as Boolean) fieldTextColor else AppTheme.colors(composer).iconColor
            composer.end(false)
            E_2.a(icon, context.getString(2132017809), null, iconTint, composer, 0)
            // The first end closes the icon box and the second closes the password row, in reverse
            // order of opening.
            composer.end(true)
            composer.end(true)
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(modifierRoot, 73f))
            composer.startReplaceGroup(1849434622)
            var loginFilterSlot: Any? = composer.rememberedValue()
            if (loginFilterSlot === empty) {
                // Each button's key filter is a fixed value taken from KeyFilters, so it is
                // remembered once without any change check.
                loginFilterSlot = KeyFilters.loginButton
                composer.updateRememberedValue(loginFilterSlot)
            }
            val loginFilter = loginFilterSlot as (Any?) -> Any?
            composer.end(false)
            val loginModifier = androidx.compose.ui.input.key.a.b(modifierRoot, loginFilter)
            val se_connecter = MenuAction.se_connecter
            composer.startReplaceGroup(-1746271574)
            val loginInvalid = composer.changedInstance(viewModel) or composer.changed(usernameState) or
                    composer.changed(passwordState)
            var loginSlot: Any? = composer.rememberedValue()
            if (loginInvalid || loginSlot === empty) {
                // The login action captures the two field state holders rather than their current
                // text. It is rebuilt when the view model or either state holder changes.
                loginSlot = TripleAction(viewModel, usernameState, passwordState, 16)
                composer.updateRememberedValue(loginSlot)
            }
            val onLogin = loginSlot as () -> Unit
            composer.end(false)
            UiHelpers.menuButton(loginModifier, se_connecter, null, onLogin, composer, 48, 4)
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(modifierRoot, spacing10))
            composer.startReplaceGroup(1849434622)
            var forgotFilterSlot: Any? = composer.rememberedValue()
            if (forgotFilterSlot === empty) {
                forgotFilterSlot = KeyFilters.forgotButton
                composer.updateRememberedValue(forgotFilterSlot)
            }
            val forgotFilter = forgotFilterSlot as (Any?) -> Any?
            composer.end(false)
            val forgotModifier = androidx.compose.ui.input.key.a.b(modifierRoot, forgotFilter)
            val motdepasse_oublie = MenuAction.motdepasse_oublie
            composer.startReplaceGroup(5004770)
            val forgotChanged = composer.changedInstance(navigator)
            var forgotSlot: Any? = composer.rememberedValue()
            if (forgotChanged || forgotSlot === empty) {
                // The forgot and cancel actions follow the back action's pattern: each captures
                // only the navigator and is rebuilt when it changes.
                forgotSlot = NavAction(15, navigator)
                composer.updateRememberedValue(forgotSlot)
            }
            val onForgot = forgotSlot as () -> Unit
            composer.end(false)
            UiHelpers.menuButton(forgotModifier, motdepasse_oublie, null, onForgot, composer, 48, 4)
            androidx.compose.foundation.layout.e_2.b(composer, b0_2.c(modifierRoot, spacing10))
            composer.startReplaceGroup(1849434622)
            var cancelFilterSlot: Any? = composer.rememberedValue()
            if (cancelFilterSlot === empty) {
                cancelFilterSlot = KeyFilters.cancelButton
                composer.updateRememberedValue(cancelFilterSlot)
            }
            val cancelFilter = cancelFilterSlot as (Any?) -> Any?
            composer.end(false)
            val cancelModifier = androidx.compose.ui.input.key.a.b(modifierRoot, cancelFilter)
            val annuler = MenuAction.annuler
            composer.startReplaceGroup(5004770)
            val cancelChanged = composer.changedInstance(navigator)
            var cancelSlot: Any? = composer.rememberedValue()
            if (cancelChanged || cancelSlot === empty) {
                cancelSlot = NavAction(16, navigator)
                composer.updateRememberedValue(cancelSlot)
            }
            val onCancel = cancelSlot as () -> Unit
            composer.end(false)
            UiHelpers.menuButton(cancelModifier, annuler, null, onCancel, composer, 48, 4)
            // Closes the column and then the root box, ending the node tree opened at the top of
            // the body.
            composer.end(true)
            composer.end(true)
            composer.startReplaceGroup(5004770)
            // Reuses the dirty bits computed on entry instead of calling changed again; bits 1 to
            // 3 equal to 4 mean the requester changed. The effect is keyed on Unit, which never
            // changes.
            val requesterChanged = (dirty and 0xe) == 4
            var initialFocusSlot: Any? = composer.rememberedValue()
            if (requesterChanged || initialFocusSlot === empty) {
                initialFocusSlot = InitialFocusBlock(defaultFocusRequester, null)
                composer.updateRememberedValue(initialFocusSlot)
            }
            val initialFocus = initialFocusSlot as (Any?, Any?) -> Any?
            composer.end(false)
            ComposeRuntime.launchedEffect(composer, Unit, initialFocus)
        }
        // A non-null scope means this group can be recomposed on its own. Its block is given the
        // same requester and the original changedFlags to replay the call.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = IndexedCallback(defaultFocusRequester, changedFlags, 3)
        }
    }

    /**
     * Runs the auto-scroll effect while focused and reports focus to the caller. Each parameter
     * owns a three-bit slot in the flags: the constant 5000L uses bits 1 and 2, pageCount 0x30,
     * state 0x180, focused 0xc00 and onFocusChanged 0x6000. Within a slot the lower bit means
     * unchanged and the upper bit means changed.
     */
    fun CarouselContent(
        pageCount: Int,
        state: CarouselState,
        focused: Boolean,
        onFocusChanged: Function1<Boolean, Unit>,
        composer: Composer,
        changedFlags: Int
    ) {
        composer.startRestartGroup(-1282816299)
        var dirty: Int
        if ((changedFlags and 6) == 0) {
            dirty = (if (composer.changedLong(5000L)) 4 else 2) or changedFlags
        } else {
            dirty = changedFlags
        }
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInt(pageCount)) 32 else 16)
        }
        if ((changedFlags and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(state)) 256 else 128)
        }
        if ((changedFlags and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedBoolean(focused)) 2048 else 1024)
        }
        if ((changedFlags and 0x6000) == 0) {
            dirty = dirty or (if (composer.changedInstance(onFocusChanged)) 16384 else 8192)
        }
        // The body is skipped only when every slot reports unchanged: 2 + 16 + 128 + 1024 + 8192 =
        // 9362. Bit 0 must also be clear, since the mask includes it.
        if ((dirty and 0x2493) == 9362 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val empty = ComposerDefaults.Empty
            // Wrapping pageCount in updated state lets a running block read the latest count
            // without being restarted when only the count changes.
            val latestPageCount = ComposeRuntime.rememberUpdatedState(pageCount, composer)
            // The effect is emitted only while focused is true, so losing focus removes it from
            // the composition.
            if (focused) {
                val activeIndex: Int = state.activeIndex.getIntValue()
                composer.startReplaceGroup(-1746271574)
                // The block is rebuilt when the constant's slot reads changed, when state changed
                // (0x380 equal to 256) or when the state holder itself changes.
                val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x380) == 256) or composer.changed(latestPageCount)
                var slot: Any? = composer.rememberedValue()
                if (invalid || slot === empty) {
                    slot = AutoScrollBlock(state, latestPageCount, null)
                    composer.updateRememberedValue(slot)
                }
                val block = slot as (Any?, Any?) -> Any?
                composer.end(false)
                // Keyed on state and the active index, so the effect restarts each time the page
                // changes.
                ComposeRuntime.launchedEffectKeys(state, activeIndex, block, composer)
            }
            // Runs on every composition that is not skipped, even when focused has the same value
            // as last time.
            onFocusChanged.invoke(focused)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = AutoScrollRecompose(pageCount, state, focused, onFocusChanged, changedFlags)
        }
    }

    /**
     * Keeps the carousel state in line with pageCount through an effect keyed on both. The skip
     * test needs both slots unchanged: 2 + 16 = 18.
     */
    fun CarouselPage(state: CarouselState, pageCount: Int, composer: Composer, changedFlags: Int) {
        composer.startRestartGroup(1319252420)
        var dirty: Int
        if ((changedFlags and 6) == 0) {
            dirty = (if (composer.changed(state)) 4 else 2) or changedFlags
        } else {
            dirty = changedFlags
        }
        if ((changedFlags and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInt(pageCount)) 32 else 16)
        }
        if ((dirty and 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val pageCountKey: Int = pageCount
            composer.startReplaceGroup(-1633490746)
            // pageCount reads changed when its slot bits equal 32, and state reads changed when
            // bits 1 to 3 equal 4. Either case replaces the stored ScrollToIndexBlock.
            val invalid = (dirty and 0x70) == 32 || (dirty and 0xe) == 4
            var slot: Any? = composer.rememberedValue()
            if (invalid || slot === ComposerDefaults.Empty) {
                slot = ScrollToIndexBlock(pageCount, state, null)
                composer.updateRememberedValue(slot)
            }
            val block = slot as (Any?, Any?) -> Any?
            composer.end(false)
            ComposeRuntime.launchedEffectKeys(state, pageCountKey, block, composer)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = PageSyncRecompose(state, pageCount, changedFlags)
        }
    }

    /**
     * Shows one item as a card whose content reacts to focus, selection and expansion.
     * changedFlags is always OR-ed in, unlike the other composables. The constant 0x6000 fills a
     * fifth slot that has no value to compare, and onClick uses 0x30000. The skip test needs every
     * slot unchanged: 2 + 16 + 128 + 1024 + 8192 + 65536 = 74898.
     */
    fun ClickableCard(
        modifier: Modifier,
        item: CardItem,
        selected: Boolean,
        expanded: Boolean,
        onClick: () -> Unit,
        composer: Composer,
        changedFlags: Int
    ) {
        composer.startRestartGroup(1266381068)
        val dirty = changedFlags or (if (composer.changed(modifier)) 4 else 2) or
                (if (composer.changedInstance(item)) 32 else 16) or
                (if (composer.changedBoolean(selected)) 256 else 128) or
                (if (composer.changedBoolean(expanded)) 2048 else 1024) or
                0x6000 or (if (composer.changedInstance(onClick)) 131072 else 65536)
        if ((dirty and 0x12493) == 74898 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1849434622)
            var focusedSlot: Any? = composer.rememberedValue()
            val empty = ComposerDefaults.Empty
            if (focusedSlot === empty) {
                focusedSlot = ComposeRuntime.mutableStateOf(false)
                composer.updateRememberedValue(focusedSlot)
            }
            // Card-local focus state, written by the listener below and captured by CardContent,
            // so the content recomposes when focus moves.
            val focused = focusedSlot as MutableState
            composer.end(false)
            val sized = b0_2.c(modifier, 27f)
            composer.startReplaceGroup(5004770)
            var listenerSlot: Any? = composer.rememberedValue()
            if (listenerSlot === empty) {
                listenerSlot = FocusStateSetter(focused, 17)
                composer.updateRememberedValue(listenerSlot)
            }
            val focusListener = listenerSlot as (Any?) -> Unit
            composer.end(false)
            val focusModifier = androidx.compose.ui.focus.a.d(sized, focusListener)
            val shape = CardStyle.shape(29)
            val transparent = androidx.compose.ui.graphics.p_2.g
            val zero = 0f
            // The container and the focused and pressed colours are transparent, and all five
            // border entries use the same rectangle shape, so any visible focus feedback comes
            // from CardContent.
            val colors = CardStyle.colors(transparent, 0L, transparent, transparent, 0L, 0L, composer, 3462, 242)
            val rectangle = w_2.a
            val border = CardBorderSet(rectangle, rectangle, rectangle, rectangle, rectangle)
            composer.startReplaceGroup(5004770)
            // onClick's slot reads changed when its bits equal 131072; only then is ClickForwarder
            // rebuilt, so the card keeps a stable click action across compositions.
            val clickChanged = (dirty and 0x70000) == 131072
            var clickSlot: Any? = composer.rememberedValue()
            if (clickChanged || clickSlot === empty) {
                clickSlot = ClickForwarder(onClick, 1)
                composer.updateRememberedValue(clickSlot)
            }
            val clickAction = clickSlot as () -> Unit
            composer.end(false)
            Cards.card(
                clickAction, focusModifier, null, false, zero, border, colors, shape, null, null, null,
                ComposableLambdas.rememberLambda(-1118440947, CardContent(expanded, selected, item, focused), composer),
                composer, 24576, 48, 1804
            )
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = Y_2(modifier, item, selected, expanded, onClick, changedFlags)
        }
    }

    /**
     * Replaces each %s in template with the next argument, in order, and never throws because of
     * an argument's toString. A null template becomes the text null. Example: the template a %s b
     * with the arguments 1 and 2 gives a 1 b [2]. With more placeholders than arguments, the extra
     * %s markers stay as written.
     */
    fun formatMessage(template: String?, vararg args: Any?): String {
        val text = template.toString()
        // The caller's array is updated in place with the string forms.
        val values = args as Array<Any?>
        for (index in values.indices) {
            var arg = values[index]
            // A null argument becomes the text null. Any other argument is converted once here, so
            // the build loop below only appends strings.
            if (arg == null) {
                arg = "null"
            } else {
                try {
                    arg = arg.toString()
                } catch (e: Exception) {
                    // toString has already failed, so the name is made from the class name and the
                    // identity hash in hex. The failure is logged as a warning and replaced with
                    // text in angle brackets that names the exception class.
                    val objectName = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectName", e)
                    arg = "<" + objectName + " threw " + e.javaClass.name + ">"
                }
            }
            values[index] = arg
        }
        // The capacity guesses 16 characters per argument plus the template length; growing past
        // it only costs a reallocation.
        val sb = StringBuilder(values.size * 16 + text.length)
        var i1 = 0
        var i2 = 0
        // i1 indexes the next argument and i2 is the template position just after the last
        // placeholder used. The loop stops when the arguments run out or no further %s exists.
        while (i1 < values.size) {
            val index = text.indexOf("%s", i2)
            if (index == -1) {
                break
            }
            sb.append(text, i2, index)
            sb.append(values[i1])
            i1++
            i2 = index + "%s".length
        }
        sb.append(text, i2, text.length)
        // Arguments left over without a placeholder are appended in square brackets, separated by
        // commas. For example, a template with no %s and arguments x and y gives the template
        // followed by [x, y].
        if (i1 < values.size) {
            sb.append(" [")
            sb.append(values[i1++])
            while (i1 < values.size) {
                sb.append(", ")
                sb.append(values[i1++])
            }
            sb.append(']')
        }
        return sb.toString()
    }

    /**
     * Composes a focusable, animated carousel. It runs CarouselPage to sync the state,
     * CarouselContent for auto-scroll, and an animated container that shows pageContent for the
     * active index with overlay drawn above it. Focus status is kept in a remembered state that
     * the focus listener writes and the key handler clears. Its result feeds CarouselContent's
     * focused flag, which in turn drives auto-scroll.
     */
    fun CarouselScreen(
        pageCount: Int,
        modifier: Modifier,
        state: CarouselState,
        enterSpec: SlideSpec,
        exitSpec: SlideSpec,
        overlay: (Any?, Any?, Any?) -> Any?,
        pageContent: ComposableLambda,
        composer: Composer,
        changedFlags: Int
    ) {
        composer.startRestartGroup(-2002683468)
        // Only pageCount (4/2), modifier (32/16), state (256/128), enterSpec (16384/8192) and
        // exitSpec (131072/65536) are compared here. Skipping requires the value 4793490, so the
        // bits 0x400, 0x80000 and 0x400000 must come from the caller's changedFlags, because
        // nothing in this function sets them.
        val dirty = changedFlags or (if (composer.changedInt(pageCount)) 4 else 2) or
                (if (composer.changed(modifier)) 32 else 16) or
                (if (composer.changed(state)) 256 else 128) or
                (if (composer.changedInstance(enterSpec)) 16384 else 8192) or
                (if (composer.changedInstance(exitSpec)) 131072 else 65536)
        if ((0x492493 and dirty) == 4793490 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // An empty defaults section: it only closes the group early when bit 0 is set and the
            // composer reports valid defaults.
            composer.startDefaults()
            if ((changedFlags and 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd()
            }
            composer.endDefaults()
            // pageCount's bits 1 to 3 are shifted into the 0x70 slot, and state's 0x380 bits are
            // shifted right by 6 into bits 1 to 3, matching CarouselPage's layout. For example, a
            // changed pageCount (4) becomes 32, which CarouselPage reads as changed.
            val pageCountFlags = (dirty shl 3) and 0x70
            CarouselPage(state, pageCount, composer, ((dirty shr 6) and 0xe) or pageCountFlags)
            composer.startReplaceGroup(1849434622)
            var focusStateSlot: Any? = composer.rememberedValue()
            val empty = ComposerDefaults.Empty
            if (focusStateSlot === empty) {
                focusStateSlot = ComposeRuntime.mutableStateOf(null)
                composer.updateRememberedValue(focusStateSlot)
            }
            val focusState = focusStateSlot as MutableState
            composer.end(false)
            val focusMover = composer.consume(p0_2.i) as FocusMover
            // Layout direction is read once here and passed to both the key handler and the focus
            // exit handler, so both agree on which way is forward.
            val isLtr = composer.consume(p0_2.n) == LayoutDirection.Ltr
            composer.startReplaceGroup(1849434622)
            val requesterSlot = composer.rememberedValue()
            val focusTarget = (if (requesterSlot === empty) FocusTargets.remember(composer) else requesterSlot) as FocusTarget
            var pageFocusedSlot = ComposerSteps.restartGroup(composer, false, 1849434622)
            if (pageFocusedSlot === empty) {
                pageFocusedSlot = ComposeRuntime.mutableStateOf(false)
                composer.updateRememberedValue(pageFocusedSlot)
            }
            val pageFocused = pageFocusedSlot as MutableState
            composer.end(false)
            val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
            composer.startReplaceGroup(1849434622)
            var managerSlot: Any? = composer.rememberedValue()
            if (managerSlot === empty) {
                // The accessibility manager is looked up once and kept in the slot. It is not
                // looked up again if the context later changes.
                val systemService = context.getSystemService("accessibility")
                managerSlot = systemService as AccessibilityManager
                composer.updateRememberedValue(managerSlot)
            }
            val manager = managerSlot as AccessibilityManager
            composer.end(false)
            val value = focusState.getValue() as FocusStatus?
            composer.startReplaceGroup(991991770)
            // A null status, as before the first focus event, counts as no focus. Otherwise either
            // flag is enough to make anyFocus true.
            val hasFocus = if (value != null) (value as FocusStatusImpl).hasFocus() else false
            val isFocused = if (value != null) (value as FocusStatusImpl).isFocused() else false
            val anyFocus = hasFocus || isFocused
            var focusListenerSlot = ComposerSteps.restartGroup(composer, false, 5004770)
            if (focusListenerSlot === empty) {
                focusListenerSlot = FocusStateSetter(pageFocused, 15)
                composer.updateRememberedValue(focusListenerSlot)
            }
            val onFocusChanged = focusListenerSlot as (Boolean) -> Unit
            composer.end(false)
            val stateFlags = dirty and 0x380
            // The value 0x6006 sets both bits of CarouselContent's constant slot and of its
            // onFocusChanged slot, so those two are treated as fixed. pageCount and state pass
            // through in their own positions, and focused is left for CarouselContent to compare.
            CarouselContent(pageCount, state, anyFocus, onFocusChanged, composer, 0x6006 or pageCountFlags or stateFlags)
            val semanticsFlags = ((dirty shr 3) and 0xe) or pageCountFlags or stateFlags
            composer.startReplaceGroup(-211121297)
            composer.startReplaceGroup(-1633490746)
            // The xor test asks the composer only when the caller's bits are uncertain. 0 xor
            // 0x180 gives 384, above 256, so changed is called. The changed value 0x100 gives 128
            // but matches the equality test. Unchanged 0x80 gives 256 and fixed 0x180 gives 0, so
            // neither counts as changed. The pageCount test works the same way one slot lower.
            val stateChanged = ((semanticsFlags and 0x380) xor 0x180) > 256 && composer.changed(state) ||
                    (semanticsFlags and 0x180) == 256
            val pageCountChanged = ((semanticsFlags and 0x70) xor 0x30) > 32 && composer.changedInt(pageCount) ||
                    (semanticsFlags and 0x30) == 32
            val semanticsInvalid = pageCountChanged or stateChanged
            var semanticsSlot: Any? = composer.rememberedValue()
            if (semanticsInvalid || semanticsSlot === empty) {
                // The semantics modifier is rebuilt only when state or pageCount changes. It
                // describes a scroll range from IndexValue(state, 0) to PageCountValue(pageCount),
                // plus a callback holding the same state and count.
                val range = ScrollRange(IndexValue(state, 0), PageCountValue(pageCount))
                val scrollCallback = IndexedCallback(state, pageCount, 2)
                semanticsSlot = SemanticsModifiers.semantics(
                    ModifierCompanion.INSTANCE, false, SemanticsBlock(range, scrollCallback, pageCount, 3)
                )
                composer.updateRememberedValue(semanticsSlot)
            }
            val semanticsModifier = semanticsSlot as Modifier
            composer.end(false)
            val withSemantics = modifier.then(semanticsModifier)
            composer.end(false)
            val focusPropertiesBlock = FocusPropertiesBlock.INSTANCE
            // The focus properties element is applied before the focus target, and the focus
            // listener then wraps both. The outer modifiers see this chain as a single focusable
            // unit.
            val focusModifier = androidx.compose.ui.focus.a.b(
                withSemantics.then(LambdaModifierElement(focusPropertiesBlock)), focusTarget
            )
            composer.startReplaceGroup(-1746271574)
            val focusMoverChanged = composer.changedInstance(focusMover)
            var carouselFocusSlot: Any? = composer.rememberedValue()
            if (focusMoverChanged || carouselFocusSlot === empty) {
                // The focus listener is rebuilt only when focusMover changes. It holds the focus
                // status state and the page focus flag that the rest of the body reads.
                carouselFocusSlot = TripleLambda(focusMover, focusState, pageFocused, 21)
                composer.updateRememberedValue(carouselFocusSlot)
            }
            val onCarouselFocus = carouselFocusSlot as (Any?) -> Unit
            composer.end(false)
            val observed = androidx.compose.ui.focus.a.d(focusModifier, onCarouselFocus)
            composer.startReplaceGroup(5004770)
            var clearSlot: Any? = composer.rememberedValue()
            if (clearSlot === empty) {
                clearSlot = StateLambda(focusState, 11)
                composer.updateRememberedValue(clearSlot)
            }
            val clearFocusState = clearSlot as () -> Unit
            composer.end(false)
            // The key handler receives the mover, the clear action, the state, the count, the
            // direction and the focus target. The exit handler receives the state, the count and
            // the direction. Both are wrapped around the focus-observed modifier before the box
            // node materialises it.
            val boxModifier = androidx.compose.foundation.x_2.o(
                androidx.compose.ui.focus.a.a(
                    androidx.compose.ui.input.key.a.a(
                        observed,
                        KeyHandler(focusMover, clearFocusState, state, pageCount, isLtr, focusTarget)
                    ),
                    FocusExitHandler(state, pageCount, isLtr, 1)
                ),
                false, null, 3
            )
            val boxPolicy = androidx.compose.foundation.layout.o_2.d(Alignments.topStart, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, boxModifier)
            val nodeFactory = NodeSetters.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            ComposeRuntime.updateNode(composer, boxPolicy, NodeSetters.setMeasurePolicy)
            ComposeRuntime.updateNode(composer, localMap, NodeSetters.setLocalMap)
            val setKeyHash = NodeSetters.setKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                ComposerSteps.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            ComposeRuntime.updateNode(composer, materialized, NodeSetters.setModifier)
            val boxScope = androidx.compose.foundation.layout.s_2.a
            val activeIndex = state.activeIndex
            val currentIndex: Int = activeIndex.getIntValue()
            composer.startReplaceGroup(-1633490746)
            var requestSlot: Any? = composer.rememberedValue()
            if (requestSlot === empty) {
                requestSlot = RequestFocusBlock(focusTarget, pageFocused, null)
                composer.updateRememberedValue(requestSlot)
            }
            val requestFocus = requestSlot as (Any?, Any?) -> Any?
            composer.end(false)
            // Keyed on the current index, so RequestFocusBlock runs again after every page change
            // with the same remembered focus target and flag.
            ComposeRuntime.launchedEffect(composer, currentIndex, requestFocus)
            val targetIndex: Int = activeIndex.getIntValue()
            composer.startReplaceGroup(-1746271574)
            // Applies the same caller-bit test as the semantics block to state, to exitSpec
            // (0x70000 slot, changed 131072) and to enterSpec (0xe000 slot, changed 16384). A
            // change in any of the three rebuilds the transition spec.
            val transitionInvalid =
                ((stateFlags xor 0x180) > 256 && composer.changed(state) || (dirty and 0x180) == 256) or
                        (((0x70000 and dirty) xor 0x30000) > 131072 && composer.changedInstance(exitSpec) ||
                                (dirty and 0x30000) == 131072) or
                        (((0xe000 and dirty) xor 0x6000) > 16384 && composer.changedInstance(enterSpec) ||
                                (dirty and 0x6000) == 16384)
            var transitionSlot: Any? = composer.rememberedValue()
            if (transitionInvalid || transitionSlot === empty) {
                transitionSlot = TripleLambda(state, exitSpec, enterSpec, 22)
                composer.updateRememberedValue(transitionSlot)
            }
            val transitionSpec = transitionSlot as (Any?) -> Any?
            composer.end(false)
            // Animates between values of the active index under the label CarouselAnimation. The
            // page lambda captures the accessibility manager, the mover, the count, pageContent
            // and the focus objects, so each shown page can reach them.
            androidx.compose.animation.a.a(
                targetIndex, null, transitionSpec, null, "CarouselAnimation", null,
                ComposableLambdas.rememberLambda(
                    -1621990396,
                    PageContent(manager, focusMover, pageCount, pageContent, focusTarget, pageFocused, focusState),
                    composer
                ),
                composer, 1597440, 42
            )
            // The overlay is drawn after the animated pages inside the same box, so it sits above
            // them.
            overlay.invoke(boxScope, composer, 54)
            composer.end(true)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = CarouselRecompose(pageCount, modifier, state, enterSpec, exitSpec, overlay, pageContent, changedFlags)
        }
    }


    /**
     * Adds element under key. The first element is stored bare, and a second distinct one turns
     * the entry into a MutableScatterSet holding both. Distinctness is tested by identity, so
     * adding the same instance again leaves the entry unchanged, while an equal but different
     * instance creates a set. A key that is present with a null value is treated as absent and
     * simply overwritten.
     */
    fun addValue(map: MutableScatterMap, key: Any?, element: Any?) {
        val index = map.findInsertIndex(key)
        val existing = if (index >= 0) map.values[index] else null
        val newValue = if (existing != null) {
            when (existing) {
                is MutableScatterSet -> {
                    existing.add(element)
                    existing
                }
                else -> {
                    if (existing !== element) {
                        MutableScatterSet().apply {
                            add(existing)
                            add(element)
                        }
                    } else {
                        existing
                    }
                }
            }
        } else {
            element
        }

        if (index >= 0) {
            map.values[index] = newValue
        } else {
            // findInsertIndex encodes a free slot as a negative number; for example, -4 decodes to
            // insertion slot 3.
            val insertionIndex = -(index + 1)
            map.keys[insertionIndex] = key
            map.values[insertionIndex] = newValue
        }
    }

    /**
     * Removes one element from key's entry and reports whether anything was removed. A set that
     * becomes empty takes its key with it. A bare value is removed only if it equals element,
     * compared with equals rather than identity. An absent key returns false.
     */
    fun removeValue(map: MutableScatterMap, key: Any?, element: Any?): Boolean {
        val existing = map.get(key) ?: return false
        return when {
            existing is MutableScatterSet -> {
                val removed = existing.remove(element)
                if (removed && existing.isEmpty()) {
                    map.remove(key)
                }
                removed
            }
            existing == element -> {
                map.remove(key)
                true
            }
            else -> false
        }
    }

    /**
     * Removes scope from every entry in one pass over the metadata groups, eight control bytes per
     * long. Each full slot's value is cleared when it is the scope itself, by identity, or when it
     * is a set that becomes empty after removing the scope. Removal goes through removeValueAt
     * with the slot index being visited.
     */
    fun removeScope(map: MutableScatterMap, scope: Any?) {
        val metadata = map.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                var slots = metadata[group]
                // Skips groups where every slot is empty or deleted.
                if (((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Every group before the last scans 8 slots. For the last group, (group -
                    // lastIndex) is 0, its inverse shifted by 31 gives 1, and so only 7 slots are
                    // scanned, which also ends the loop.
                    val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                    for (slot in 0 until slotCount) {
                        // A control byte below 0x80 marks a full slot.
                        if ((0xffL and slots) < 128L) {
                            // Slot index within the arrays: for example, group 2 and slot 3 give 2
                            // * 8 + 3 = 19.
                            val index = (group shl 3) + slot
                            val key = map.keys[index]
                            val value = map.values[index]
                            val emptied: Boolean
                            if (value is MutableScatterSet) {
                                value.remove(scope)
                                emptied = value.isEmpty()
                            } else {
                                emptied = value === scope
                            }
                            if (emptied) {
                                map.removeValueAt(index)
                            }
                        }
                        // Shifting right by one byte brings the next slot's control byte into the
                        // low byte tested above.
                        slots = slots shr 8
                    }
                    if (slotCount != 8) {
                        return
                    }
                }
                if (group == lastIndex) {
                    return
                }
                group++
            }
        }
    }

    /**
     * The message is formatted only when the tag is loggable at DEBUG, so a disabled tag costs no
     * formatting. key is used as a format string with default as its single argument.
     */
    fun debugLog(tag: String, key: String, default: Any?) {
        val fullTag = logTag(tag)
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            android.util.Log.d(fullTag, String.format(key, *arrayOf(default)))
        }
    }

    /**
     * Logs key and the exception at ERROR only when the tag is loggable at that level; a null
     * exception logs the message alone.
     */
    fun errorLog(tag: String, key: String, default: Exception?) {
        val fullTag = logTag(tag)
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            android.util.Log.e(fullTag, key, default)
        }
    }

    /**
     * Returns a new array two longer, with key and default placed at i and i + 1 and the later
     * items shifted right. Example: [a, b, c] with i = 1 gives [a, key, default, b, c]. i may
     * equal array.size to append; anything outside 0 to size throws.
     */
    fun insertTwo(array: Array<Any?>, i: Int, key: Any?, default: Any?): Array<Any?> {
        val result = arrayOfNulls<Any>(array.size + 2)
        array.copyInto(result, 0, 0, i)
        array.copyInto(result, i + 2, i, array.size)
        result[i] = key

        result[i + 1] = default

        return result
    }

    /**
     * Returns a copy without the pair at i and i + 1; for example, [a, k, v, b] with i = 1 gives
     * [a, b]. i + 2 must not exceed the array size.
     */
    fun removeTwo(i: Int, key: Array<Any?>): Array<Any?> {
        val result = arrayOfNulls<Any>(key.size - 2)
        key.copyInto(result, 0, 0, i)
        key.copyInto(result, i, i + 2, key.size)
        return result
    }

    /**
     * Returns a copy one shorter, without the item at i; for example, [a, b, c] with i = 0 gives
     * [b, c].
     */
    fun removeOne(i: Int, arr: Array<Any?>): Array<Any?> {
        val result = arrayOfNulls<Any>(arr.size - 1)
        arr.copyInto(result, 0, 0, i)
        arr.copyInto(result, i, i + 1, arr.size)
        return result
    }

    /**
     * With no pending throwable, a close failure propagates to the caller. With one, the close
     * failure is attached to it as suppressed, so the original error stays the one thrown.
     */
    fun closeSafely(closeable: Closeable?, throwable: Throwable?) {
        if (closeable == null) return
        if (throwable == null) {
            closeable.close()
            return
        }
        try {
            closeable.close()
        } catch (e: Throwable) {
            throwable.addSuppressed(e)
        }
    }

    /**
     * Returns the five bits starting at bit n. Example: i = 864 (binary 1101100000) and n = 5 give
     * 27.
     */
    fun extractBits(i: Int, n: Int): Int {
        return i shr n and 31
    }

    /**
     * Reads the binary version header and then the package fragment from the same stream. The
     * fragment is parsed only when the version is compatible, and the stream is closed on every
     * path. The version must be read first, because the protobuf parse starts where the header
     * ends.
     */
    fun loadBuiltInsFromStream(
        fqName: FqName,
        storageManager: StorageManager,
        module: ModuleDescriptor,
        stream: InputStream
    ): BuiltInsPackageFragment {
        val version: BuiltInsBinaryVersion
        val ourVersion: BuiltInsBinaryVersion
        val proto: PackageFragment?
        try {
            version = VersionReader.readFrom(stream)
            ourVersion = BuiltInsBinaryVersion.INSTANCE
            val minor = version.minor
            val ourMinor = ourVersion.minor
            val ourMajor = ourVersion.major
            val major = version.major
            // A major version of 0 needs our major to be 0 as well and exactly the same minor.
            // Otherwise the majors must match and the file's minor must not exceed ours. Example:
            // with ours at major 1 and minor 4, a file at 1.3 is accepted and a file at 1.5 is
            // not.
            val compatible = if (major == 0) ourMajor == 0 && minor == ourMinor else major == ourMajor && minor <= ourMinor
            if (compatible) {
                val registry = ExtensionRegistryLite()
                BuiltInsProtoBuf.registerAllExtensions(registry)
                val parser = PackageFragment.PARSER
                val input = CodedInputStream(stream)
                val message = parser.parsePartialFrom(input, registry) as MessageLite
                try {
                    // A successful parse ends on tag 0, meaning the input ran out. Any other last
                    // tag means parsing stopped early, so the exception is rethrown with the
                    // partial message attached.
                    input.checkLastTagWas(0)
                } catch (e: InvalidProtocolBufferException) {
                    e.a = message
                    throw e
                }
                // A message that parsed but lacks required fields is turned into
                // InvalidProtocolBufferException rather than returned.
                if (!message.isInitialized()) {
                    val cause = UninitializedMessageException()
                    val exception = InvalidProtocolBufferException(cause.message)
                    exception.a = message
                    throw exception
                }
                proto = message as PackageFragment
            } else {
                proto = null
            }
        } catch (t: Throwable) {
            // Rethrows the original error after closing the stream, with any close failure
            // attached as suppressed instead of replacing it.
            try {
                throw t
            } finally {
                closeSafely(stream, t)
            }
        }
        // On the success path, close failures propagate. The stream is closed before the version
        // check, so an incompatible file leaves nothing open when the exception below is thrown.
        stream.close()
        if (proto == null) {
            throw UnsupportedOperationException(
                "Kotlin built-in definition format version is not supported: expected $ourVersion, actual $version. Please update Kotlin"
            )
        }
        return BuiltInsPackageFragment(fqName, storageManager, module, proto, version)
    }

    /**
     * Bit 0 of defaultsMask discards the given name, so the name falls back to the holder's key as
     * text, which is null when there is no key. The component's coroutine context and holder are
     * passed through unchanged.
     */
    fun createLogger(component: ScopedComponent, name: String?, defaultsMask: Int): NamedScope {
        var scopeName = name
        if ((defaultsMask and 1) != 0) {
            scopeName = null
        }
        val key = component.scopeHolder().key as ScopeKey?
        return NamedScope(
            scopeName ?: key.toString(),
            ContextScopes.fromContext(component.coroutineContext),
            component.scopeHolder(),
            key
        )
    }

    /**
     * Same construction as createLogger, but the name is always the one given and no fallback to
     * the key applies.
     */
    fun createNamedLogger(component: ScopedComponent, name: String): NamedScope {
        val contextScope = ContextScopes.fromContext(component.coroutineContext)
        val holder = component.scopeHolder()
        return NamedScope(name, contextScope, holder, holder.key as ScopeKey?)
    }

    /**
     * Each of the three fields is optional: an absent key gives null. An IllegalStateException,
     * NumberFormatException or NullPointerException raised while reading a value as a string
     * becomes JsonParseException; any other exception propagates unchanged.
     */
    fun parseDevice(jsonObject: JsonObject): Device {
        val architecture = try {
            jsonObject.get("architecture")?.asString
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        }
        val brand = try {
            jsonObject.get("brand")?.asString
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        }
        val model = try {
            jsonObject.get("model")?.asString
        } catch (e: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        } catch (e: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Device", e)
        }
        return Device(architecture, brand, model)
    }

    fun resourceNameOf(context: ContextHost, resId: Int): String {
        // An id whose top byte is zero, at most 0xFFFFFF, is returned as decimal text without any
        // lookup. Larger ids need a non-null appContext and fall back to decimal text when the
        // resource is not found.
        if (resId <= 0xFFFFFF) {
            return resId.toString()
        } else
            return try {
                context.appContext!!.resources.getResourceName(resId)!!
            } catch (_: Resources.NotFoundException) {
                resId.toString()
            }
    }

    /**
     * Builds a lazy sequence that starts from destination and hands each step to ParentLambda.
     */
    fun toFlow(destination: RouteDestination): ValueSequence = SequenceBuilders.generate(ParentLambda(27), destination)

    /**
     * Always returns a new, empty map; the lookup of the shared empty group has no effect on the
     * result.
     */
    fun createEmptySet(): MutableScatterMap {
        val emptyGroup = ScatterMaps.EmptyGroup
        return MutableScatterMap()
    }

    /**
     * An empty requirement list maps to the shared EMPTY instance, so callers get one object for
     * every empty table.
     */
    fun toRequirements(table: VersionRequirementTable): VersionRequirements =
        if (table.requirementList.size == 0) VersionRequirements.EMPTY else VersionRequirements(table.requirementList)

    /**
     * Tags are prefixed with TRuntime. and, below API 26, cut to 23 characters, the length limit
     * for log tags on those versions. The prefix takes 9 characters, so a tag longer than 14
     * characters loses its end there.
     */
    fun logTag(tag: String): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        "TRuntime." + tag
    } else {
        val fullTag = "TRuntime." + tag
        if (fullTag.length > 23) fullTag.substring(0, 23) else fullTag
    }
}
