package app.vast.parser

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import errors.ErrorCode2
import app.playback.events.AdDiscardedEvent
import parsing.parseDeviceInfo
import parsing.parseOsInfo
import reporting.ErrorReporter
import telemetry.BuildInfo
import tiles.AppTheme
import tiles.TileSize
import tiles.TileType
import tileui.TileButtonContent
import java.net.ProtocolException
import java.util.Calendar
import java.util.Locale

object VastParserUtils {

    const val DEFAULT_ZERO = 0

    @Composable
    @JvmStatic
    fun TileButton(
        modifier: Modifier = Modifier,
        type: TileType,
        text: String? = null,
        onClick: () -> Unit,
    ) {
        var cornerRadius = 3.5f
        // The outline shape is built while the radius is still 3.5. It is only used for outlined
        // tiles, whose radius is never lowered.
        val outline = Border(
            border = BorderStroke(1.5.dp, AppTheme.colors.accent),
            shape = RoundedCornerShape(cornerRadius.dp)
        )
        // The same source feeds the Surface and isFocused, so the content sees the Surface's own
        // focus state.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        val semanticsModifier = modifier.semantics(mergeDescendants = false) { role = Role.Button }

        // Sizes are keyed on TileType ordinals, so reordering or inserting TileType entries
        // changes sizes. 24 and 26 come before the ranges because they would otherwise fall into
        // the large default.
        val size = when (type.ordinal) {
            24 -> TileSize.settings
            26 -> TileSize.medium
            in 0..6 -> TileSize.medium
            in 7..13 -> TileSize.small
            else -> TileSize.large
        }
        // Dimensions are keyed on TileSize ordinals; an ordinal above 4 throws.
        val sizeModifier = when (size.ordinal) {
            0 -> Modifier.width(35.dp).height(35.dp)
            1 -> Modifier.width(125.dp).height(35.dp)
            2 -> Modifier.width(250.dp).height(40.dp)
            3 -> Modifier.width(170.dp).height(35.dp)
            4 -> Modifier.width(160.dp).height(35.dp)
            else -> throw NoWhenBranchMatchedException()
        }

        // These tile types are drawn outlined on a see-through container.
        val isOutlined = when (type.ordinal) {
            in 14..23, in 27..30 -> true
            else -> false
        }
        // The five states are default, focused, pressed, disabled and focused-disabled. Outlined
        // tiles therefore lose the outline only when disabled.
        val border = if (isOutlined) {
            ClickableSurfaceDefaults.border(outline, outline, outline, Border.None, Border.None)
        } else {
            ClickableSurfaceDefaults.border(Border.None, Border.None, Border.None, Border.None, Border.None)
        }
        // Focus does not enlarge the tile; focus is shown by the accent colors instead.
        val scale = ClickableSurfaceDefaults.scale(focusedScale = 1f)
        if (!isOutlined) {
            cornerRadius = 2.5f
        }
        val cornerShape = RoundedCornerShape(cornerRadius.dp)
        val containerColor = if (isOutlined) {
            androidx.compose.ui.graphics.p_2.g
        } else {
            AppTheme.colors.surface
        }

        Surface(
            onClick = onClick,
            modifier = semanticsModifier.then(sizeModifier),
            shape = ClickableSurfaceShape(cornerShape, cornerShape, cornerShape, cornerShape, cornerShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = containerColor,
                contentColor = AppTheme.colors.onSurface,
                focusedContainerColor = AppTheme.colors.accent,
                focusedContentColor = AppTheme.colors.onAccent
            ),
            scale = scale,
            border = border,
            interactionSource = interactionSource
        ) {
            TileButtonContent(type, text, isFocused)
        }
    }

    @JvmStatic
    fun reportIncorrectApiUsage(reporter: ErrorReporter, message: String) {
        reporter.report(AdDiscardedEvent(ErrorCode2.IncorrectApiUsage, message))
    }

    @JvmStatic
    fun reportContextuallyUnsupported(
        reporter: ErrorReporter,
        message: String?,
    ) {
        reporter.report(
            AdDiscardedEvent(
                ErrorCode2.FeatureContextuallyUnsupported,
                message
            )
        )
    }

