/*
 * The single UI state of a page whose content is ready.
 */
package app.login2

object ReadyState : UiState()
