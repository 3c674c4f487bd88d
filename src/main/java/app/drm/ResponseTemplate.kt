/*
 * Fills ClearKey response templates. The ClearKeyConfig constructor serialises the configured keys
 * into a JSON Web Key set whose entries carry the text {{BIT-PLACEHOLDER}}. Later, b parses
 * incoming JSON bytes, takes the first entry of their "kids" array and substitutes it for every
 * placeholder. The class also joins sequences using template as the separator, and l returns a
 * tf.r_2 iterator built from this object, the regex and the sequence.
 */
package app.drm

import P4.m_2
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import app.drm2.ClearKeyConfig
import app.media2.MediaUtils
import tf.s_2
import v5.p_2
import v5.r_2
import v5.w_2
import v5.x_2
import java.io.IOException
import java.util.Objects
import java.util.UUID

/**
 * Holds a [template] string whose role depends on [kind]: a ClearKey response template,
 * a user agent, a separator for joining and splitting, or a random identifier.
 */
open class ResponseTemplate : x_2, m_2, s_2 {

    /**
     * Records which constructor ran. toString uses it, printing template bare for 1, in angle
     * brackets for 3, and in the default form otherwise.
     */
    val kind: Int
    var template: String?

    constructor(template: String?, kind: Int, type: Byte) {
        this.kind = kind
        this.template = template
    }

    constructor(config: ClearKeyConfig) {
        kind = 0
        template = config.toJsonWebKeySet().toString()
    }

    constructor(type: Int) {
        kind = type
        // Kind 6 leaves template null; any other kind gets a new random UUID string.
        template = if (type == 6) null else UUID.randomUUID().toString()
    }

    constructor(info: ApplicationInfo?, packageInfo: PackageInfo?, template: String?) {
        kind = 7
        // An explicit template wins; a user agent is built from the app and package info only when
        // it is null.
        this.template = template ?: info.userAgentOf(packageInfo)
    }

    constructor(template: String) {
        kind = 8
        this.template = template
    }

    constructor(type: ByteArray) {
        kind = 4
        template = null
    }

    constructor(template: String?, type: Int) {
        kind = 5
        this.template = template
    }

    override fun a(uuid: UUID, request: r_2): w_2 {
        // Only b is supported; requests through a always throw.
        throw UnsupportedOperationException()
    }

    override fun b(uuid: UUID, response: p_2): w_2 {
        val json = jsonSerializer
        val bit = response.a.decodeToString()
        val config = json.b(ci.o_2.a, bit) as ci.m_2
        // Uses an empty replacement when the parsed value is not a JSON object or has no "kids"
        // key; otherwise only the first element of that array is used.
        val bitPlaceholder =
            if (config !is ci.x_2 || !config.containsKey("kids")) "" else config["kids"]!!.let { element ->
                ci.n_2.c((element as ci.e_2).a[0] as ci.m_2).h()
            }
        return w_2(
            template!!.replace("{{BIT-PLACEHOLDER}}", bitPlaceholder).encodeToByteArray()
        )
    }

    override fun toString(): String = when (kind) {
        1 -> template!!
        3 -> "<$template>"
        else -> super.toString()
    }

    override fun g(): String? = template

    override fun l(regex: B1.d_2, sequence: CharSequence): Iterator<*> =
        tf.r_2(this, regex, sequence, 1)

    // Appends the remaining elements, separated by the template.
    fun StringBuilder.appendJoined(iterator: Iterator<*>) {
        try {
            // The first element goes in without a separator and each later one is preceded by
            // template. For example, a, b, c with ", " gives "a, b, c". An empty iterator appends
            // nothing.
            if (iterator.hasNext()) {
                append(iterator.next().toCharSequence())
                while (iterator.hasNext()) {
                    append(template)
                    append(iterator.next().toCharSequence())
                }
            }
        } catch (e: IOException) {
            // StringBuilder appends do not raise IOException, so reaching this branch is treated
            // as an assertion failure.
            throw AssertionError(e)
        }
    }

    fun List<*>.joinToString(): String {
        val iterator = iterator()
        val builder = StringBuilder()
        builder.appendJoined(iterator)
        return builder.toString()
    }

    companion object {

        private fun ClearKeyConfig.toJsonWebKeySet(): ci.x_2 {
            val map = LinkedHashMap<String, ci.m_2>()
            map["type"] = ci.r_2("temporary", true)
            val jsonKeys = ArrayList<ci.m_2>()
            for (key in entries) {
                jsonKeys.add(
                    MediaUtils.toJsonWebKey(
                        key,
                        "{{BIT-PLACEHOLDER}}"
                    )
                )
            }
            map["keys"] = ci.e_2(jsonKeys)
            return ci.x_2(map)
        }

        fun Any?.toCharSequence(): CharSequence {
            // A null element throws NullPointerException rather than being appended as the text
            // null.
            Objects.requireNonNull(this)
            return if (this is CharSequence) this else toString()
        }

        private fun ApplicationInfo?.userAgentOf(info: PackageInfo?): String {
            val appNameId = this?.labelRes
            val appName =
                if (appNameId == null || appNameId != 0) "Unknown" else this!!.nonLocalizedLabel.toString()
            // For example, name Player, versionName 2.1 and release 14 give Player/2.1
            // (Linux;Android 14). A missing versionName shows as ?.
            return "$appName/${info?.versionName ?: "?"} (Linux;Android ${Build.VERSION.RELEASE})"
        }
    }
}
