package account

import app.carousel2.ToastType

/**
 * A message for the user about their account, shown once as a toast: its string resource and the
 * toast's type, when it should be shown at all.
 */
interface LoginMessage {
    fun shouldShow(): Boolean
    fun messageRes(): Int
    fun action(): ToastType?
}

/** A message raised on this device; it is shown before a pending [LoginMessage]. */
interface LocalMessage : LoginMessage
