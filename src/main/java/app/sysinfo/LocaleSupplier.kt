/*
 * Reads language tags from the context's resource configuration afresh on every invoke. When the c
 * flag of the DeviceInfo config, cast to Ya.a, is set, it uses the locales list; otherwise it uses
 * the single locale field.
 */
package app.sysinfo

import android.content.Context
import Ya.a
import java.util.Locale

/**
 * Kind 0 yields the current locale's language tag, any other kind all configured language tags.
 */
internal class LocaleSupplier(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> currentLanguageTag()
        else -> getLanguages()
    }

    private fun currentLanguageTag(): String {
        val resources = context.resources
        // Throws ClassCastException if the config is not a Ya.a.
        val tag = if ((deviceInfo.config as a).c) {
            resources.configuration.locales[0]?.toLanguageTag()
        } else {
            resources.configuration.locale?.toLanguageTag()
        }
        // Falls back to the JVM default locale when no tag is available, so the result is never
        // null.
        return tag ?: Locale.getDefault().toLanguageTag()
    }

    private fun getLanguages(): MutableList<String> {
        val resources = context.resources
        val deviceLocales = ArrayList<String>()
        if ((deviceInfo.config as a).c) {
            val locales = resources.configuration.locales
            for (i in 0 until locales.size()) {
                // Null locales are skipped, so the returned list can be empty but never holds
                // nulls.
                locales[i]?.toLanguageTag()?.let(deviceLocales::add)
            }
        } else {
            resources.configuration.locale?.toLanguageTag()?.let(deviceLocales::add)
        }
        return deviceLocales
    }
}
