package utils

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

/** The app's version name, or null when the package info cannot be read. */
fun appVersionName(context: Context): String? = try {
    context.packageManager.getPackageInfo(context.packageName, 0).versionName
} catch (e: PackageManager.NameNotFoundException) {
    null
}

/** Lower-case hex SHA-256 of the value's UTF-8 bytes, so user ids are never sent in clear. */
fun hashValue(value: String): String? =
    MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
