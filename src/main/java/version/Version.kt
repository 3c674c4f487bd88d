/*
 * Version passes its numbers to ErrorEvent's constructor; CURRENT holds 1, 0, 7.
 */
package version

import versioning.ErrorEvent

class Version(vararg number: Int) : ErrorEvent(*number) {
    companion object {
        val CURRENT = Version(1, 0, 7)

        init {
            Version()
        }
    }
}
