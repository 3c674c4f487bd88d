/*
 * Keeps a Settings2 and a regex capturing leading quoted text followed by more characters.
 */
package app.logging5

import app.logging4.Settings2

class MessageExtractor(
    val internalLogger: Settings2
) {
  companion object {
    @JvmField
    val QUOTED_PATTERN = Regex("^\"(.+)\".+$")
  }
}
