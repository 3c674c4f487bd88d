package R

/**
 * Optional hooks that a step runner calls around each step.
 */
internal class UiHost(
    @JvmField val beforeStep: (() -> Unit)?,
    @JvmField val afterStep: (() -> Unit)?,
)
