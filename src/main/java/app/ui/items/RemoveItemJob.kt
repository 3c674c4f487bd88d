/*
 * Builds a coroutine block that removes the item through viewModel; itemId must be non-null.
 */
package app.ui.items

import app.paging.SearchViewModel
import kotlinx.coroutines.CoroutineScope

fun removeItemJob(viewModel: SearchViewModel, itemId: String?): suspend CoroutineScope.() -> Unit = {
    viewModel.removeItem(itemId!!)
}
