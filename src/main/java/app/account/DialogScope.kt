package app.account

/** A dialog's answer: the [id] of the button pressed, and [dismiss] to close the dialog. */
class DialogScope(val id: Int, private val onDismiss: () -> Unit) {
    fun dismiss() = onDismiss()
}
