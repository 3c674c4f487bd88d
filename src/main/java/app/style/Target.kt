package app.style

/** A target that groups the targets added to it. */
class Target {
    val children: MutableList<Target?> = mutableListOf()

    fun add(target: Target?) {
        children.add(target)
    }
}
