package app.diagnostics

/** Formats a stack trace element as an "at ..." line. */
class StackTraceFormatter : (StackTraceElement) -> String {

  override fun invoke(element: StackTraceElement): String = "at $element"

  companion object {
    /**
     * The formatter holds no state, so one shared instance serves all callers.
     */
    val FORMATTER = StackTraceFormatter()
  }
}
