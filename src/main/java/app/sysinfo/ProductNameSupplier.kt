package app.sysinfo

/**
 * Kind 0 yields the display name (brand and model), any other kind the major OS version.
 */
internal class ProductNameSupplier(
    private val deviceInfo: DeviceInfo,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> {
            val brandBlank = deviceInfo.brand.isBlank()
            val model = deviceInfo.model
            // Prepends the brand only if it is non-blank and not already in the model: "Acme" with
            // "X1" gives "Acme X1", while "Acme X1" stays.
            if (!brandBlank && !model.contains(deviceInfo.brand))
                "${deviceInfo.brand} $model"
            else model
        }
        else -> deviceInfo.osRelease.split('.').first()
    }
}
