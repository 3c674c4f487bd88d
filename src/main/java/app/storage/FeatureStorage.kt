/*
 * Records where one feature's data lives (its storage, feature name and base file) together with a
 * logger and an untyped configuration. All fields are assigned once in a constructor.
 */
package app.storage

import app.config.StorageConfig
import app.core.ConfigHolder
import app.logging4.Settings2
import java.io.File

/** Location of one feature's stored data and the logger used when handling its files. */
class FeatureStorage {
    @JvmField
    val storage: AdHolder?
    @JvmField
    val featureName: String?
    @JvmField
    val file: File?
    @JvmField
    val internalLogger: Settings2
    /**
     * Typed as Any so both constructors' configuration types fit here; readers must cast it back.
     */
    @JvmField
    val config: Any?

    constructor(storage: AdHolder?, featureName: String, file: File?, internalLogger: Settings2, config: ConfigHolder?) {
        this.storage = storage
        this.featureName = featureName
        this.file = file
        this.internalLogger = internalLogger
        this.config = config
    }

    /**
     * Unlike the first constructor, this one accepts a null feature name and takes a storage
     * configuration.
     */
    constructor(storage: AdHolder?, featureName: String?, file: File?, internalLogger: Settings2, config: StorageConfig?) {
        this.storage = storage
        this.featureName = featureName
        this.file = file
        this.internalLogger = internalLogger
        this.config = config
    }

    companion object {
        @JvmField
        val EMPTY_BYTES = ByteArray(0)
    }
}
