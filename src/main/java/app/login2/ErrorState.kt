/*
 * The UI state of a failure, carrying the exception it reports.
 */
package app.login2

class ErrorState(@JvmField val error: Exception) : UiState()
