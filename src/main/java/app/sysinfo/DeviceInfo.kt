/*
 * Gathers device and OS facts for DeviceInfoProvider. Model, build ID, OS family and release are
 * read from Build once, in init; every other value is computed on first read through a lazy
 * delegate backed by a supplier object. Some suppliers are handed this DeviceInfo and read its
 * eager fields. PUBLICATION mode lets concurrent first reads each run the supplier, but only the
 * first stored result is kept.
 */
package app.sysinfo

import android.content.Context
import android.os.Build
import app.batch.BrandSupplier
import app.batch.DispatchLambda
import ga.c_2
import Ya.b_2
import Ya.c_2 as YaConfig

internal class DeviceInfo(appContext: Context) : DeviceInfoProvider {

    val config: YaConfig

    private val fingerprintValue: Lazy<Any?>
    private val displayNameValue: Lazy<Any?>
    private val languagesValue: Lazy<Any?>
    private val currentLocaleValue: Lazy<Any?>
    private val timeZoneValue: Lazy<Any?>
    private val brandValue: Lazy<Any?>

    override val model: String

    override val buildId: String

    override val osFamily: String

    override val osRelease: String

    private val osMajorVersionValue: Lazy<Any?>
    private val architectureValue: Lazy<Any?>
    private val sdkLevelValue: Lazy<Any?>

    init {
        // Build.BRAND and Build.MODEL can be null, so empty strings stand in for them; buildId and
        // osRelease get the same treatment below.
        val brand = Build.BRAND ?: ""
        val model = Build.MODEL ?: ""
        val buildId = Build.ID
        val osRelease = Build.VERSION.RELEASE
        // LocaleSupplier casts this config to Ya.a and reads its c flag to choose which locale API
        // to use.
        val settings: YaConfig = b_2.b
        config = settings
        val mode = LazyThreadSafetyMode.PUBLICATION
        fingerprintValue = lazy(mode, FingerprintSupplier(model, appContext))
        // Passing this before model is assigned is harmless, because lazy initializers run only on
        // first read, after construction has finished.
        displayNameValue = lazy(mode, ProductNameSupplier(this, 0))
        languagesValue = lazy(mode, LocaleSupplier(appContext, this, 1))
        currentLocaleValue = lazy(mode, LocaleSupplier(appContext, this, 0))
        timeZoneValue = lazy(mode, DiagnosticStringSupplier.TIME_ZONE)
        brandValue = lazy(mode, BrandSupplier(brand, 5))
        this.model = model
        this.buildId = buildId ?: ""
        osFamily = "Android"
        this.osRelease = osRelease ?: ""
        osMajorVersionValue = lazy(mode, ProductNameSupplier(this, 1))
        architectureValue = lazy(mode, DiagnosticStringSupplier.OS_ARCH)
        sdkLevelValue = lazy(mode, DispatchLambda(16, appContext))
    }

    /**
     * Each getter casts its supplier's result, so a supplier returning another type fails with
     * ClassCastException at first read, not at construction.
     */
    @Suppress("UNCHECKED_CAST")
    override val languages: List<String> get() = languagesValue.value as List<String>

    override val osMajorVersion: String get() = osMajorVersionValue.value as String

    override val architecture: String get() = architectureValue.value as String

    override val timeZone: String get() = timeZoneValue.value as String

    override val currentLocale: String get() = currentLocaleValue.value as String

    override val displayName: String get() = displayNameValue.value as String

    override val fingerprint: c_2 get() = fingerprintValue.value as c_2

    /**
     * The only nullable value exposed here.
     */
    override val sdkLevel: Int? get() = sdkLevelValue.value as Int?

    override val brand: String get() = brandValue.value as String

}
