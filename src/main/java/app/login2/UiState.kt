/*
 * Empty abstract base class; it declares no members or state.
 */
package app.login2

abstract class UiState
