/*
 * Holds a data value tagged with a version code and gives the pair value semantics: instances are
 * equal only when both the version code and the data are equal, and a null data hashes as 0.
 */
package datastore

internal class DataStoreContent<T>(
    val versionCode: Int,
    val data: T
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is DataStoreContent<*> -> return false
            else -> {
                when {
                    this.versionCode != other.versionCode -> false
                    else -> {
                        when {
                            this.data != other.data -> false
                            else -> true
                        }
                    }
                }
            }
        }
    }

    override fun hashCode(): Int {
        return versionCode.hashCode() * 31 + (data?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "DataStoreContent(versionCode=$versionCode, data=$data)"
    }
}