    @JvmStatic
    fun checkSelfPermission(
        context: Context,
        permission: String?
    ): Int {
        // A null permission fails here instead of reaching checkPermission.
        if (permission == null) {
            throw NullPointerException("permission must be non-null")
        }
        // POST_NOTIFICATIONS became a runtime permission in API 33. Below that, the result follows
        // whether notifications are enabled for the app.
        return if ((Build.VERSION.SDK_INT < 33)
            && (TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission))
        ) {
            if (y1.p_2(context).a.areNotificationsEnabled()) {
                PackageManager.PERMISSION_GRANTED
            } else {
                PackageManager.PERMISSION_DENIED
            }
        } else {
            // The check runs against this process's own pid and uid.
            context.checkPermission(permission, Process.myPid(), Process.myUid())
        }
    }

    @JvmStatic
    fun parseTelemetry(
        json: JsonObject
    ): BuildInfo {
        // A missing status or message, a failed check or a bad number all surface as
        // JsonParseException.
        try {
            // device, os and type are optional.
            val device = json.get("device")?.let { parseDeviceInfo(it.asJsonObject) }
            val os = json.get("os")?.let { parseOsInfo(it.asJsonObject) }
            val type = json.get("type")?.asString
            val status = json.get("status").asString
            val message = json.get("message").asString
            val additionalProperties = LinkedHashMap<String, JsonElement>()
            // Keys outside RESERVED_PROPERTIES are kept in their original order.
            for (entry in json.entrySet()) {
                if (entry.key !in BuildInfo.RESERVED_PROPERTIES) {
                    additionalProperties[entry.key] = entry.value
                }
            }
            // type must be absent or "log", and status must be "debug"; anything else fails the
            // parse.
            check(type == null || type == "log")
            check(status == "debug")
            return BuildInfo(device, os, message, additionalProperties)
        } catch (error: IllegalStateException) {
            throw JsonParseException("Unable to parse json into type Telemetry", error)
        } catch (error: NumberFormatException) {
            throw JsonParseException("Unable to parse json into type Telemetry", error)
        } catch (error: NullPointerException) {
            throw JsonParseException("Unable to parse json into type Telemetry", error)
        }
    }

    @JvmStatic
    fun i4.o_2.toGenerationalId() = i4.j(a, t)

    /**
     * Matching uses the exact, case-sensitive enum name. A null or unmatched name gives
     * TileType.unknown.
     */
    @JvmStatic
    fun tileTypeOf(
        value: String?
    ) = value.let { TileType.entries.find { it.name == value } }
        ?: TileType.unknown

    @JvmStatic
    fun Calendar?.copyCalendarForLocale(locale: Locale): Calendar {
        // A null receiver gives the current time. Otherwise only the instant is copied, and the
        // zone and other settings come from a new calendar for locale.
        return when (this) {
            null -> Calendar.getInstance(locale)
            else -> {
                val temp = Calendar.getInstance(locale)
                temp.timeInMillis = timeInMillis
                temp
            }
        }
    }

    /** Resolves a color state list, caching inflated lists per resources and theme. */
    @JvmStatic
    fun getColorStateList(context: Context, id: Int): ColorStateList {
        val resources = context.resources
        val theme = context.theme
        val key = B1.j(resources, theme)
        // Lookups and writes share one lock, but inflation runs outside it, so two threads can
        // inflate the same id.
        val cached: ColorStateList? = synchronized(B1.m_2.c) {
            val entries = B1.m_2.b[key]
            if (entries != null && entries.size() > 0) {
                val entry = entries.get(id)
                if (entry != null) {
                    // A cached list is reused only for an equal configuration and the same theme
                    // hash, with 0 standing for no theme. A stale entry is removed so it is
                    // replaced below.
                    if (entry.b == resources.configuration &&
                        (theme == null && entry.c == 0 || theme != null && entry.c == theme.hashCode())
                    ) {
                        return@synchronized entry.a
                    }
                    entries.remove(id)
                }
            }
            null
        }
        if (cached != null) {
            return cached
        }
        // The TypedValue is reused across calls; it is created and stored on first use.
        val typedValueHolder = B1.m_2.a
        var value = typedValueHolder.get()
        if (value == null) {
            value = TypedValue()
            typedValueHolder.set(value)
        }
        resources.getValue(id, value, true)
        var colorStateList: ColorStateList? = null
        // Only values that are not plain color ints are inflated from XML here. Plain colors and
        // failed inflations go to the framework lookup at the end.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            val parser = resources.getXml(id)
            try {
                // An inflation failure is logged and falls through to the framework lookup instead
                // of propagating.
                colorStateList = B1.c_2.a(resources, parser, theme)
            } catch (e: Exception) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e)
            }
        }
        val inflated = colorStateList
        if (inflated != null) {
            synchronized(B1.m_2.c) {
                val cache = B1.m_2.b
                var entries = cache[key]
                if (entries == null) {
                    entries = SparseArray()
                    cache[key] = entries
                }
                // The entry records the configuration and theme so the check above can reject it
                // later.
                entries.append(id, B1.i_2(inflated, key.a.configuration, theme))
            }
            return inflated
        }
        return resources.getColorStateList(id, theme)
    }

    /** Parses an HTTP/1.x or ICY status line into its protocol, code and message. */
    @JvmStatic
    fun parseStatusLine(statusLine: String): B1.d_2 {
        // The protocol stays HTTP_1_0 for "HTTP/1.0" and for ICY lines.
        var protocol = app.util5.J_2.HTTP_1_0
        val codeStart: Int
        if (statusLine.startsWith("HTTP/1.")) {
            // "HTTP/1.x " is nine characters, so the code starts at index 9 and index 8 must be
            // the separating space. For "HTTP/1.1 200 OK" this gives code 200, message "OK" and
            // HTTP_1_1.
            codeStart = 9
            if (statusLine.length < 9 || statusLine[8] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Index 7 is the minor version digit; only 0 and 1 are accepted.
            when (statusLine[7] - '0') {
                0 -> {}
                1 -> protocol = app.util5.J_2.HTTP_1_1
                else -> throw ProtocolException("Unexpected status line: $statusLine")
            }
        } else if (statusLine.startsWith("ICY ")) {
            // For "ICY 200 OK" the code is read from index 4, giving 200 and "OK".
            codeStart = 4
        } else {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        val codeEnd = codeStart + 3
        // The code must span three characters; a shorter line is rejected rather than read
        // partially.
        if (statusLine.length < codeEnd) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        val code = try {
            statusLine.substring(codeStart, codeEnd).toInt()
        } catch (e: NumberFormatException) {
            throw ProtocolException("Unexpected status line: $statusLine")
        }
        var message = ""
        // A line ending right after the code gets an empty message. Anything else after the code
        // must begin with a space.
        if (statusLine.length > codeEnd) {
            if (statusLine[codeEnd] != ' ') {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // codeStart + 4 skips the three code characters and the following space.
            message = statusLine.substring(codeStart + 4)
        }
        return B1.d_2(message, code, 16, protocol)
    }

    @JvmStatic
    fun Context.resolveThemeAttribute(@AttrRes resId: Int): TypedValue? {
        val typedValue = TypedValue()
        // resolveRefs follows references to the final value. Null means the theme does not resolve
        // the attribute.
        val resolved = theme.resolveAttribute(resId, typedValue, true)
        return if (resolved) {
            typedValue
        } else {
            null
        }
    }

    /**
     * The default applies when the attribute is missing or is not a boolean type.
     */
    @JvmStatic
    fun Context.getBooleanThemeAttribute(@AttrRes resId: Int, defaultValue: Boolean) =
        resolveThemeAttribute(resId)?.let { typedValue ->
            if (typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
                typedValue.data != 0
            } else {
                null
            }
        } ?: defaultValue

    /**
     * Throws IllegalArgumentException naming the component and the attribute when the theme lacks
     * it.
     */
    @JvmStatic
    fun getThemeAttributeOrThrow(@AttrRes resId: Int, context: Context, componentName: String): TypedValue =
        context.resolveThemeAttribute(resId) ?: throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                componentName,
                context.resources.getResourceName(resId)
            )
        )

}
