/*
 * Groups three media data source factories in one mutable holder with value-style equality, so two
 * holders compare and hash equal when all three factories are equal.
 */
package app.datasource

import androidx.media3.datasource.DataSource

class DataSourceFactoryHolder {
  /**
   * Must be assigned before equals, hashCode or toString run, because reading an unset lateinit
   * property throws.
   */
  lateinit var manifestDataSourceFactory: DataSource.Factory
  lateinit var dataDataSourceFactory: DataSource.Factory
  var variantDataSourceFactory: DataSource.Factory? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DataSourceFactoryHolder) return false
    if (manifestDataSourceFactory != other.manifestDataSourceFactory) return false
    if (dataDataSourceFactory != other.dataDataSourceFactory) return false
    if (variantDataSourceFactory != other.variantDataSourceFactory) return false
    return true
  }

  override fun hashCode(): Int {
    var result = manifestDataSourceFactory.hashCode()
    result = 31 * result + dataDataSourceFactory.hashCode()
    // A missing variant factory hashes as 0.
    result = 31 * result + (variantDataSourceFactory?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "DataSourceFactoryHolder(manifestDataSourceFactory=$manifestDataSourceFactory, dataDataSourceFactory=$dataDataSourceFactory, variantDataSourceFactory=$variantDataSourceFactory)"
}
