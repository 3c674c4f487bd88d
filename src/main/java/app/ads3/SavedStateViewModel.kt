/*
 * Wraps a SavedStateHandle in a ViewModel and exposes it as handle.
 */
package app.ads3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(val handle: SavedStateHandle) : ViewModel()
