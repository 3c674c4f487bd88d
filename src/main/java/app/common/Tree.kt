package app.common

/** A parsed source tree whose nodes are addressed by index. */
interface Tree {
    fun startOf(index: Int): Int
    fun endOf(index: Int): Int
    fun textOf(index: Int): String
}
