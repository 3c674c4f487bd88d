/*
 * Wraps the string key identifying a batch; equality and hashing follow that key.
 */
package app.batch

data class  BatchId (val key: String) {
    override fun toString(): String = "BatchId(id=" + key + ")"
}
